package com.pelridor.xchat_core.galvovan;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One sign-in day or task of the task center. itemType 1 is a section title row, 0 a task row.
 * missionStatus: 1 not done, 2 done and the reward can be claimed, 3 reward claimed.
 */
public class GalvoVanBean implements MultiItemEntity {

    private int missionId;
    private String missionName;
    private String picUrl;
    private double mcoinAmount;
    private int missionStatus;
    private int itemType;

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public double getMcoinAmount() {
        return mcoinAmount;
    }

    public void setMcoinAmount(double mcoinAmount) {
        this.mcoinAmount = mcoinAmount;
    }

    public int getMissionStatus() {
        return missionStatus;
    }

    public void setMissionStatus(int missionStatus) {
        this.missionStatus = missionStatus;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
