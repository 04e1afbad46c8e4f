/*
 * Holds one moments entry as a Realm model: author details, text, audio tape, topic link,
 * counters, flags and a nested list of MomentsPicsBean pictures. Every public getter and setter
 * forwards to a matching realmGet$ or realmSet$ accessor that reads or writes the field, and those
 * accessors implement the Realm proxy interface so a managed proxy can serve the same calls from
 * the database. All fields are private except itemType, which is public. ZoneSquareInfo keeps
 * instances of this class in its moments list, so copying a ZoneSquareInfo into Realm copies these
 * objects along with it.
 */
package com.pelridor.xchat_core.find.family.bean;

import io.realm.com_pelridor_xchat_core_find_family_bean_MomentsBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.RealmObject;

public class MomentsBean extends RealmObject implements com_pelridor_xchat_core_find_family_bean_MomentsBeanRealmProxyInterface {
    private String avatar;
    private int comments;
    private String content;
    /**
     * Creation time is kept as a long here, while MomentsPicsBean and TopicsBean keep their
     * createTime as a String, so values cannot be passed between them without converting.
     */
    private long createTime;
    private int erbanNo;
    private boolean fansFlag;
    private int gender;
    private int id;
    private boolean likeFlag;
    private int likes;
    private String location;
    private String nick;
    private int privacyType;
    private String showTimeText;
    private int state;
    private String tape;
    private int tapeDuration;
    private int topicId;
    private String topicTitle;
    private int type;
    private int uid;
    /**
     * Nested pictures for this entry; on an unmanaged object it stays null until setMomentsPics is
     * called, since nothing in this class creates a list.
     */
    private RealmList<MomentsPicsBean> momentsPics;
    /**
     * The only public field and the only one without a getter; it starts at 0 from the constructor
     * and changes through setItemType or by direct assignment, which skips the realmSet$ accessor.
     */
    public int itemType;
    private int charmLevel;
    private int experLevel;


    public MomentsBean() {
        // Realm proxies need their object context set up before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Written through realmSet$itemType rather than left at the field default, so a proxy
        // subclass that overrides the accessor records the 0 as well; on a plain object the field
        // was already 0.
        realmSet$itemType(0);
    }

    /**
     * Getters call realmGet$ instead of returning the field so that, on a managed object, the
     * proxy's override supplies the stored value; on an unmanaged object they simply return the
     * field.
     */
    public String getAvatar() {
        return realmGet$avatar();
    }

    public int getComments() {
        return realmGet$comments();
    }

