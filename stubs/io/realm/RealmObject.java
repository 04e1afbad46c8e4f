/*
 * Stand-in for Realm's RealmObject (Realm needs its Gradle plugin and native library): model
 * objects are plain in-memory objects, always valid.
 */
package io.realm;

public abstract class RealmObject {

    public boolean isValid() {
        return true;
    }

    public boolean isManaged() {
        return false;
    }

    public void deleteFromRealm() {
        Realm.getDefaultInstance().remove(this);
    }
}
