/*
 * Stand-in for the interface Realm's annotation processor generates for com.pelridor.xchat_core.find.family.bean.MomentsPicsBean: its
 * realmGet$/realmSet$ accessors.
 */
package io.realm;

public interface com_pelridor_xchat_core_find_family_bean_MomentsPicsBeanRealmProxyInterface {
    String realmGet$createTime();
    void realmSet$createTime(String createTime);
    int realmGet$id();
    void realmSet$id(int id);
    int realmGet$momentsId();
    void realmSet$momentsId(int momentsId);
    String realmGet$pic();
    void realmSet$pic(String pic);
}
