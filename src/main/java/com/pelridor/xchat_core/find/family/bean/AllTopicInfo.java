/*
 * Carries one topic's fields as a Parcelable: writeToParcel writes them in a fixed order, and
 * CREATOR rebuilds an instance by reading them back through the Parcel constructor in the same
 * order.
 */
package com.pelridor.xchat_core.find.family.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AllTopicInfo implements Parcelable {
    private int id;
    private String title;
    private String lead;
    private String pic;
    private int examine;
    private int momentsNum;

    /**
     * Builds an empty instance, with all numbers 0 and all text null, to be filled through the
     * setters.
     */
    public AllTopicInfo() {
    }

    /**
     * These reads must mirror writeToParcel one to one in order and type; adding a field to only
     * one side shifts every later value, so title could be read into lead.
     */
    protected AllTopicInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        lead = in.readString();
        pic = in.readString();
        examine = in.readInt();
        momentsNum = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling; newArray supplies
     * typed arrays for lists of topics.
     */
    public static final Creator<AllTopicInfo> CREATOR = new Creator<AllTopicInfo>() {
        @Override
        public AllTopicInfo createFromParcel(Parcel in) {
            return new AllTopicInfo(in);
        }

        @Override
        public AllTopicInfo[] newArray(int size) {
            return new AllTopicInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(lead);
        dest.writeString(pic);
        dest.writeInt(examine);
        dest.writeInt(momentsNum);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLead() {
        return lead;
    }

    public void setLead(String lead) {
        this.lead = lead;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getExamine() {
        return examine;
    }

    public void setExamine(int examine) {
        this.examine = examine;
    }

    public int getMomentsNum() {
        return momentsNum;
    }

    public void setMomentsNum(int momentsNum) {
        this.momentsNum = momentsNum;
    }
}
