/*
 * Holds one interaction message as a flat mutable bean with getters and setters and no logic. It
 * stores the ids of the message, circle, moment and comment, the sender's uid, nick, avatar and
 * content, and display text. The type and readStatus codes are raw ints with no constants here, so
 * this class gives them no meaning of its own.
 */
package com.pelridor.xchat_core.find;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set breaks deserialization of copies
 * serialized before the change.
 */
public class MoCricleInteractionMsgInfo implements Serializable {


    /**
     * context and fromContext are separate strings, as are pic and fromPic and title and
     * fromTitle. Each pair is set and read independently, and neither member falls back to the
     * other when null.
     */
    private String context;
    private int commentId;
    private long createTime;
    private String fromAvatar;
    private String fromNick;
    private String fromContext;
    private String fromPic;
    private String fromTitle;
    private int fromUid;
    private int moBarId;
    private int momentId;
    private int msgId;
    private String pic;
    /**
     * A plain int, 0 until set; nothing here marks a message as read, and only setReadStatus
     * changes it.
     */
    private int readStatus;
    private String showTimeText;
    private String title;
    /**
     * Stored and returned unchanged with no range check; an unset value of 0 cannot be told apart
     * here from an explicit 0.
     */
    private int type;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }


    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public String getFromContext() {
        return fromContext;
    }

    public void setFromContext(String fromContext) {
        this.fromContext = fromContext;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public int getMoBarId() {
        return moBarId;
    }

    public void setMoBarId(int moBarId) {
        this.moBarId = moBarId;
    }

    public int getMomentId() {
        return momentId;
    }

    public void setMomentId(int momentId) {
        this.momentId = momentId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getShowTimeText() {
        return showTimeText;
    }

    public void setShowTimeText(String showTimeText) {
        this.showTimeText = showTimeText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The accessors for pic, fromPic and fromTitle sit after the others rather than in field
     * order; their placement has no effect on behavior or serialization.
     */
    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFromPic() {
        return fromPic;
    }

    public void setFromPic(String fromPic) {
        this.fromPic = fromPic;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }
}
