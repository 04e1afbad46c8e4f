/*
 * Serializable value for one gift recipient: identity, mic position, an owner flag and a selection
 * flag. The selection flag has two accessor pairs, isSelect/setSelect and isSelected/setSelected.
 * Both pairs read and write the same field, so either pair sees changes made through the other.
 */
package com.pelridor.xchat_core.room.queue.bean;

import java.io.Serializable;

/**
 * 送礼对象：麦上成员（房主不在麦上时以麦位 -1 列出）
 */
public class MicMemberInfo implements Serializable {

    private long uid;
    private String nick;
    private String avatar;
    private int micPosition;
    private boolean roomOwnner;
    /**
     * Backs both selection accessor pairs below; false until set.
     */
    private boolean select;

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

    public int getMicPosition() {
        return micPosition;
    }

    public void setMicPosition(int micPosition) {
        this.micPosition = micPosition;
    }

    public boolean isRoomOwnner() {
        return roomOwnner;
    }

    public void setRoomOwnner(boolean roomOwnner) {
        this.roomOwnner = roomOwnner;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelected() {
        return select;
    }

    public void setSelected(boolean selected) {
        this.select = selected;
    }
}
