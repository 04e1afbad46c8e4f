/*
 * Plain serializable holder for a user's avatar, nick, gender and two long identifiers, which are
 * filled and read only through getters and setters with no checks or derived values.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

public class SimplifyUserInfo implements Serializable {

    /**
     * Every field starts as null or 0 until its setter runs, so a fresh instance reports uid 0 and
     * gender 0.
     */
    private String avatar;
    private long erbanNo;
    private int gender;
    private String nick;
    private long uid;

    public String getAvatar() {
        return avatar;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public int getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
