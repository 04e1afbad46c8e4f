/*
 * Stand-in for Realm's RealmObjectProxy, the interface of the managed proxies Realm generates.
 * Plain model objects never implement it here.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
