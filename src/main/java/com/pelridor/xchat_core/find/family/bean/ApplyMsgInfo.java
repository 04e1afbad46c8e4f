/*
 * Mutable holder of one applicant's record: an int id, a long uid, nick, avatar, level and status,
 * with plain getters and setters and no checks.
 */
package com.pelridor.xchat_core.find.family.bean;

public class ApplyMsgInfo {
    /**
     * id and uid are separate values of different types; when unset, both read 0, as do level and
     * status.
     */
    private int id;
    private long uid;
    private String nick;
    private String avatar;
    private int level;
    private int status;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
