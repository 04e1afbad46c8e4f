package com.pelridor.xchat_core.home;

import java.io.Serializable;

/**
 * Result of an upload handed to the screens: the screen that asked for it and the file URL.
 */
public class CoreClientTransmitInfo implements Serializable {
    private String activityName;
    private String url;

    public CoreClientTransmitInfo() {
    }

    public CoreClientTransmitInfo(String activityName, String url) {
        this.activityName = activityName;
        this.url = url;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
