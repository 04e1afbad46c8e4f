/*
 * Mutable holder of one entry tied to a moment by momentsId, with the sender's uid, nick, avatar
 * and gender, its text in context, a createDate and one momentsPic string.
 */
package com.pelridor.xchat_core.find.family.bean;

public class PublishDynamicMsgInfo {
    private int id;
    private int momentsId;
    /**
     * fromUid is a long while id and momentsId are ints, and all three read 0 when unset.
     */
    private long fromUid;
    private String fromNick;
    private String fromAvatar;
    private int fromGender;
    /**
     * The text is held in a field named context, so its accessors are getContext and setContext.
     */
    private String context;
    private long createDate;
    /**
     * momentsPic is a single String, unlike MomentInfo's list of pictures, so only one value is
     * held here.
     */
    private String momentsPic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(int momentsId) {
        this.momentsId = momentsId;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public int getFromGender() {
        return fromGender;
    }

    public void setFromGender(int fromGender) {
        this.fromGender = fromGender;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getMomentsPic() {
        return momentsPic;
    }

    public void setMomentsPic(String momentsPic) {
        this.momentsPic = momentsPic;
    }
}
