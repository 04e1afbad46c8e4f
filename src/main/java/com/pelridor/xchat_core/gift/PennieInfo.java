/*
 * Holds one winning-gift record that pairs a user (uid, nick, picUrl) with a gift (giftId,
 * giftName, goldPrice), plus a count and a winningType, all reached through plain getters and
 * setters with no checks or derived values. Java serialization can write the whole record because
 * every field is a primitive or a String.
 */
package com.pelridor.xchat_core.gift;

import java.io.Serializable;

/**
 * 获取中奖礼物时用到的类
 */
public class PennieInfo implements Serializable {

    private long uid;
    private String nick;
    private String picUrl;
    private int giftId;
    private String giftName;
    /**
     * No total is computed here, so a caller wanting count times goldPrice multiplies two ints and
     * should widen to long first, since 100000 times 30000 already exceeds Integer.MAX_VALUE.
     */
    private int goldPrice;
    private int count;
    private int winningType;

    public int getCount() {
        return count;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public String getNick() {
        return nick;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getUid() {
        return uid;
    }

    public int getWinningType() {
        return winningType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWinningType(int winningType) {
        this.winningType = winningType;
    }
}
