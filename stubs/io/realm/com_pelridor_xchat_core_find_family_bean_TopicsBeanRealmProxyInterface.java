/*
 * Stand-in for the interface Realm's annotation processor generates for com.pelridor.xchat_core.find.family.bean.TopicsBean: its
 * realmGet$/realmSet$ accessors.
 */
package io.realm;

public interface com_pelridor_xchat_core_find_family_bean_TopicsBeanRealmProxyInterface {
    String realmGet$blueDesc();
    void realmSet$blueDesc(String blueDesc);
    String realmGet$blueOption();
    void realmSet$blueOption(String blueOption);
    int realmGet$blueTicket();
    void realmSet$blueTicket(int blueTicket);
    String realmGet$createTime();
    void realmSet$createTime(String createTime);
    int realmGet$examine();
    void realmSet$examine(int examine);
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$lead();
    void realmSet$lead(String lead);
    int realmGet$momentsNum();
    void realmSet$momentsNum(int momentsNum);
    String realmGet$pic();
    void realmSet$pic(String pic);
    int realmGet$pk();
    void realmSet$pk(int pk);
    String realmGet$redDesc();
    void realmSet$redDesc(String redDesc);
    String realmGet$redOption();
    void realmSet$redOption(String redOption);
    int realmGet$redTicket();
    void realmSet$redTicket(int redTicket);
    String realmGet$title();
    void realmSet$title(String title);
}
