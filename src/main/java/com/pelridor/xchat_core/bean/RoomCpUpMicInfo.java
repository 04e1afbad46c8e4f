/*
 * Holds a nick, avatar, uid and erbanNo for a user and the same four for a couple partner, plus an
 * svgaUrl and a videoUrl, as a mutable Parcelable bean. Instances are filled through setters or
 * rebuilt from a Parcel through CREATOR.
 */
package com.pelridor.xchat_core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomCpUpMicInfo implements Parcelable {
    private String coupleNick;
    private String nick;
    private String avatar;
    private String coupleAvatar;
    private String svgaUrl;
    /**
     * Unlike the int ids in the other beans, these ids are long, so writeLong and readLong carry
     * all 64 bits.
     */
    private long uid;
    private long erbanNo;
    private long coupleUid;
    private long coupleErbanNo;
    /**
     * Declared last and parcelled last, after the four longs. Its accessors sit below the Parcel
     * constructor instead of with the other getters.
     */
    private String videoUrl;

    /**
     * Leaves every string null and every long 0 until the setters run.
     */
    public RoomCpUpMicInfo() {
    }

    public String getCoupleNick() {
        return coupleNick;
    }

    public void setCoupleNick(String coupleNick) {
        this.coupleNick = coupleNick;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoupleAvatar() {
        return coupleAvatar;
    }

    public void setCoupleAvatar(String coupleAvatar) {
        this.coupleAvatar = coupleAvatar;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public long getCoupleUid() {
        return coupleUid;
    }

    public void setCoupleUid(long coupleUid) {
        this.coupleUid = coupleUid;
    }

    public long getCoupleErbanNo() {
        return coupleErbanNo;
    }

    public void setCoupleErbanNo(long coupleErbanNo) {
        this.coupleErbanNo = coupleErbanNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        // Prints all ten fields, quoting the six strings, so a null string shows as 'null'.
        return "RoomCpUpMicInfo{" +
                "coupleNick='" + coupleNick + '\'' +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", coupleAvatar='" + coupleAvatar + '\'' +
                ", svgaUrl='" + svgaUrl + '\'' +
                ", uid=" + uid +
                ", erbanNo=" + erbanNo +
                ", coupleUid=" + coupleUid +
                ", coupleErbanNo=" + coupleErbanNo +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings, then four longs, then videoUrl. The Parcel constructor reads exactly this sequence.
        // Any reordering or type change must be made on both sides together.
        dest.writeString(this.coupleNick);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeString(this.coupleAvatar);
        dest.writeString(this.svgaUrl);
        dest.writeLong(this.uid);
        dest.writeLong(this.erbanNo);
        dest.writeLong(this.coupleUid);
        dest.writeLong(this.coupleErbanNo);
        dest.writeString(this.videoUrl);
    }


    /**
     * Mirrors writeToParcel: the strings first, then uid, erbanNo, coupleUid, coupleErbanNo, then videoUrl.
     */
    protected RoomCpUpMicInfo(Parcel in) {
        this.coupleNick = in.readString();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.coupleAvatar = in.readString();
        this.svgaUrl = in.readString();
        this.uid = in.readLong();
        this.erbanNo = in.readLong();
        this.coupleUid = in.readLong();
        this.coupleErbanNo = in.readLong();
        this.videoUrl = in.readString();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Android finds this field by reflection when unparcelling, so it must stay public, static,
     * final and named CREATOR. It delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<RoomCpUpMicInfo> CREATOR = new Parcelable.Creator<RoomCpUpMicInfo>() {
        @Override
        public RoomCpUpMicInfo createFromParcel(Parcel source) {
            return new RoomCpUpMicInfo(source);
        }

        @Override
        public RoomCpUpMicInfo[] newArray(int size) {
            // Returns an array of nulls, used when a typed array of these objects is read from a
            // Parcel.
            return new RoomCpUpMicInfo[size];
        }
    };
}
