/*
 * Holds a profile space's item data as plain mutable state: four lists of item entries and a
 * gift-wall count, with one nested static class for each list's element type. Values enter only
 * through setters and leave only through getters. No method here derives, validates or copies
 * anything, so an instance holds exactly what its last setter calls left. Every class implements
 * Serializable, so an instance can be written with Java serialization together with its nested
 * entries, as long as the list objects it holds are themselves serializable.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;
import java.util.List;

public class SpaceInfoBean implements Serializable {
    /**
     * Stays null until setGiftCarList is called, so getGiftCarList returns null rather than an
     * empty list and callers must check before iterating; the same holds for the other list
     * fields.
     */
    private List<GiftCarListBean> giftCarList;
    /**
     * Kept apart from giftWalllist because nothing counts the list: a list of 3 entries with
     * giftWallNum set to 10 is stored and returned that way.
     */
    private long giftWallNum;
    private List<GiftWalllistBean> giftWalllist;
    private List<HeadwearListBean> headwearList;
    private List<TaillightListBean> taillightList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's state; every list getter here works the same way.
     */
    public List<GiftCarListBean> getGiftCarList() {
        return giftCarList;
    }

    public long getGiftWallNum() {
        return giftWallNum;
    }

    public List<GiftWalllistBean> getGiftWalllist() {
        return giftWalllist;
    }

    public List<HeadwearListBean> getHeadwearList() {
        return headwearList;
    }

    public List<TaillightListBean> getTaillightList() {
        return taillightList;
    }

    /**
     * Stores the caller's list reference as is, with no copy or null check, so later edits the
     * caller makes to that list show through getGiftCarList, and passing null clears the field.
     */
    public void setGiftCarList(List<GiftCarListBean> giftCarList) {
        this.giftCarList = giftCarList;
    }

    public void setGiftWallNum(long giftWallNum) {
        this.giftWallNum = giftWallNum;
    }

    public void setGiftWalllist(List<GiftWalllistBean> giftWalllist) {
        this.giftWalllist = giftWalllist;
    }

    public void setHeadwearList(List<HeadwearListBean> headwearList) {
        this.headwearList = headwearList;
    }

    public void setTaillightList(List<TaillightListBean> taillightList) {
        this.taillightList = taillightList;
    }

    /**
     * One entry of taillightList. Unlike HeadwearListBean and GiftCarListBean, it keeps hasGifPic,
     * hasVggPic and isTimeLimit as int rather than boolean and adds createTime, delFlag, seqNo,
     * taillightStatus and iosPicUrl, so code that handles all three item kinds alike must convert
     * these flags.
     */
    public static class TaillightListBean implements Serializable {
        /**
         * Stored beside the int isPurse field; no method links the two, so setting one leaves the
         * other unchanged.
         */
        private boolean allowPurse;
        private int buyType;
        /**
         * A long here, whereas GiftWalllistBean.createTime is a String; neither class converts
         * between the two forms.
         */
        private long createTime;
        /**
         * days, daysRemaining and effectiveTime are set separately and nothing derives one from
         * another, so days 30 with daysRemaining 45 is stored as given.
         */
        private int days;
        private int daysRemaining;
        private int delFlag;
        private int effectiveTime;
        private String gifUrl;
        private int goldPrice;
        /**
         * Int flag with no range check: any value passed to setHasGifPic comes back unchanged from
         * getHasGifPic, and the same applies to hasVggPic, isPurse and isTimeLimit.
         */
        private int hasGifPic;
        private int hasVggPic;
        private String iosPicUrl;
        private int isPurse;
        private int isTimeLimit;
        private int leftLevel;
        private String markPic;
        private String picUrl;
        /**
         * Only stored; nothing in this class sorts taillightList by seqNo, so list order is
         * whatever the setter received.
         */
        private int seqNo;
        private int taillightId;
        private String taillightName;
        private int taillightStatus;
        private String vggUrl;

        public int getBuyType() {
            return buyType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getDays() {
            return days;
        }

        public int getDaysRemaining() {
            return daysRemaining;
        }

        public int getDelFlag() {
            return delFlag;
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

        public int getHasGifPic() {
            return hasGifPic;
        }

        public int getHasVggPic() {
            return hasVggPic;
        }

        public String getIosPicUrl() {
            return iosPicUrl;
        }

        public int getIsPurse() {
            return isPurse;
        }

        public int getIsTimeLimit() {
            return isTimeLimit;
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

        public int getTaillightId() {
            return taillightId;
        }

        public String getTaillightName() {
            return taillightName;
        }

        public int getTaillightStatus() {
            return taillightStatus;
        }

        public String getVggUrl() {
            return vggUrl;
        }

        /**
         * The only boolean accessor in this class; the other flags are read through int getters
         * such as getIsPurse and getIsTimeLimit.
         */
        public boolean isAllowPurse() {
            return allowPurse;
        }

        public void setAllowPurse(boolean allowPurse) {
            this.allowPurse = allowPurse;
        }

        public void setBuyType(int buyType) {
            this.buyType = buyType;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setDaysRemaining(int daysRemaining) {
            this.daysRemaining = daysRemaining;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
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

        public void setHasGifPic(int hasGifPic) {
            this.hasGifPic = hasGifPic;
        }

        public void setHasVggPic(int hasVggPic) {
            this.hasVggPic = hasVggPic;
        }

        public void setIosPicUrl(String iosPicUrl) {
            this.iosPicUrl = iosPicUrl;
        }

        public void setIsPurse(int isPurse) {
            this.isPurse = isPurse;
        }

        public void setIsTimeLimit(int isTimeLimit) {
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

        public void setTaillightId(int taillightId) {
            this.taillightId = taillightId;
        }

        public void setTaillightName(String taillightName) {
            this.taillightName = taillightName;
        }

        public void setTaillightStatus(int taillightStatus) {
            this.taillightStatus = taillightStatus;
        }

        public void setVggUrl(String vggUrl) {
            this.vggUrl = vggUrl;
        }

        public static class CreateTimeBean implements Serializable{

            private int date;
            private int day;
            private int hours;
            private int minutes;
            private int month;
            private int nanos;
            private int seconds;
            private long time;
            private int timezoneOffset;
            private int year;
        }
    }
    
    /**
     * One entry of headwearList, with boolean picture and time-limit flags; its accessors mirror
     * GiftCarListBean's, with headwearId and headwearName in place of carId and carName.
     */
    public static class HeadwearListBean implements Serializable{

        private boolean allowPurse;
        private int buyType;
        private int days;
        private int daysRemaining;
        private int effectiveTime;
        private String gifUrl;
        private int goldPrice;
        private boolean hasGifPic;
        private boolean hasVggPic;
        private int headwearId;
        private String headwearName;
        private int isPurse;
        private boolean isTimeLimit;
        private int leftLevel;
        private String markPic;
        private String picUrl;
        private boolean timeLimit;
        private String vggUrl;


        public int getBuyType() {
            return buyType;
        }

        public int getDays() {
            return days;
        }

        public int getDaysRemaining() {
            return daysRemaining;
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

        public int getHeadwearId() {
            return headwearId;
        }

        public String getHeadwearName() {
            return headwearName;
        }

        public int getIsPurse() {
            return isPurse;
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
         * Returns the isTimeLimit field, the one setTimeLimit writes, so setTimeLimit(true)
         * followed by this call gives true.
         */
        public boolean isTimeLimit() {
            return isTimeLimit;
        }

        public void setAllowPurse(boolean allowPurse) {
            this.allowPurse = allowPurse;
        }

        public void setBuyType(int buyType) {
            this.buyType = buyType;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setDaysRemaining(int daysRemaining) {
            this.daysRemaining = daysRemaining;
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

        public void setHeadwearId(int headwearId) {
            this.headwearId = headwearId;
        }

        public void setHeadwearName(String headwearName) {
            this.headwearName = headwearName;
        }

        public void setIsPurse(int isPurse) {
            this.isPurse = isPurse;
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

        public void setTimeLimit(boolean timeLimit) {
            isTimeLimit = timeLimit;
        }

        public void setVggUrl(String vggUrl) {
            this.vggUrl = vggUrl;
        }
    }

    /**
     * One entry of giftWalllist. Unlike the other item beans it has no purchase or duration
     * fields, and it keeps createTime as a String that nothing here parses.
     */
    public static class GiftWalllistBean implements Serializable {

        private String createTime;
        private int giftId;
        private String giftName;
        private int giftType;
        private int giftWallId;
        private int giftWallSeqNo;
        private int goldPrice;
        private String picUrl;
        /**
         * No check on the count: zero or negative values passed to setReciveCount are stored and
         * returned as given.
         */
        private int reciveCount;
        /**
         * An int here, so it holds values only up to 2147483647, while VirtualCurrencyInfo and
         * UnionLevelBrand keep their ids as long.
         */
        private int uid;

        public String getCreateTime() {
            return createTime;
        }

        public int getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGiftType() {
            return giftType;
        }

        public int getGiftWallId() {
            return giftWallId;
        }

        public int getGiftWallSeqNo() {
            return giftWallSeqNo;
        }

        public int getGoldPrice() {
            return goldPrice;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getReciveCount() {
            return reciveCount;
        }

        public int getUid() {
            return uid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public void setGiftWallId(int giftWallId) {
            this.giftWallId = giftWallId;
        }

        public void setGiftWallSeqNo(int giftWallSeqNo) {
            this.giftWallSeqNo = giftWallSeqNo;
        }

        public void setGoldPrice(int goldPrice) {
            this.goldPrice = goldPrice;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setReciveCount(int reciveCount) {
            this.reciveCount = reciveCount;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * One entry of giftCarList. Each field has exactly one getter and one setter, and the picture
     * and time-limit flags are booleans.
     */
    public static class GiftCarListBean implements Serializable {

        private boolean allowPurse;
        private int buyType;
        private int carId;
        private String carName;
        private int days;
        private int daysRemaining;
        private int effectiveTime;
        private String gifUrl;
        /**
         * goldPrice is an int in every nested bean here, with no sign or range check, so it is
         * stored exactly as set.
         */
        private int goldPrice;
        private boolean hasGifPic;
        private boolean hasVggPic;
        /**
         * Int purchase flag held next to the boolean allowPurse; the two are set independently and
         * never reconciled.
         */
        private int isPurse;
        private boolean isTimeLimit;
        private int leftLevel;
        private String markPic;
        private String picUrl;
        private String vggUrl;

        public int getBuyType() {
            return buyType;
        }

        public int getCarId() {
            return carId;
        }

        public String getCarName() {
            return carName;
        }

        public int getDays() {
            return days;
        }

        public int getDaysRemaining() {
            return daysRemaining;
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

        public int getIsPurse() {
            return isPurse;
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

        public boolean isTimeLimit() {
            return isTimeLimit;
        }

        public void setAllowPurse(boolean allowPurse) {
            this.allowPurse = allowPurse;
        }

        public void setBuyType(int buyType) {
            this.buyType = buyType;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setDaysRemaining(int daysRemaining) {
            this.daysRemaining = daysRemaining;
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

        public void setIsPurse(int isPurse) {
            this.isPurse = isPurse;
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

        /**
         * Assigns the isTimeLimit field, the same one isTimeLimit() reads, so setTimeLimit(false)
         * followed by isTimeLimit() gives false.
         */
        public void setTimeLimit(boolean timeLimit) {
            isTimeLimit = timeLimit;
        }

        public void setVggUrl(String vggUrl) {
            this.vggUrl = vggUrl;
        }
    }

}
