/*
 * Holds gift and sender fields, two purse-related ints, a list of BoxGiftInfo entries and a list
 * of target uids. The constructor creates both lists empty, so their getters return a list rather
 * than null until a setter replaces it.
 */
package com.pelridor.xchat_core.bean;

import java.util.ArrayList;
import java.util.List;


public class BoxGiftResultInfo {

    private String avatar;
    private int experLevel;
    private int giftId;
    private String giftName;
    private int giftNum;
    private String giftPic;
    private int goldPrice;
    private String nick;
    private int uid;
    /**
     * useGiftPurseGold and userGiftPurseNum are independent ints with no checks. Nothing here
     * relates them to goldPrice or giftNum.
     */
    private int useGiftPurseGold;
    private int userGiftPurseNum;
    private String vggUrl;
    private long giftSendTime;
    private List<BoxGiftInfo> boxGift;
    private List<Integer> targetUids;

    /**
     * Starting with empty ArrayLists lets callers add entries straight away, for example
     * getTargetUids().add(42), without a null check. A later setter call with null would undo
     * this.
     */
    public BoxGiftResultInfo() {
        boxGift = new ArrayList<>();
        targetUids = new ArrayList<>();
    }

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

    public int getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public List<BoxGiftInfo> getBoxGift() {
        return boxGift;
    }

    /**
     * The setter stores the caller's list itself rather than a copy, so later changes to that list
     * show through getBoxGift. The same holds for setTargetUids.
     */
    public void setBoxGift(List<BoxGiftInfo> boxGift) {
        this.boxGift = boxGift;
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

    public String getVggUrl() {
        return vggUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public long getGiftSendTime() {
        return giftSendTime;
    }

    public void setGiftSendTime(long giftSendTime) {
        this.giftSendTime = giftSendTime;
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

    /**
     * Returns Object's default text: the class name, an @ sign and a hex hash code. Unlike
     * BoxGiftInfo, no field values appear in the output.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
