/*
 * Serializable holder for one knapsack gift: an id, name and type, an image link, a price and a
 * held count, each filled through its own setter.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

/**
 * A gift held in the knapsack.
 */
public class KnapsackInfo implements Serializable {

    private int giftId;
    private String giftName;
    private int giftType;
    private String giftUrl;
    /**
     * An int price that is 0 when never set; any total of price times count is left to callers.
     */
    private int goldPrice;
    /**
     * The held count as an int, which is 0 when never set and not checked against any range.
     */
    private int userGiftPurseNum;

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

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public int getUserGiftPurseNum() {
        return userGiftPurseNum;
    }

    public void setUserGiftPurseNum(int userGiftPurseNum) {
        this.userGiftPurseNum = userGiftPurseNum;
    }
}
