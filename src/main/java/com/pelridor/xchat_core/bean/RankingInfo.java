/*
 * Holds one ranking row as plain fields: the user's ids, profile details, levels and medals, plus
 * the place and the total counted. It computes nothing and, unlike the Serializable beans nearby,
 * cannot go through Java serialization.
 */
package com.pelridor.xchat_core.bean;

import com.pelridor.xchat_core.user.bean.MedalInfo;

import java.util.List;

/**
 * One row of a ranking list (or the current user's own row): the user, the place and the amount.
 */
public class RankingInfo {

    private long uid;
    /**
     * uid and erbanNo are two separate long ids; setting one never changes the other.
     */
    private long erbanNo;
    private String nick;
    private String avatar;
    private int gender;
    private boolean hasPrettyNo;
    private String vipUrl;
    private int experLevel;
    private int charmLevel;
    /**
     * getMedals returns the stored list itself, null until setMedals is called, so a caller that
     * changes it changes this row.
     */
    private List<MedalInfo> medals;
    /**
     * rank is an int and totalNum a long, both 0 when never set; a totalNum of 3,000,000,000 fits
     * here, though it would overflow an int.
     */
    private int rank;
    private long totalNum;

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

    public boolean isHasPrettyNo() {
        return hasPrettyNo;
    }

    public void setHasPrettyNo(boolean hasPrettyNo) {
        this.hasPrettyNo = hasPrettyNo;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalInfo> medals) {
        this.medals = medals;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(long totalNum) {
        this.totalNum = totalNum;
    }
}
