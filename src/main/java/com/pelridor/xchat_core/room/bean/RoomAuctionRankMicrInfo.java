/*
 * Serializable holder for one row of user data: uid, nick, avatar, gender and two levels. It has
 * no ranking logic, so the order comes from whoever fills the list.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * 拍卖麦位排行
 */
public class RoomAuctionRankMicrInfo implements Serializable {

    private long uid;
    private String nick;
    private String avatar;
    /**
     * gender, experLevel and charmLevel are bare ints, and this class fixes no named values or
     * ranges for them.
     */
    private int gender;
    private int experLevel;
    private int charmLevel;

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }
}
