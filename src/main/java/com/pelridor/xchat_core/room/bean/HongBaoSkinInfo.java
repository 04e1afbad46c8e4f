/*
 * Serializable holder for one entry with a redCoverId, redName, redUrl and endTime, the
 * expireStatus and useStatus flags, two isHongBao… flags, and an isSelected flag declared after
 * the methods. Only getters and setters touch the fields.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

public class HongBaoSkinInfo implements Serializable {

    private long endTime;
    private boolean expireStatus;
    /**
     * Fields with an is prefix get accessors without it (isHongBaoAcquiesce/setHongBaoAcquiesce).
     * JavaBean-style introspection therefore sees the property hongBaoAcquiesce, while field-based
     * mapping sees isHongBaoAcquiesce.
     */
    private boolean isHongBaoAcquiesce;
    private boolean isHongBaoVainEntrance;
    private int redCoverId;
    private String redName;
    private String redUrl;
    private boolean useStatus;

    public long getEndTime() {
        return endTime;
    }

    public int getRedCoverId() {
        return redCoverId;
    }

    public String getRedName() {
        return redName;
    }

    public String getRedUrl() {
        return redUrl;
    }

    public boolean isExpireStatus() {
        return expireStatus;
    }

    public boolean isHongBaoAcquiesce() {
        return isHongBaoAcquiesce;
    }

    public boolean isHongBaoVainEntrance() {
        return isHongBaoVainEntrance;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isUseStatus() {
        return useStatus;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExpireStatus(boolean expireStatus) {
        this.expireStatus = expireStatus;
    }

    public void setHongBaoAcquiesce(boolean hongBaoAcquiesce) {
        isHongBaoAcquiesce = hongBaoAcquiesce;
    }

    public void setHongBaoVainEntrance(boolean hongBaoVainEntrance) {
        isHongBaoVainEntrance = hongBaoVainEntrance;
    }

    public void setRedCoverId(int redCoverId) {
        this.redCoverId = redCoverId;
    }

    public void setRedName(String redName) {
        this.redName = redName;
    }

    public void setRedUrl(String redUrl) {
        this.redUrl = redUrl;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUseStatus(boolean useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * Although it sits after the methods, it is an ordinary instance field: it defaults to false
     * and is serialized with the rest, since it is not transient.
     */
    private boolean isSelected;


}
