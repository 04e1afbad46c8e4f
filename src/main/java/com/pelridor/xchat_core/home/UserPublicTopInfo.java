/*
 * Holds one user's public-top entry: profile fields, a message, a SoloFansUserInfo and a list of
 * MedalInfo, each behind a plain getter and setter. UserPublicTopResult wraps one of these
 * together with a gold cost, and NewHomeItem carries that result for a home-list row.
 */
package com.pelridor.xchat_core.home;

import com.pelridor.xchat_core.user.bean.MedalInfo;
import com.pelridor.xchat_core.user.bean.SoloFansUserInfo;

import java.util.List;

public class UserPublicTopInfo {

    private String avatar;
    private int charmLevel;
    /**
     * createTime and erbanNo are long, unlike the int uid and levels, so they can hold values past
     * Integer.MAX_VALUE.
     */
    private long createTime;
    private long erbanNo;
    private int experLevel;
    private String msg;
    private String nick;
    private SoloFansUserInfo soloFansUser;
    /**
     * uid is an int while erbanNo is a long, so keep the types apart when copying ids between
     * them.
     */
    private int uid;
    private int vipLevel;
    private String vipUrl;
    /**
     * Null until set. getMedals and setMedals pass the list reference through without copying, so
     * edits on either side are shared.
     */
    private List<MedalInfo> medals;

    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }

    public String getMsg() {
        return msg;
    }

    public String getNick() {
        return nick;
    }

    public SoloFansUserInfo getSoloFansUser() {
        return soloFansUser;
    }

    public int getUid() {
        return uid;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setMedals(List<MedalInfo> medals) {
        this.medals = medals;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSoloFansUser(SoloFansUserInfo soloFansUser) {
        this.soloFansUser = soloFansUser;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }
}
