/*
 * Mutable holder for a pop-up banner that also serves as a list row: getItemType, from
 * MultiItemEntity, tells the multi-type adapter which layout to use.
 */
package com.pelridor.xchat_core.find;

import java.io.Serializable;

/**
 * A pop-up activity banner: picture, kind and where a tap leads.
 */
public class AlertInfo implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {

    /**
     * Reads 0 until setItemType is called, and the adapter picks the row layout by this value.
     */
    private int itemType;
    private String alertWinPic;
    private int skipType;
    private String skipUrl;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getAlertWinPic() {
        return alertWinPic;
    }

    public void setAlertWinPic(String alertWinPic) {
        this.alertWinPic = alertWinPic;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }
}