    public String getContent() {
        return realmGet$content();
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public int getErbanNo() {
        return realmGet$erbanNo();
    }

    public boolean isFansFlag() {
        return realmGet$fansFlag();
    }

    public int getGender() {
        return realmGet$gender();
    }

    public int getId() {
        return realmGet$id();
    }

    public boolean isLikeFlag() {
        return realmGet$likeFlag();
    }

    public int getLikes() {
        return realmGet$likes();
    }

    public String getLocation() {
        return realmGet$location();
    }

    public String getNick() {
        return realmGet$nick();
    }

    public int getPrivacyType() {
        return realmGet$privacyType();
    }

    public String getShowTimeText() {
        return realmGet$showTimeText();
    }

    public int getState() {
        return realmGet$state();
    }

    public String getTape() {
        return realmGet$tape();
    }

    public int getTapeDuration() {
        return realmGet$tapeDuration();
    }

    public int getTopicId() {
        return realmGet$topicId();
    }

    public String getTopicTitle() {
        return realmGet$topicTitle();
    }

    public int getType() {
        return realmGet$type();
    }

    public int getUid() {
        return realmGet$uid();
    }

    /**
     * Returns the list object itself, not a copy, so changes made to it change this entry; on an
     * unmanaged object that was never given a list it returns null.
     */
    public RealmList<MomentsPicsBean> getMomentsPics() {
        return realmGet$momentsPics();
    }

    /**
     * Setters likewise go through realmSet$; on a managed object Realm accepts such writes only
     * inside a write transaction and throws otherwise, while on an unmanaged object they just
     * assign the field.
     */
    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setComments(int comments) {
        realmSet$comments(comments);
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    public void setErbanNo(int erbanNo) {
        realmSet$erbanNo(erbanNo);
    }

    public void setFansFlag(boolean fansFlag) {
        realmSet$fansFlag(fansFlag);
    }

    public void setGender(int gender) {
        realmSet$gender(gender);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setLikeFlag(boolean likeFlag) {
        realmSet$likeFlag(likeFlag);
    }

    public void setLikes(int likes) {
        realmSet$likes(likes);
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public void setNick(String nick) {
        realmSet$nick(nick);
    }

    public void setPrivacyType(int privacyType) {
        realmSet$privacyType(privacyType);
    }

    public void setShowTimeText(String showTimeText) {
        realmSet$showTimeText(showTimeText);
    }

    public void setState(int state) {
        realmSet$state(state);
    }

    public void setTape(String tape) {
        realmSet$tape(tape);
    }

    public void setTapeDuration(int tapeDuration) {
        realmSet$tapeDuration(tapeDuration);
    }

    public void setTopicId(int topicId) {
        realmSet$topicId(topicId);
    }

    public void setTopicTitle(String topicTitle) {
        realmSet$topicTitle(topicTitle);
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public void setUid(int uid) {
        realmSet$uid(uid);
    }

    /**
     * Sets the public itemType field through its accessor; there is no matching getter, so it is
     * read back from the field itself.
     */
    public void setItemType(int itemType) {
        realmSet$itemType(itemType);
    }


    /**
     * charmLevel and experLevel follow the same accessor pattern as the other fields but are left
     * out of toString.
     */
    public int getCharmLevel() {
        return realmGet$charmLevel();
    }

    public void setCharmLevel(int charmLevel) {
        realmSet$charmLevel(charmLevel);
    }

    public int getExperLevel() {
        return realmGet$experLevel();
    }

    public void setExperLevel(int experLevel) {
        realmSet$experLevel(experLevel);
    }

    /**
     * Stores the given list reference as is; passing null clears the pictures held by this object.
     */
    public void setMomentsPics(RealmList<MomentsPicsBean> momentsPics) {
        realmSet$momentsPics(momentsPics);
    }

    @Override
    public String toString() {
        // Builds a debug string from the accessors, so a managed object prints its stored values;
        // charmLevel, experLevel and itemType are not included, and a null momentsPics prints as
        // null through string concatenation.
        return "MomentsBean{" +
                "avatar='" + realmGet$avatar() + '\'' +
                ", comments=" + realmGet$comments() +
                ", content='" + realmGet$content() + '\'' +
                ", createTime='" + realmGet$createTime() + '\'' +
                ", erbanNo=" + realmGet$erbanNo() +
                ", fansFlag=" + realmGet$fansFlag() +
                ", gender=" + realmGet$gender() +
                ", id=" + realmGet$id() +
                ", likeFlag=" + realmGet$likeFlag() +
                ", likes=" + realmGet$likes() +
                ", location='" + realmGet$location() + '\'' +
                ", nick='" + realmGet$nick() + '\'' +
                ", privacyType=" + realmGet$privacyType() +
                ", showTimeText='" + realmGet$showTimeText() + '\'' +
                ", state=" + realmGet$state() +
                ", tape='" + realmGet$tape() + '\'' +
                ", tapeDuration=" + realmGet$tapeDuration() +
                ", topicId=" + realmGet$topicId() +
                ", topicTitle='" + realmGet$topicTitle() + '\'' +
                ", type=" + realmGet$type() +
                ", uid=" + realmGet$uid() +
                ", momentsPics=" + realmGet$momentsPics() +
                '}';
    }

    /**
     * The realmGet$ and realmSet$ pairs below are the only code that touches the fields; each
     * realmGet$ overrides a method of the proxy interface, and the public accessors above depend
     * on these exact names.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int realmGet$comments() {
        return comments;
    }

    public void realmSet$comments(int comments) {
        this.comments = comments;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int realmGet$erbanNo() {
        return erbanNo;
    }

    public void realmSet$erbanNo(int erbanNo) {
        this.erbanNo = erbanNo;
    }

    @Override
    public boolean realmGet$fansFlag() {
        return fansFlag;
    }

    public void realmSet$fansFlag(boolean fansFlag) {
        this.fansFlag = fansFlag;
    }

    @Override
    public int realmGet$gender() {
        return gender;
    }

    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public boolean realmGet$likeFlag() {
        return likeFlag;
    }

    public void realmSet$likeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    @Override
    public int realmGet$likes() {
        return likes;
    }

    public void realmSet$likes(int likes) {
        this.likes = likes;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public String realmGet$nick() {
        return nick;
    }

    public void realmSet$nick(String nick) {
        this.nick = nick;
    }

    @Override
    public int realmGet$privacyType() {
        return privacyType;
    }

    public void realmSet$privacyType(int privacyType) {
        this.privacyType = privacyType;
    }

    @Override
    public String realmGet$showTimeText() {
        return showTimeText;
    }

    public void realmSet$showTimeText(String showTimeText) {
        this.showTimeText = showTimeText;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    public void realmSet$state(int state) {
        this.state = state;
    }

    @Override
    public String realmGet$tape() {
        return tape;
    }

    public void realmSet$tape(String tape) {
        this.tape = tape;
    }

    @Override
    public int realmGet$tapeDuration() {
        return tapeDuration;
    }

    public void realmSet$tapeDuration(int tapeDuration) {
        this.tapeDuration = tapeDuration;
    }

    @Override
    public int realmGet$topicId() {
        return topicId;
    }

    public void realmSet$topicId(int topicId) {
        this.topicId = topicId;
    }

    @Override
    public String realmGet$topicTitle() {
        return topicTitle;
    }

    public void realmSet$topicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public int realmGet$uid() {
        return uid;
    }

    public void realmSet$uid(int uid) {
        this.uid = uid;
    }

    /**
     * Declared with a raw RealmList, so getMomentsPics hands it out as RealmList<MomentsPicsBean>
     * through an unchecked conversion, and nothing here checks the element type.
     */
    @Override
    public RealmList realmGet$momentsPics() {
        return momentsPics;
    }

    public void realmSet$momentsPics(RealmList momentsPics) {
        this.momentsPics = momentsPics;
    }

    @Override
    public int realmGet$charmLevel() {
        return charmLevel;
    }

    public void realmSet$charmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    @Override
    public int realmGet$experLevel() {
        return experLevel;
    }

    public void realmSet$experLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    /**
     * Accessor pair for the public itemType field, used by the constructor and by setItemType.
     */
    @Override
    public int realmGet$itemType() {
        return itemType;
    }

    public void realmSet$itemType(int itemType) {
        this.itemType = itemType;
    }
}
