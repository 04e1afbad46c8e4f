/*
 * Mutable holder with public fields that pairs a local URL with a remote URL, plus an int postion
 * that toString leaves out.
 */
package com.pelridor.xchat_core.bean;

public class UploadSucceedInfo {

    public String localUrl;
    public String remoteUrl;
    public int postion;

    @Override
    public String toString() {
        return "UploadSucceedInfo{" +
                "localUrl='" + localUrl + '\'' +
                ", remoteUrl='" + remoteUrl + '\'' +
                '}';
    }
}
