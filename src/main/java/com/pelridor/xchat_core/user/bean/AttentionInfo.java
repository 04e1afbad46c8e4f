/*
 * Serializable holder for one entry of a follow list, filled through setters, with two derived
 * getters that expose uid and nick under other names.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

/**
 * A user I follow (fans/following).
 */
public class AttentionInfo implements Serializable {

    /**
     * uid stays 0 until it is set, which getAccount then renders as the text "0".
     */
    private long uid;
    private long erbanNo;
    /**
     * Primitive fields default to 0 or false and reference fields to null until their setters run,
     * and serialization writes all of them.
     */
    private boolean hasPrettyErbanNo;
    private String nick;
    private String avatar;
    private int gender;
    private String vipUrl;
    private int intimate;
    /**
     * A plain flag with its own accessor pair; nothing in this class changes it.
     */
    private boolean click;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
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

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public int getIntimate() {
        return intimate;
    }

    public void setIntimate(int intimate) {
        this.intimate = intimate;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    /** The IM account: the uid as text. */
    public String getAccount() {
        // Recomputed from uid on each call, so uid 10086 gives "10086".
        return String.valueOf(uid);
    }

    /**
     * Returns nick itself, so it is null whenever nick has not been set.
     */
    public String getName() {
        return nick;
    }
}
