/*
 * Serializable snapshot of one room auction's ids, money values and current top uid, holding
 * values only. It does no bid arithmetic, so no relation between its money fields is enforced.
 */
package com.pelridor.xchat_core.room.auction.bean;

import java.io.Serializable;

/**
 * The auction running in a room.
 */
public class AuctionInfo implements Serializable {
    private long auctId;
    private long auctUid;
    private long goodsId;
    private long roomId;
    /**
     * The money fields are ints while the ids are longs. Nothing here keeps curMaxMoney at or
     * above auctMoney.
     */
    private int auctMoney;
    /**
     * servDura is a bare int, and this class fixes no unit for it.
     */
    private int servDura;
    private int minRaiseMoney;
    /**
     * curMaxUid and curMaxMoney are set separately, so keep them in step when updating. Both are 0
     * if never set.
     */
    private long curMaxUid;
    private int curMaxMoney;

    public long getAuctId() {
        return auctId;
    }

    public void setAuctId(long auctId) {
        this.auctId = auctId;
    }

    public long getAuctUid() {
        return auctUid;
    }

    public void setAuctUid(long auctUid) {
        this.auctUid = auctUid;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getAuctMoney() {
        return auctMoney;
    }

    public void setAuctMoney(int auctMoney) {
        this.auctMoney = auctMoney;
    }

    public int getServDura() {
        return servDura;
    }

    public void setServDura(int servDura) {
        this.servDura = servDura;
    }

    public int getMinRaiseMoney() {
        return minRaiseMoney;
    }

    public void setMinRaiseMoney(int minRaiseMoney) {
        this.minRaiseMoney = minRaiseMoney;
    }

    public long getCurMaxUid() {
        return curMaxUid;
    }

    public void setCurMaxUid(long curMaxUid) {
        this.curMaxUid = curMaxUid;
    }

    public int getCurMaxMoney() {
        return curMaxMoney;
    }

    public void setCurMaxMoney(int curMaxMoney) {
        this.curMaxMoney = curMaxMoney;
    }
}
