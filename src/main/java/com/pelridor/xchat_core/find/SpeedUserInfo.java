/*
 * Mutable, serializable holder of one user's id, nick, avatar, gender and shown line, so it can be
 * put into a Bundle as a Serializable.
 */
package com.pelridor.xchat_core.find;

import java.io.Serializable;

/**
 * A user looking for a match right now, with the line shown in the speed-dating marquee.
 */
public class SpeedUserInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * renaming fields makes copies serialized earlier unreadable.
     */
    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
