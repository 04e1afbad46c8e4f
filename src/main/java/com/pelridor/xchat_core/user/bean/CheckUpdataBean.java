/*
 * Serializable holder for one version-check answer; getVersions in VersionsCoreImpl reduces it to
 * status != 1, while checkVersion passes the whole object to its listeners.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

/**
 * Version check answer: status 1 = up to date, 2 = update offered, 3 = update required.
 */
public class CheckUpdataBean implements Serializable {

    /**
     * Stays 0 when never set, and getVersions treats 0 like any other value that is not 1.
     */
    private int status;
    private String updateVersion;
    private String updateVersionDesc;
    private String downloadUrl;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getUpdateVersionDesc() {
        return updateVersionDesc;
    }

    public void setUpdateVersionDesc(String updateVersionDesc) {
        this.updateVersionDesc = updateVersionDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
