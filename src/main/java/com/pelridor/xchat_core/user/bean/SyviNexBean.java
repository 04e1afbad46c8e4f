/*
 * Serializable holder for one dress-up item, with a separate id and name pair for each item kind
 * next to shared fields for media links, price, ownership and selection state, sale type, validity
 * and video. All fields are independent: setting one kind's id changes no other field, and nothing
 * here derives one value from another or checks a range. Callers therefore pick the pair that
 * matches the item they hold and read the shared fields directly.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

/**
 * A dress-up item (car, headwear, bubble, tail light, sound wave, card) in the shop or the knapsack. isPurse: 0 not bought, 1 bought, 2 in use.
 */
public class SyviNexBean implements Serializable {

    /**
     * Six id and name pairs follow, one per kind; the ints default to 0 and the names to null
     * until set.
     */
    private int carId;
    private String carName;
    private int headwearId;
    private String headwearName;
    private int bubbleId;
    private String bubbleName;
    private int taillightId;
    private String taillightName;
    private int sonicId;
    private String sonicName;
    private int cardId;
    private String cardName;
    /**
     * picUrl and vggUrl are separate links, and either may be null independently of the other.
     */
    private String picUrl;
    private String vggUrl;
    /**
     * The colour is kept as text and is not parsed or validated here.
     */
    private String textColorCode;
    /**
     * An int price that is 0 when never set.
     */
    private int goldPrice;
    /**
     * isPurse and isSelect are ints, not booleans, so callers compare them against numbers.
     */
    private int isPurse;
    private int isSelect;
    /**
     * buyType, carType and sizeType are plain ints, and their setters accept any value.
     */
    private int buyType;
    private int carType;
    private int sizeType;
    /**
     * effectiveTime and daysRemaining are stored as strings, so any date or day arithmetic needs
     * the caller to parse them first.
     */
    private String effectiveTime;
    private String daysRemaining;
    /**
     * A boolean kept apart from the int isPurse above; this class does not keep the two in step.
     */
    private boolean allowPurse;
    /**
     * hasVideoPic and videoUrl are set separately, so a true flag does not guarantee a non-null
     * link.
     */
    private boolean hasVideoPic;
    private String videoUrl;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getHeadwearId() {
        return headwearId;
    }

    public void setHeadwearId(int headwearId) {
        this.headwearId = headwearId;
    }

    public String getHeadwearName() {
        return headwearName;
    }

    public void setHeadwearName(String headwearName) {
        this.headwearName = headwearName;
    }

    public int getBubbleId() {
        return bubbleId;
    }

    public void setBubbleId(int bubbleId) {
        this.bubbleId = bubbleId;
    }

    public String getBubbleName() {
        return bubbleName;
    }

    public void setBubbleName(String bubbleName) {
        this.bubbleName = bubbleName;
    }

    public int getTaillightId() {
        return taillightId;
    }

    public void setTaillightId(int taillightId) {
        this.taillightId = taillightId;
    }

    public String getTaillightName() {
        return taillightName;
    }

    public void setTaillightName(String taillightName) {
        this.taillightName = taillightName;
    }

    public int getSonicId() {
        return sonicId;
    }

    public void setSonicId(int sonicId) {
        this.sonicId = sonicId;
    }

    public String getSonicName() {
        return sonicName;
    }

    public void setSonicName(String sonicName) {
        this.sonicName = sonicName;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public String getTextColorCode() {
        return textColorCode;
    }

    public void setTextColorCode(String textColorCode) {
        this.textColorCode = textColorCode;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public int getIsPurse() {
        return isPurse;
    }

    /**
     * Stores any int as given; no check here limits it to particular values.
     */
    public void setIsPurse(int isPurse) {
        this.isPurse = isPurse;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getSizeType() {
        return sizeType;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getDaysRemaining() {
        return daysRemaining;
    }

    public void setDaysRemaining(String daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    public boolean isAllowPurse() {
        return allowPurse;
    }

    public void setAllowPurse(boolean allowPurse) {
        this.allowPurse = allowPurse;
    }

    public boolean isHasVideoPic() {
        return hasVideoPic;
    }

    public void setHasVideoPic(boolean hasVideoPic) {
        this.hasVideoPic = hasVideoPic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
