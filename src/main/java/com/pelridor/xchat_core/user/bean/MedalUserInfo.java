/*
 * Holds one user in a medal's glory list, which Realm stores as an element of
 * MedalInfo.gloryUserList, with avatar, number, nickname, time and uid.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.RealmObject;

import java.io.Serializable;

public class MedalUserInfo extends RealmObject implements Serializable {
    /**
     * avatar :
     * erbanNo : 1
     * nick :
     * time : 0
     * uid : 0
     */

    private String avatar;
    private int erbanNo;
    private String nick;
    /**
     * time is a long, like MedalInfo.createTime, while uid here is an int, whereas GiftWallInfo
     * stores its uid as a long.
     */
    private long time;
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public int getErbanNo() {
        return erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public long getTime() {
        return time;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setErbanNo(int erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
