/*
 * Serializable entry of HomeInfo's room lists, made only of fields with getters and setters. An
 * unset long or int reads as 0 and an unset String as null, so 0 cannot be told apart from a
 * missing value.
 */
package com.pelridor.xchat_core.home;

import java.io.Serializable;

/**
 * A room in the home lists: owner uid, title, cover, tag and online count.
 */
public class HomeRoom implements Serializable {
    /**
     * uid and roomId are both longs, so passing one where the other is meant compiles without
     * complaint.
     */
    private long uid;
    private long roomId;
    private String title;
    private String avatar;
    private String tagPict;
    /**
     * onlineNum is stored as given; nothing here keeps it non-negative.
     */
    private int onlineNum;
    private int type;
    private String customFrameUrl;
    private String nick;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTagPict() {
        return tagPict;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCustomFrameUrl() {
        return customFrameUrl;
    }

    public void setCustomFrameUrl(String customFrameUrl) {
        this.customFrameUrl = customFrameUrl;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
