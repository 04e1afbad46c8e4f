/*
 * Serializable record of one gift-sending event: the sender's identity and level, the gift's id,
 * name, picture, count and price, the send time, and the receivers as a single uid plus a list of
 * uids. Every field is a plain value with a getter and setter and no validation or derived values,
 * so an unset field reads as its default (null, 0 or false).
 */
package com.pelridor.xchat_core.gift;

import java.io.Serializable;
import java.util.List;

public class GiftRecordInfo implements Serializable {

    private String avatar;
    private int experLevel;
    private int giftId;
    private String giftName;
    private int giftNum;
    private String giftPic;
    /**
     * Declared long, unlike the other numeric fields, so values beyond the int range fit.
     */
    private long giftSendTime;
    private int goldPrice;
    private boolean isTricky;
    private String nick;
    private String targetNick;
    private int targetUid;
    /**
     * Stored as the list reference passed in, and getTargetUids returns that same list. Nothing
     * keeps it consistent with targetUid.
     */
    private List<Integer> targetUids;
    private int uid;
    /**
     * These two fields differ in their prefix, use versus user, and each accessor repeats its own
     * field's name exactly.
     */
    private int useGiftPurseGold;
    private int userGiftPurseNum;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public long getGiftSendTime() {
        return giftSendTime;
    }

    public void setGiftSendTime(long giftSendTime) {
        this.giftSendTime = giftSendTime;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    /**
     * The doubled prefix comes from the field itself being named isTricky.
     */
    public boolean isIsTricky() {
        return isTricky;
    }

    public void setIsTricky(boolean isTricky) {
        this.isTricky = isTricky;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public int getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(int targetUid) {
        this.targetUid = targetUid;
    }

    public List<Integer> getTargetUids() {
        return targetUids;
    }

    public void setTargetUids(List<Integer> targetUids) {
        this.targetUids = targetUids;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUseGiftPurseGold() {
        return useGiftPurseGold;
    }

    public void setUseGiftPurseGold(int useGiftPurseGold) {
        this.useGiftPurseGold = useGiftPurseGold;
    }

    public int getUserGiftPurseNum() {
        return userGiftPurseNum;
    }

    public void setUserGiftPurseNum(int userGiftPurseNum) {
        this.userGiftPurseNum = userGiftPurseNum;
    }
}
