/*
 * Stand-in for the interface Realm's annotation processor generates for com.pelridor.xchat_core.user.bean.UserPhoto: its
 * realmGet$/realmSet$ accessors.
 */
package io.realm;

public interface com_pelridor_xchat_core_user_bean_UserPhotoRealmProxyInterface {
    String realmGet$photoUrl();
    long realmGet$pid();
    void realmSet$photoUrl(String photoUrl);
    void realmSet$pid(long pid);
}
