/*
 * Serializable record of one gift send, as the send endpoints return it: sender fields, a single
 * target or a list of targets, room id, gift id, name, picture, count and type, plus the full
 * GiftInfo. GiftCoreImpl fills giftVO from its caches when it is missing, puts the record on a
 * gift attachment and compares roomId with the current room. sendLotteryMeg builds one locally
 * with only uid, gift id, name, picture and count set.
 */
package com.pelridor.xchat_core.gift;

import java.io.Serializable;
import java.util.List;

/**
 * A gift sent in a room: sender, receiver(s), gift and count, as carried by the gift message.
 */
public class GiftReceiveInfo implements Serializable {

    private long uid;
    private String nick;
    private String avatar;
    private String userNo;
    private long erbanNo;
    /**
     * Both a single target and a target list exist, and nothing here keeps them consistent; either
     * one may be left at its default.
     */
    private long targetUid;
    private List<Long> targetUids;
    private String targetNick;
    private String targetAvatar;
    private long targetErbanNo;
    /**
     * Kept as a string. postToRoom compares it as text with the current room's uid, so only the
     * exact decimal form matches: "123" does, "0123" does not, and null never does.
     */
    private String roomId;
    private int giftId;
    private String giftName;
    private String giftPic;
    /**
     * sendLotteryMeg sets this from its count argument, not from the prize's own giftNum.
     */
    private int giftNum;
    private int giftType;
    private int personCount;
    private long giftSendTime;
    /**
     * May come back null from the server. GiftCoreImpl then looks it up by giftId, and it stays
     * null when no cache holds that id.
     */
    private GiftInfo giftVO;
    /**
     * sendRoomSpeakGift sends its text under a request key with this same name, with null sent as
     * empty.
     */
    private String callText;
    private String cpGiftVggUrl;
    private String cpGiftVideoUrl;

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

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public List<Long> getTargetUids() {
        return targetUids;
    }

    public void setTargetUids(List<Long> targetUids) {
        this.targetUids = targetUids;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public long getTargetErbanNo() {
        return targetErbanNo;
    }

    public void setTargetErbanNo(long targetErbanNo) {
        this.targetErbanNo = targetErbanNo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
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

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public long getGiftSendTime() {
        return giftSendTime;
    }

    public void setGiftSendTime(long giftSendTime) {
        this.giftSendTime = giftSendTime;
    }

    public GiftInfo getGiftVO() {
        return giftVO;
    }

    public void setGiftVO(GiftInfo giftVO) {
        this.giftVO = giftVO;
    }

    public String getCallText() {
        return callText;
    }

    public void setCallText(String callText) {
        this.callText = callText;
    }

    public String getCpGiftVggUrl() {
        return cpGiftVggUrl;
    }

    public void setCpGiftVggUrl(String cpGiftVggUrl) {
        this.cpGiftVggUrl = cpGiftVggUrl;
    }

    public String getCpGiftVideoUrl() {
        return cpGiftVideoUrl;
    }

    public void setCpGiftVideoUrl(String cpGiftVideoUrl) {
        this.cpGiftVideoUrl = cpGiftVideoUrl;
    }

    /**
     * A second getter for roomId that returns the same field as getRoomId, so either name gives
     * the same value.
     */
    public String getRoomID() {
        return roomId;
    }
}
