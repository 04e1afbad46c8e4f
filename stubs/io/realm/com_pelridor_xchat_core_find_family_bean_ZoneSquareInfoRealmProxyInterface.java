/*
 * Stand-in for the interface Realm's annotation processor generates for com.pelridor.xchat_core.find.family.bean.ZoneSquareInfo: its
 * realmGet$/realmSet$ accessors.
 */
package io.realm;

public interface com_pelridor_xchat_core_find_family_bean_ZoneSquareInfoRealmProxyInterface {
    RealmList realmGet$banners();
    void realmSet$banners(RealmList banners);
    RealmList realmGet$moments();
    void realmSet$moments(RealmList moments);
    RealmList realmGet$topics();
    void realmSet$topics(RealmList topics);
    int realmGet$dataType();
    void realmSet$dataType(int dataType);
}
