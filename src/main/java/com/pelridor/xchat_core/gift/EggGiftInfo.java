/*
 * Serializable holder for one drawn prize: gift id, name, count, gold price, picture URL and a
 * long creation time; GiftCoreImpl.sendLotteryMeg copies its id, name and picture into a
 * GiftReceiveInfo.
 */
package com.pelridor.xchat_core.gift;

import java.io.Serializable;

/**
 * A prize won in a draw (magic egg / lottery box).
 */
public class EggGiftInfo implements Serializable {

    private int giftId;
    private String giftName;
    /**
     * sendLotteryMeg does not read this field; it sets the message count from its own count
     * argument.
     */
    private int giftNum;
    /**
     * Price of a single gift; nothing here multiplies it by giftNum.
     */
    private int goldPrice;
    private String picUrl;
    /**
     * A long, while ZoneLatesOneInfo keeps its time as a string.
     */
    private long createTime;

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

    public int getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
