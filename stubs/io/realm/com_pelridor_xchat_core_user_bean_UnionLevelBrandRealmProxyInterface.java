/*
 * Stand-in for the interface Realm's annotation processor generates for com.pelridor.xchat_core.user.bean.UnionLevelBrand: its
 * realmGet$/realmSet$ accessors.
 */
package io.realm;

public interface com_pelridor_xchat_core_user_bean_UnionLevelBrandRealmProxyInterface {
    String realmGet$roomBrandTitle();
    String realmGet$roomBrandUrl();
    long realmGet$roomId();
    long realmGet$roomUid();
    String realmGet$unionBrandTitle();
    String realmGet$unionBrandUrl();
    long realmGet$unionId();
    void realmSet$roomBrandTitle(String roomBrandTitle);
    void realmSet$roomBrandUrl(String roomBrandUrl);
    void realmSet$roomId(long roomId);
    void realmSet$roomUid(long roomUid);
    void realmSet$unionBrandTitle(String unionBrandTitle);
    void realmSet$unionBrandUrl(String unionBrandUrl);
    void realmSet$unionId(long unionId);
}
