/*
 * Describes whether a novice offer should be shown and which gift and which car come with it,
 * holding both payloads in nested static classes. Java serialization of an instance walks into
 * giftVO and giftCarVO, which is why both nested types also implement Serializable; without that
 * marker, writeObject would throw NotSerializableException once either field is non-null. Every
 * member is a plain field with a getter and setter, and no value is checked.
 */
package com.pelridor.xchat_core.home;

import java.io.Serializable;

public class CheckNoviceInfo implements Serializable {

    /**
     * 是否显示
     */
    private boolean isShow;

    /**
     * Either payload may stay null, and nothing here requires a gift or a car to be present when
     * isShow is true.
     */
    private GiftVODTO giftVO;
    private GiftCarVODTO giftCarVO;

    public GiftCarVODTO getGiftCarVO() {
        return giftCarVO;
    }

    public GiftVODTO getGiftVO() {
        return giftVO;
    }

    /**
     * The accessors are named isIsShow and setIsShow for the field isShow, so JavaBeans
     * introspection reports the property as isShow rather than show. Renaming either the field or
     * the accessors changes what bean-based tools see.
     */
    public boolean isIsShow() {
        return isShow;
    }

    public void setGiftCarVO(GiftCarVODTO giftCarVO) {
        this.giftCarVO = giftCarVO;
    }

    public void setGiftVO(GiftVODTO giftVO) {
        this.giftVO = giftVO;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Because the class is static, it holds no reference to an outer CheckNoviceInfo, so it can be
     * built and serialized on its own.
     */
    public static class GiftVODTO implements Serializable {

        private int giftId;
        private String giftName;
        private int goldPrice;
        private String picUrl;

        public int getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGoldPrice() {
            return goldPrice;
        }

        public String getPicUrl() {
            return picUrl;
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

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /**
     * Each field is stored exactly as set, with no conversion or validation, and like GiftVODTO
     * this class can be created and serialized without an outer instance.
     */
    public static class GiftCarVODTO implements Serializable {
        /**
         * buyType :购买的方式，0表示单独购买该坐骑，1表示赠送坐骑
         */

        private int carId;
        private String carName;
        private String picUrl;
        private String vggUrl;
        private int carStatus;
        private String gifUrl;
        private int goldPrice;
        private int effectiveTime;
        private String markPic;
        private boolean allowPurse;
        private boolean isTimeLimit;
        /**
         * createTime is kept as a String and never parsed here, so its format is whatever the
         * supplier sends.
         */
        private String createTime;
        private int leftLevel;
        private boolean hasGifPic;
        /**
         * hasGifPic and hasVggPic are set independently of gifUrl and vggUrl, so a flag can be
         * true while its URL is null, or the reverse.
         */
        private boolean hasVggPic;
        private int buyType;
        private int seqNo;

        public int getBuyType() {
            return buyType;
        }

        public int getCarId() {
            return carId;
        }

        public String getCarName() {
            return carName;
        }

        public int getCarStatus() {
            return carStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getEffectiveTime() {
            return effectiveTime;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public int getGoldPrice() {
            return goldPrice;
        }

        public int getLeftLevel() {
            return leftLevel;
        }

        public String getMarkPic() {
            return markPic;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getSeqNo() {
            return seqNo;
        }

        public String getVggUrl() {
            return vggUrl;
        }

        public boolean isAllowPurse() {
            return allowPurse;
        }

        public boolean isHasGifPic() {
            return hasGifPic;
        }

        public boolean isHasVggPic() {
            return hasVggPic;
        }

        /**
         * isIsTimeLimit uses the same doubled prefix as isIsShow, which gives the bean property
         * the name isTimeLimit.
         */
        public boolean isIsTimeLimit() {
            return isTimeLimit;
        }

        public void setAllowPurse(boolean allowPurse) {
            this.allowPurse = allowPurse;
        }

        /**
         * Any int is accepted, and nothing here limits buyType to the two values listed in the
         * comment above.
         */
        public void setBuyType(int buyType) {
            this.buyType = buyType;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public void setCarStatus(int carStatus) {
            this.carStatus = carStatus;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEffectiveTime(int effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
        }

        public void setGoldPrice(int goldPrice) {
            this.goldPrice = goldPrice;
        }

        public void setHasGifPic(boolean hasGifPic) {
            this.hasGifPic = hasGifPic;
        }

        public void setHasVggPic(boolean hasVggPic) {
            this.hasVggPic = hasVggPic;
        }

        public void setIsTimeLimit(boolean isTimeLimit) {
            this.isTimeLimit = isTimeLimit;
        }

        public void setLeftLevel(int leftLevel) {
            this.leftLevel = leftLevel;
        }

        public void setMarkPic(String markPic) {
            this.markPic = markPic;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setSeqNo(int seqNo) {
            this.seqNo = seqNo;
        }

        public void setVggUrl(String vggUrl) {
            this.vggUrl = vggUrl;
        }
    }
}
