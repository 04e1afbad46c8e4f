/*
 * Stand-in for the interface Realm's annotation processor generates for com.pelridor.xchat_core.bean.TaillightBean: its
 * realmGet$/realmSet$ accessors.
 */
package io.realm;

public interface com_pelridor_xchat_core_bean_TaillightBeanRealmProxyInterface {
    String realmGet$picUrl();
    int realmGet$sizeType();
    String realmGet$taillightName();
    void realmSet$picUrl(String picUrl);
    void realmSet$sizeType(int sizeType);
    void realmSet$taillightName(String taillightName);
}
