/*
 * Serializable holder for one list row: a user's uid, nick, avatar, gender and sumMoney. It has no
 * ordering or ranking logic, so rows are ordered by whoever builds the list.
 */
package com.pelridor.xchat_core.room.auction.bean;

import java.io.Serializable;

/**
 * One row of the week / total auction list.
 */
public class AuctionListUserInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    /**
     * gender is a bare int with no named values in this class.
     */
    private int gender;
    private int sumMoney;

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

    public int getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(int sumMoney) {
        this.sumMoney = sumMoney;
    }
}
