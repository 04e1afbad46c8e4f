/*
 * Plain holder for one prop's name, sale price, type, link, gold amount and resId, each private
 * with a matching getter and setter and no checks.
 */
package com.pelridor.xchat_core.room.bean;

public class MagicGiftInfo {

    /**
     * 道具名称
     */
    private String giftName;
    /**
     * 道具售价
     */
    private int giftPrice;
    /**
     * 道具类型
     */
    private int giftType;
    /**
     * 道具链接
     */
    private String giftUrl;
    /**
     * 道具金币
     */
    private float goldPrice;


    private int resId;

    public String getGiftName() {
        return giftName;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    /**
     * goldPrice is a float while giftPrice is an int, so the two amounts do not share a type, and
     * arithmetic that mixes them promotes to float.
     */
    public float getGoldPrice() {
        return goldPrice;
    }

    public int getResId() {
        return resId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setGoldPrice(float goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
