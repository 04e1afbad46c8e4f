/*
 * Describes one chat background choice (id, selected flag, picture URL, display name and day
 * count) and lets Android pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the five fields in one fixed order. CREATOR is what the platform calls to
 * rebuild instances from a Parcel.
 */
package com.pelridor.xchat_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ChatSelectBgBean implements Parcelable {
    public String id;
    public int isSelect;
    public String picUrl;
    private String name;
    private int days;


    public ChatSelectBgBean() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The name field is reached only through getBackName and setBackName, not under its own name.
     */
    public String getBackName() {
        return this.name;
    }

    public int getDays() {
        return this.days;
    }

    public void setBackName(String name) {
        this.name = name;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * The days field is left out of this text.
     */
    public String toString() {
        return "ChatSelectBgBean{id='" + this.id + '\'' + ", isSelect=" + this.isSelect + ", picUrl='" + this.picUrl + '\'' + ", name='" + this.name + '\'' + '}';
    }

    public interface BgNo {
    }

    /**
     * The write order (id, isSelect, picUrl, name, days) must match the reads in the Parcel
     * constructor. Swapping any two would hand fields each other's values when the object is
     * rebuilt.
     */
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.isSelect);
        dest.writeString(this.picUrl);
        dest.writeString(this.name);
        dest.writeInt(this.days);
    }

    public ChatSelectBgBean(String id, int isSelect, String picUrl, String name, int days) {
        this.id = id;
        this.isSelect = isSelect;
        this.picUrl = picUrl;
        this.name = name;
        this.days = days;
    }

    protected ChatSelectBgBean(Parcel in) {
        this.id = in.readString();
        this.isSelect = in.readInt();
        this.picUrl = in.readString();
        this.name = in.readString();
        this.days = in.readInt();
    }

    public static final Creator<ChatSelectBgBean> CREATOR = new Creator<ChatSelectBgBean>() {
        public ChatSelectBgBean createFromParcel(Parcel source) {
            return new ChatSelectBgBean(source);
        }

        public ChatSelectBgBean[] newArray(int size) {
            return new ChatSelectBgBean[size];
        }
    };
}
