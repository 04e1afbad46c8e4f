/*
 * Carries the uid, nick and avatar of one user as a plain Serializable holder; nothing is checked,
 * so unset values read as 0 and null.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * The user whose auction begins in a room.
 */
public class RoomAuctionBeginUserBean implements Serializable {

    private long uid;
    private String nick;
    private String avatar;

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
}
