/*
 * Serializable holder for four share strings: title, desc, imgUrl and showUrl. Nothing checks
 * them, so any of them may be null.
 */
package com.pelridor.xchat_core.redpacket.bean;

import java.io.Serializable;

/**
 * Share content a web page hands to the app.
 */
public class WebViewInfo implements Serializable {

    private String title;
    private String desc;
    private String imgUrl;
    /**
     * showUrl is kept apart from imgUrl, and neither is parsed or checked as a URL here.
     */
    private String showUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }
}
