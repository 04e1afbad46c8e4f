/*
 * Describes one decoration or gift item: a car, headwear, bubble, taillight, sonic or gift, with
 * its names, ids, images, price, purchase and selection flags, and time limits. It is
 * Serializable, and also Parcelable so it can be passed between Android components. The Parcel
 * constructor and writeToParcel move every field through the Parcel in one fixed order. That
 * shared order is the contract between them: a field added, removed or retyped on one side must
 * change at the same position on the other. The CREATOR field is how Android rebuilds instances
 * from a Parcel.
 */
package com.pelridor.xchat_core.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SyviNexBean2 implements Serializable, Parcelable {

    private int carId;//坐骑ID
    private String carName;//坐骑名称
    private boolean timeLimit;//是否限时，true：限时； false：不限时
    private int headwearId;
    private int bubbleId;
    private int taillightId;
    private int sonicId;

    private int giftType;//礼物类型
    private int giftId;//礼物ID

    /**
     * Field initializers run before the constructor body, and the Parcel constructor then
     * overwrites this value with the parcelled flag.
     */
    private boolean allowPurse = true;
    private String headwearName;//头饰名称
    private String bubbleName;
    private String taillightName;//尾灯名称
    private String sonicName;//音波名称
    private int sizeType;
    private int isSelect = this.isPurse;//是否选择
    private int isPurse;//是否购买
    private String giftName;//礼物名称
    private String markPic;//角标图片
    private String vggUrl;//vgg下载地址
    private String textColorCode;
    private int buyType;
    private long createTime;//创建时间（时间戳）
    private int daysRemaining;//剩余时间
    private int effectiveTime;//有效时间
    private int goldPrice;//价值
    private int reciveCount;//接收礼物数量
    private long giftWallSeqNo;
    private String picUrl;

    /**
     * A Parcel carries no field names, only values in sequence. Each read here must match the type
     * and position of the write in writeToParcel, or every later field is read from the wrong
     * bytes.
     */
    protected SyviNexBean2(Parcel in) {
        headwearId = in.readInt();
        headwearName = in.readString();
        carId = in.readInt();
        carName = in.readString();
        picUrl = in.readString();
        markPic = in.readString();
        goldPrice = in.readInt();
        vggUrl = in.readString();
        isPurse = in.readInt();
        effectiveTime = in.readInt();
        daysRemaining = in.readInt();
        // Booleans travel as a single byte, so any nonzero byte reads as true; writeToParcel sends
        // 1 for true and 0 for false.
        allowPurse = in.readByte() != 0;
        isSelect = in.readInt();
        buyType = in.readInt();
        timeLimit = in.readByte() != 0;
        bubbleName = in.readString();
        bubbleId = in.readInt();
        taillightName = in.readString();
        taillightId = in.readInt();
        sonicId = in.readInt();
        sonicName = in.readString();
        textColorCode = in.readString();

        // createTime and giftWallSeqNo are longs, so they need readLong; readInt would consume
        // only half the value and shift every read after it.
        createTime = in.readLong();
        giftId = in.readInt();
        giftType = in.readInt();
        giftWallSeqNo = in.readLong();
        reciveCount = in.readInt();
        giftName = in.readString();
        sizeType = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR on any Parcelable class, and it must stay
     * public static. createFromParcel delegates to the Parcel constructor above.
     */
    public static final Creator<SyviNexBean2> CREATOR = new Creator<SyviNexBean2>() {
        @Override
        public SyviNexBean2 createFromParcel(Parcel in) {
            return new SyviNexBean2(in);
        }

        @Override
        public SyviNexBean2[] newArray(int size) {
            // Only allocates the array; every slot is null until the caller fills it.
            return new SyviNexBean2[size];
        }
    };

    public int getBubbleId() {
        return bubbleId;
    }

    public String getBubbleName() {
        return bubbleName;
    }

    public int getBuyType() {
        return buyType;
    }

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDaysRemaining() {
        return daysRemaining;
    }

    public int getEffectiveTime() {
        return effectiveTime;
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

    public long getGiftWallSeqNo() {
        return giftWallSeqNo;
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

    public int getIsSelect() {
        return isSelect;
    }

    public String getMarkPic() {
        return markPic;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getReciveCount() {
        return reciveCount;
    }

    public int getSizeType() {
        return sizeType;
    }

    public int getSonicId() {
        return sonicId;
    }

    public String getSonicName() {
        return sonicName;
    }

    public int getTaillightId() {
        return taillightId;
    }

    public String getTaillightName() {
        return taillightName;
    }

    public String getTextColorCode() {
        return textColorCode;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public boolean isAllowPurse() {
        return allowPurse;
    }

    public boolean isTimeLimit() {
        return timeLimit;
    }

    public void setAllowPurse(boolean allowPurse) {
        this.allowPurse = allowPurse;
    }

    public void setBubbleId(int bubbleId) {
        this.bubbleId = bubbleId;
    }

    public void setBubbleName(String bubbleName) {
        this.bubbleName = bubbleName;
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

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDaysRemaining(int daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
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

    public void setGiftWallSeqNo(long giftWallSeqNo) {
        this.giftWallSeqNo = giftWallSeqNo;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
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

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setMarkPic(String markPic) {
        this.markPic = markPic;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setReciveCount(int reciveCount) {
        this.reciveCount = reciveCount;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public void setSonicId(int sonicId) {
        this.sonicId = sonicId;
    }

    public void setSonicName(String sonicName) {
        this.sonicName = sonicName;
    }

    public void setTaillightId(int taillightId) {
        this.taillightId = taillightId;
    }

    public void setTaillightName(String taillightName) {
        this.taillightName = taillightName;
    }

    public void setTextColorCode(String textColorCode) {
        this.textColorCode = textColorCode;
    }

    public void setTimeLimit(boolean timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcelled fields are only ints, longs, booleans stored as bytes,
        // and strings, none of which is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(headwearId);
        // Parcel.writeString accepts null and readString gives null back, so a null name or URL
        // survives the round trip.
        parcel.writeString(headwearName);
        parcel.writeInt(carId);
        parcel.writeString(carName);
        parcel.writeString(picUrl);
        parcel.writeString(markPic);
        parcel.writeInt(goldPrice);
        parcel.writeString(vggUrl);
        parcel.writeInt(isPurse);
        parcel.writeInt(effectiveTime);
        parcel.writeInt(daysRemaining);
        // Written as 1 or 0 to match the nonzero test in the constructor; writeBoolean is not
        // used, so the byte layout on both sides stays the same.
        parcel.writeByte((byte) (allowPurse ? 1 : 0));
        parcel.writeInt(isSelect);
        parcel.writeInt(buyType);
        parcel.writeByte((byte) (timeLimit ? 1 : 0));
        parcel.writeString(bubbleName);
        parcel.writeInt(bubbleId);
        parcel.writeString(taillightName);
        parcel.writeInt(taillightId);
        parcel.writeInt(sonicId);
        parcel.writeString(sonicName);
        parcel.writeString(textColorCode);
        // The write order from here to the end must match the constructor's reads: long, int, int,
        // long, int, string, int.
        parcel.writeLong(createTime);
        parcel.writeInt(giftId);
        parcel.writeInt(giftType);
        parcel.writeLong(giftWallSeqNo);
        parcel.writeInt(reciveCount);
        parcel.writeString(giftName);
        parcel.writeInt(sizeType);
    }
}
