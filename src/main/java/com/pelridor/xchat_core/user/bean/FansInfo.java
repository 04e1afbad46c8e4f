/*
 * Holds one user's fan-list entry: id, validity, avatar, nickname, friend flag, gender code,
 * number fields, intimacy, charm, experience and VIP data. It also implements NimUserInfo, so the
 * same object can go wherever the NIM SDK expects user info. The SDK getters are derived from the
 * stored fields: uid becomes the account string, nick becomes the name, and the int gender is
 * mapped to GenderEnum. Email, birthday, mobile, extension and signature have no backing fields
 * and return null.
 */
package com.pelridor.xchat_core.user.bean;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.Map;

public class FansInfo implements Serializable, NimUserInfo {
    private long uid;
    private boolean valid;
    private String avatar;
    private String nick;
    /**
     * The getter isMyFriend and setter setMyFriend drop the "is" prefix, so JavaBeans-style tools
     * see a property named myFriend, while the field itself is isMyFriend.
     */
    private boolean isMyFriend;
    private int gender;
    private long erbanNo;
    private boolean hasPrettyErbanNo;
    //亲密度
    private int intimate;
    private int charmLevel;
    private int experLevel;
    /**
     * vip等级
     */
    private int vipLevel;
    /**
     * vip 特效地址
     */
    private String vipUrl;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public boolean isMyFriend() {
        return isMyFriend;
    }

    public void setMyFriend(boolean myFriend) {
        isMyFriend = myFriend;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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

    public int getIntimate() {
        return intimate;
    }

    public void setIntimate(int intimate) {
        this.intimate = intimate;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    @Override
    public String getAccount() {
        // The SDK account id is the numeric uid as a decimal string, so uid 10086 gives "10086",
        // and an unset uid gives "0".
        return String.valueOf(uid);
    }

    @Override
    public String getName() {
        // Returns the same value as getNick, so it is null until setNick is called.
        return this.nick;
    }

    /**
     * None of the NimUserInfo profile extras are stored here, so this and the following overrides
     * return null, and SDK-side callers must handle null.
     */
    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getBirthday() {
        return null;
    }

    @Override
    public String getMobile() {
        return null;
    }

    @Override
    public String getExtension() {
        return null;
    }

    @Override
    public Map<String, Object> getExtensionMap() {
        return null;
    }

    @Override
    public GenderEnum getGenderEnum() {
        // Codes map as 1 to MALE and 2 to FEMALE; the default 0 and any other value fall through
        // to UNKNOWN.
        if (gender == 1) {
            return GenderEnum.MALE;
        } else if (gender == 2) {
            return GenderEnum.FEMALE;
        } else {
            return GenderEnum.UNKNOWN;
        }
    }

    @Override
    public String getSignature() {
        return null;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    @Override
    public String toString() {
        // Prints only uid, valid, avatar, nick, isMyFriend, gender, erbanNo and intimate;
        // hasPrettyErbanNo, the charm and experience levels, and the VIP fields are left out of
        // the text.
        return "FansInfo{" +
                "uid=" + uid +
                ", valid=" + valid +
                ", avatar='" + avatar + '\'' +
                ", nick='" + nick + '\'' +
                ", isMyFriend=" + isMyFriend +
                ", gender=" + gender +
                ", erbanNo=" + erbanNo +
                ", intimate=" + intimate +
                '}';
    }
}
