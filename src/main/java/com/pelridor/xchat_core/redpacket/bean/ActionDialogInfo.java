/*
 * Plain serializable holder for an activity's pop-up settings: an id and name, whether a pop-up
 * window is shown, a picture and location for it, a skip type with a target URL, and an alert
 * version string. Each of the eight private fields is reached only through its getter and setter,
 * and toString prints all eight for logging.
 */
package com.pelridor.xchat_core.redpacket.bean;

import java.io.Serializable;

/**
 * Java serialization works here because every field is a String, boolean or int; a field of a
 * non-serializable type would break it.
 */
public class ActionDialogInfo implements Serializable {

    /**
     * actId :
     * alertWin : true
     * alertWinPic :
     * alertWinLoc :
     * skipType : 0
     * skipUrl :
     * actAlertVersion :
     */
    private String actId;
    /**
     * Missing from the key sample above, but set, read and printed like the other fields.
     */
    private String actName;
    /**
     * Primitive, so it is false rather than null when never set.
     */
    private boolean alertWin;
    private String alertWinPic;
    private String alertWinLoc;
    /**
     * Primitive, so it is 0 when never set, matching the sample value above.
     */
    private int skipType;
    private String skipUrl;
    private String actAlertVersion;

    public String getActAlertVersion() {
        return actAlertVersion;
    }

    public String getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getAlertWinLoc() {
        return alertWinLoc;
    }

    public String getAlertWinPic() {
        return alertWinPic;
    }

    public int getSkipType() {
        return skipType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public boolean isAlertWin() {
        return alertWin;
    }

    public void setActAlertVersion(String actAlertVersion) {
        this.actAlertVersion = actAlertVersion;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setAlertWin(boolean alertWin) {
        this.alertWin = alertWin;
    }

    public void setAlertWinLoc(String alertWinLoc) {
        this.alertWinLoc = alertWinLoc;
    }

    public void setAlertWinPic(String alertWinPic) {
        this.alertWinPic = alertWinPic;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    @Override
    public String toString() {
        // Unset string fields print as null, and skipType is quoted like the strings, e.g.
        // skipType='0'.
        return "ActionDialogInfo{" +
                "actId='" + actId + '\'' +
                ", actName='" + actName + '\'' +
                ", alertWin=" + alertWin +
                ", alertWinPic='" + alertWinPic + '\'' +
                ", alertWinLoc='" + alertWinLoc + '\'' +
                ", skipType='" + skipType + '\'' +
                ", skipUrl='" + skipUrl + '\'' +
                ", actAlertVersion='" + actAlertVersion + '\'' +
                '}';
    }
}
