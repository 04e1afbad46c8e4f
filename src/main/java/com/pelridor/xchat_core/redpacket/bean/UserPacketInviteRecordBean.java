/*
 * Serializable holder for one invited user's uid, nick, avatar, createTime and packet amount; it
 * stores values only.
 */
package com.pelridor.xchat_core.redpacket.bean;

import java.io.Serializable;

/**
 * A user invited in the red-packet activity.
 */
public class UserPacketInviteRecordBean implements Serializable {

    private long uid;
    private String nick;
    private String avatar;
    /**
     * createTime is a bare long, and this class fixes neither its unit nor its epoch.
     */
    private long createTime;
    /**
     * packetNum is a double, as in the other red-packet beans, so it can hold fractions.
     */
    private double packetNum;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getPacketNum() {
        return packetNum;
    }

    public void setPacketNum(double packetNum) {
        this.packetNum = packetNum;
    }
}
