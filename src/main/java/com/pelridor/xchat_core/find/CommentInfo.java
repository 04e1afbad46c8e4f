/*
 * Stores a single comment's fields as a mutable bean with one getter and setter per field and no
 * logic of its own. ChildCommentInfo lists these objects as its replies and mirrors every one of
 * their fields by name and type, so keeping the two shapes alike means editing both.
 */
package com.pelridor.xchat_core.find;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form is tied to the exact field set; any
 * field change breaks reading instances serialized before it.
 */
public class CommentInfo implements Serializable {

    private int id;
    private String nick;
    private String avatar;
    private String content;
    private int likes;
    private long createTime;
    private int momentId;
    private int uid;
    private String moBarLevelIcon;
    private String showTimeText;
    private boolean likeFlag;
    /**
     * A separate count, not derived from any list. This class holds no replies itself, so the
     * value is only what the setter last stored, or 0 by default.
     */
    private int childCommentTotal;
    /**
     * toUid and toNick are independent fields and setting one never updates the other. An unset
     * toUid reads as 0, while an unset toNick reads as null.
     */
    private int toUid;
    private String toNick;
    private String pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMomentId() {
        return momentId;
    }

    public void setMomentId(int momentId) {
        this.momentId = momentId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMoBarLevelIcon() {
        return moBarLevelIcon;
    }

    public void setMoBarLevelIcon(String moBarLevelIcon) {
        this.moBarLevelIcon = moBarLevelIcon;
    }

    public String getShowTimeText() {
        return showTimeText;
    }

    public void setShowTimeText(String showTimeText) {
        this.showTimeText = showTimeText;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getChildCommentTotal() {
        return childCommentTotal;
    }

    public void setChildCommentTotal(int childCommentTotal) {
        this.childCommentTotal = childCommentTotal;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public String getToNick() {
        return toNick;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
