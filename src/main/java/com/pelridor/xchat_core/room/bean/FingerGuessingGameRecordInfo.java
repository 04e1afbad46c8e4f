/*
 * Serializable holder for one record: the user's nick and avatar, createTime, the subject, and the
 * gift's name, image URL and num. It stores values only.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * 猜拳记录
 */
public class FingerGuessingGameRecordInfo implements Serializable {

    private String nick;
    private String avatar;
    /**
     * createTime is a long, and this class fixes no unit for it.
     */
    private long createTime;
    private String subject;
    private String giftName;
    private String giftUrl;
    /**
     * num is an int kept next to the gift fields. Nothing stops it from being zero or negative,
     * and it is not multiplied into any total here.
     */
    private int num;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
