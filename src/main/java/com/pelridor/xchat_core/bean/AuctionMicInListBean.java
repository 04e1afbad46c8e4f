/*
 * Holds one entry of a room's auction mic queue: the room, the user with nick and avatar, and the
 * entry's position. It is a plain Serializable holder with getters and setters and no logic.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * The auction mic queue of a room.
 */
public class AuctionMicInListBean implements Serializable {

    private long roomId;
    private long uid;
    private String nick;
    private String avatar;
    /**
     * No range check is made, so any int is stored, and an unset position reads as 0.
     */
    private int position;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
