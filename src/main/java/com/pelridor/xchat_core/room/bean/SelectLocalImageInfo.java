/*
 * Serializable holder pairing a local image path with a boolean click flag, which start as null
 * and false.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

public class SelectLocalImageInfo implements Serializable {

    private String localpath;
    private boolean isClick;

    public String getLocalpath() {
        return localpath;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }
}
