/*
 * Carries one gift wall entry (owner uid, gift id, receive count, gift name and picture URL) so it
 * can move between Android components either by Java serialization or as a Parcelable.
 * writeToParcel and the Parcel constructor handle the five fields in one fixed order, and CREATOR
 * rebuilds instances from a Parcel through that constructor.
 */
package com.pelridor.xchat_core.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 礼物墙
 */
public class GiftWallInfo implements Serializable, Parcelable {

    private long uid;
    private int giftId;
    private int reciveCount;
    private String giftName;
    private String picUrl;

    public long getUid() {
        return uid;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getReciveCount() {
        return reciveCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setReciveCount(int reciveCount) {
        this.reciveCount = reciveCount;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order long, int, int, String, String must match the read order in the Parcel
        // constructor exactly; reordering a field, or adding one on only one side, shifts every
        // later value.
        dest.writeLong(this.uid);
        dest.writeInt(this.giftId);
        dest.writeInt(this.reciveCount);
        dest.writeString(this.giftName);
        dest.writeString(this.picUrl);
    }

    public GiftWallInfo() {
    }

    protected GiftWallInfo(Parcel in) {
        this.uid = in.readLong();
        this.giftId = in.readInt();
        this.reciveCount = in.readInt();
        this.giftName = in.readString();
        this.picUrl = in.readString();
    }

    public static final Creator<GiftWallInfo> CREATOR = new Creator<GiftWallInfo>() {
        @Override
        public GiftWallInfo createFromParcel(Parcel source) {
            return new GiftWallInfo(source);
        }

        @Override
        public GiftWallInfo[] newArray(int size) {
            return new GiftWallInfo[size];
        }
    };
}
