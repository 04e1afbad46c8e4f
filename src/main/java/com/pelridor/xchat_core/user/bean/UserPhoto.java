/*
 * Pairs a long photo id with a url string as a Realm-persistable, Serializable object. Its public
 * accessors and constructors go through realmGet$ and realmSet$, so a plain instance and a Realm
 * proxy are read and written the same way.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_pelridor_xchat_core_user_bean_UserPhotoRealmProxyInterface;

import java.io.Serializable;

public class UserPhoto extends RealmObject implements Serializable, com_pelridor_xchat_core_user_bean_UserPhotoRealmProxyInterface {
    private long pid;
    private String photoUrl;

    public UserPhoto() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Injects the Realm context first when this is a proxy, then assigns pid and photoUrl through
     * realmSet$, so the values take the same path as the public setters.
     */
    public UserPhoto(long pid, String photoUrl) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$pid(pid);
        this.realmSet$photoUrl(photoUrl);
    }

    public String getPhotoUrl() {
        return this.realmGet$photoUrl();
    }

    public long getPid() {
        return this.realmGet$pid();
    }

    @Override
    public String realmGet$photoUrl() {
        return photoUrl;
    }

    @Override
    public long realmGet$pid() {
        return pid;
    }

    @Override
    public void realmSet$photoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public void realmSet$pid(long pid) {
        this.pid = pid;
    }

    public void setPhotoUrl(String photoUrl) {
        this.realmSet$photoUrl(photoUrl);
    }

    public void setPid(long pid) {
        this.realmSet$pid(pid);
    }

    /**
     * Reads through realmGet$; new UserPhoto(5, "a.png") prints UserPhoto{pid=5,
     * photoUrl='a.png'}, and a null url prints as 'null'.
     */
    public String toString() {
        return "UserPhoto{pid=" + this.realmGet$pid() + ", photoUrl=\'" + this.realmGet$photoUrl() + '\'' + '}';
    }
}
