/*
 * Stand-in for the interface Realm's annotation processor generates for com.pelridor.xchat_core.user.bean.SoloFansUserInfo: its
 * realmGet$/realmSet$ accessors.
 */
package io.realm;

public interface com_pelridor_xchat_core_user_bean_SoloFansUserInfoRealmProxyInterface {
    String realmGet$fansNick();
    String realmGet$picUrl();
    long realmGet$roomUid();
    void realmSet$fansNick(String fansNick);
    void realmSet$picUrl(String picUrl);
    void realmSet$roomUid(long roomUid);
}
