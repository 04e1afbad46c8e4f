/*
 * Serializable holder for one multi-target gift event: a single user's uid, nick and avatar, the
 * room, the receiver uids, and the gift by id, count and full GiftInfo. It has no logic, and each
 * getter returns what its setter stored.
 */
package com.pelridor.xchat_core.gift;

import java.io.Serializable;
import java.util.List;

/**
 * A gift sent to several receivers at once (whole mic / several seats).
 */
public class MultiGiftReceiveInfo implements Serializable {

    private long uid;
    private String nick;
    private String avatar;
    /**
     * roomId is a String here, while HomeRoom keeps its roomId as a long.
     */
    private String roomId;
    /**
     * setTargetUids keeps the caller's list itself, so later changes to that list show through
     * getTargetUids.
     */
    private List<Long> targetUids;
    private int giftId;
    private int giftNum;
    /**
     * giftVO and giftId are set separately, and nothing here checks that giftVO describes the gift
     * named by giftId.
     */
    private GiftInfo giftVO;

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

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public List<Long> getTargetUids() {
        return targetUids;
    }

    public void setTargetUids(List<Long> targetUids) {
        this.targetUids = targetUids;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public GiftInfo getGiftVO() {
        return giftVO;
    }

    public void setGiftVO(GiftInfo giftVO) {
        this.giftVO = giftVO;
    }

}
