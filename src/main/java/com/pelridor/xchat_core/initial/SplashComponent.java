package com.pelridor.xchat_core.initial;

import java.io.Serializable;

/**
 * Splash screen set by the server: picture, link opened on tap and link type (0 = no link).
 */
public class SplashComponent implements Serializable {
    private String pict;
    private String link;
    private int type;

    public String getPict() {
        return pict;
    }

    public void setPict(String pict) {
        this.pict = pict;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SplashComponent{pict='" + pict + "', link='" + link + "', type=" + type + '}';
    }
}
