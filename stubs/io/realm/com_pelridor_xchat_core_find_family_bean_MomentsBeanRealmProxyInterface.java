/*
 * Stand-in for the interface Realm's annotation processor generates for com.pelridor.xchat_core.find.family.bean.MomentsBean: its
 * realmGet$/realmSet$ accessors.
 */
package io.realm;

public interface com_pelridor_xchat_core_find_family_bean_MomentsBeanRealmProxyInterface {
    String realmGet$avatar();
    void realmSet$avatar(String avatar);
    int realmGet$comments();
    void realmSet$comments(int comments);
    String realmGet$content();
    void realmSet$content(String content);
    long realmGet$createTime();
    void realmSet$createTime(long createTime);
    int realmGet$erbanNo();
    void realmSet$erbanNo(int erbanNo);
    boolean realmGet$fansFlag();
    void realmSet$fansFlag(boolean fansFlag);
    int realmGet$gender();
    void realmSet$gender(int gender);
    int realmGet$id();
    void realmSet$id(int id);
    boolean realmGet$likeFlag();
    void realmSet$likeFlag(boolean likeFlag);
    int realmGet$likes();
    void realmSet$likes(int likes);
    String realmGet$location();
    void realmSet$location(String location);
    String realmGet$nick();
    void realmSet$nick(String nick);
    int realmGet$privacyType();
    void realmSet$privacyType(int privacyType);
    String realmGet$showTimeText();
    void realmSet$showTimeText(String showTimeText);
    int realmGet$state();
    void realmSet$state(int state);
    String realmGet$tape();
    void realmSet$tape(String tape);
    int realmGet$tapeDuration();
    void realmSet$tapeDuration(int tapeDuration);
    int realmGet$topicId();
    void realmSet$topicId(int topicId);
    String realmGet$topicTitle();
    void realmSet$topicTitle(String topicTitle);
    int realmGet$type();
    void realmSet$type(int type);
    int realmGet$uid();
    void realmSet$uid(int uid);
    RealmList realmGet$momentsPics();
    void realmSet$momentsPics(RealmList momentsPics);
    int realmGet$charmLevel();
    void realmSet$charmLevel(int charmLevel);
    int realmGet$experLevel();
    void realmSet$experLevel(int experLevel);
    int realmGet$itemType();
    void realmSet$itemType(int itemType);
}
