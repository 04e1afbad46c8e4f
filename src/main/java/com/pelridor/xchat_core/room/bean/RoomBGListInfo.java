/*
 * Describes one room background as a serializable bean whose accessors pass values through
 * unchanged.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * 房间背景
 */
public class RoomBGListInfo implements Serializable {

    /**
     * id and picUrl are public, so they can be read or written directly as well as through the
     * accessors below.
     */
    public String id;
    public String picUrl;
    private String backName;
    /**
     * Kept per instance; nothing here makes sure only one background in a list is checked.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBackName() {
        return backName;
    }

    public void setBackName(String backName) {
        this.backName = backName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
