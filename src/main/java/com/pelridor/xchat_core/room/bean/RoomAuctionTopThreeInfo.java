/*
 * Holds one entry of an auction's top three as a plain serializable bean. Each getter and setter
 * stores or returns its field with no checks, so unset numbers read as 0 and unset strings as
 * null.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * 拍卖前三名
 */
public class RoomAuctionTopThreeInfo implements Serializable {

    private long uid;
    private String nick;
    private String avatar;
    private long amount;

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

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
