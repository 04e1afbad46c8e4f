/*
 * Serializable description of one gift, held by GiftCoreImpl's three caches, which filter on
 * giftType and look gifts up by giftId. Prices, media URLs and flags are plain fields with no
 * logic or checks.
 */
package com.pelridor.xchat_core.gift;

import java.io.Serializable;

/**
 * One gift of the gift panel (giftType 2 normal, 5 exclusive/backpack, 6 CP; isBoxGift marks box gifts).
 */
public class GiftInfo implements Serializable {

    /**
     * Lookup key for findGiftInfoById. Nothing here keeps ids unique across the cached lists, and
     * the first list searched wins.
     */
    private int giftId;
    private String giftName;
    /**
     * getGiftInfosByType matches this value exactly. The type key a send carries comes from the
     * send's own giftType argument, not from this field.
     */
    private int giftType;
    /**
     * Price of one gift. The send methods take goldPrice as their own argument; nothing in them
     * reads this field.
     */
    private int goldPrice;
    private String giftUrl;
    private String vggUrl;
    private String videoUrl;
    private boolean hasEffect;
    private boolean hasVggPic;
    private boolean hasVideoPic;
    private boolean hasLatest;
    private boolean hasTimeLimit;
    private boolean isWeekStar;
    private boolean isDoubleHit;
    /**
     * An int, while the flags around it are booleans.
     */
    private int isBoxGift;
    /**
     * Public as well as reachable through getIsExcluGift and setIsExcluGift, so other code can
     * change it without the setter.
     */
    public boolean isExcluGift;
    private boolean isCall;
    private boolean isTricky;
    private int isShow;
    private int seqNo;
    /**
     * An int held alongside the gift data; nothing here links it to the backpack list or changes
     * it when a gift is sent.
     */
    private int userGiftPurseNum;
    /**
     * findGiftInfoById returns the cached instance itself, so setting this on a looked-up gift
     * also changes the cached entry until the next refill replaces it.
     */
    private boolean selected;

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

    public int getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isHasEffect() {
        return hasEffect;
    }

    public void setHasEffect(boolean hasEffect) {
        this.hasEffect = hasEffect;
    }

    public boolean isHasVggPic() {
        return hasVggPic;
    }

    public void setHasVggPic(boolean hasVggPic) {
        this.hasVggPic = hasVggPic;
    }

    public boolean isHasVideoPic() {
        return hasVideoPic;
    }

    public void setHasVideoPic(boolean hasVideoPic) {
        this.hasVideoPic = hasVideoPic;
    }

    public boolean isHasLatest() {
        return hasLatest;
    }

    public void setHasLatest(boolean hasLatest) {
        this.hasLatest = hasLatest;
    }

    public boolean isHasTimeLimit() {
        return hasTimeLimit;
    }

    public void setHasTimeLimit(boolean hasTimeLimit) {
        this.hasTimeLimit = hasTimeLimit;
    }

    public boolean isWeekStar() {
        return isWeekStar;
    }

    /**
     * The accessors drop the is prefix of the field name, as isWeekStar and setWeekStar do;
     * isDoubleHit follows the same pattern.
     */
    public void setWeekStar(boolean isWeekStar) {
        this.isWeekStar = isWeekStar;
    }

    public boolean isDoubleHit() {
        return isDoubleHit;
    }

    public void setDoubleHit(boolean isDoubleHit) {
        this.isDoubleHit = isDoubleHit;
    }

    public int getIsBoxGift() {
        return isBoxGift;
    }

    public void setIsBoxGift(int isBoxGift) {
        this.isBoxGift = isBoxGift;
    }

    /**
     * The getter keeps the Is in its name even though the field itself is public.
     */
    public boolean getIsExcluGift() {
        return isExcluGift;
    }

    public void setIsExcluGift(boolean isExcluGift) {
        this.isExcluGift = isExcluGift;
    }

    public boolean getIsCall() {
        return isCall;
    }

    public void setIsCall(boolean isCall) {
        this.isCall = isCall;
    }

    public boolean getIsTricky() {
        return isTricky;
    }

    public void setIsTricky(boolean isTricky) {
        this.isTricky = isTricky;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public int getUserGiftPurseNum() {
        return userGiftPurseNum;
    }

    public void setUserGiftPurseNum(int userGiftPurseNum) {
        this.userGiftPurseNum = userGiftPurseNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
