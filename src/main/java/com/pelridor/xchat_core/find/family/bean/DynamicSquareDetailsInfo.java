/*
 * Mutable holder of an entry tied to a moment by momentsId, with its author, text, time, like
 * state and a parent reference made of parentId, parentUid and parentNick; the accessors store and
 * return values as given.
 */
package com.pelridor.xchat_core.find.family.bean;

public class DynamicSquareDetailsInfo {
    /**
     * id and momentsId are distinct int fields, so passing one where the other is meant still
     * compiles.
     */
    private int id;
    private int momentsId;
    private long uid;
    private String nick;
    private String avatar;
    private String content;
    private long createTime;
    /**
     * likeFlag and likes are independent: setLikeFlag leaves likes unchanged, so raising a like
     * from 4 likes needs setLikeFlag(true) and setLikes(5) together.
     */
    private boolean likeFlag;
    private int likes;
    /**
     * When never set, parentId and parentUid read 0 and parentNick reads null; nothing here checks
     * that the three agree.
     */
    private int parentId;
    private long parentUid;
    private String parentNick;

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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public long getParentUid() {
        return parentUid;
    }

    public void setParentUid(long parentUid) {
        this.parentUid = parentUid;
    }

    public String getParentNick() {
        return parentNick;
    }

    public void setParentNick(String parentNick) {
        this.parentNick = parentNick;
    }
}
