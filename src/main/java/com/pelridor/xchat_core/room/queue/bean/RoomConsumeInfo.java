/*
 * Serializable row of a room's contribution list, filled through setters. It carries the
 * contributor's uid, display data, levels, total gold and medals, and it has no logic of its own.
 */
package com.pelridor.xchat_core.room.queue.bean;

import com.pelridor.xchat_core.user.bean.MedalInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 房间贡献榜的一行
 */
public class RoomConsumeInfo implements Serializable {

    private long ctrbUid;
    private String nick;
    private String avatar;
    private int gender;
    private int experLevel;
    private int charmLevel;
    /**
     * A long, so totals beyond the int range still fit.
     */
    private long sumGold;
    private String vipUrl;
    private boolean hasPrettyErbanNo;
    /**
     * Java serialization of a row also serializes this list when it is set, so each MedalInfo in
     * it must be serializable. It is null until set.
     */
    private List<MedalInfo> medals;

    public long getCtrbUid() {
        return ctrbUid;
    }

    public void setCtrbUid(long ctrbUid) {
        this.ctrbUid = ctrbUid;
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

    public long getSumGold() {
        return sumGold;
    }

    public void setSumGold(long sumGold) {
        this.sumGold = sumGold;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalInfo> medals) {
        this.medals = medals;
    }
}
