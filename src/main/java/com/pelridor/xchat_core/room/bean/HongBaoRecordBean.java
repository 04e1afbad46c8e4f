/*
 * Serializable holder for one record's id, user uid, nick, avatar and createTime, with no logic of
 * its own.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * 房间红包记录
 */
public class HongBaoRecordBean implements Serializable {

    /**
     * id is an int while uid is a long, so the two are not interchangeable.
     */
    private int id;
    private long uid;
    private String userNick;
    private String userAvatar;
    /**
     * createTime is a bare long, and this class fixes no unit for it.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
