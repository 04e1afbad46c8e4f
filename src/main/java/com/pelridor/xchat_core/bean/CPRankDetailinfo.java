/*
 * Carries one couple row of a ranking as plain Serializable fields: one user and the partner side
 * by side, with days, a gift URL and two int counters. No method computes or checks a value.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * A couple (CP) on the ranking: both users, days together and the intimacy value.
 */
public class CPRankDetailinfo implements Serializable {

    private long uid;
    private String nick;
    private String avatar;
    /**
     * The couple fields repeat uid, nick and avatar for the second user, so one row holds both
     * sides of the pair.
     */
    private long coupleUid;
    private String coupleNick;
    private String coupleAvatar;
    /**
     * Unset ints read as 0 and unset Strings as null, so a row built without days holds 0 and one
     * built without giftUrl holds null.
     */
    private int days;
    private String giftUrl;
    private int tol;
    private int seqNo;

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

    public long getCoupleUid() {
        return coupleUid;
    }

    public void setCoupleUid(long coupleUid) {
        this.coupleUid = coupleUid;
    }

    public String getCoupleNick() {
        return coupleNick;
    }

    public void setCoupleNick(String coupleNick) {
        this.coupleNick = coupleNick;
    }

    public String getCoupleAvatar() {
        return coupleAvatar;
    }

    public void setCoupleAvatar(String coupleAvatar) {
        this.coupleAvatar = coupleAvatar;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public int getTol() {
        return tol;
    }

    public void setTol(int tol) {
        this.tol = tol;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }
}
