/*
 * Serializable holder for one open-screen item: an id plus image, SVGA image and video URLs, each
 * a plain field with its own getter and setter.
 */
package com.pelridor.xchat_core.initial;

import java.io.Serializable;

public class AppOpenScreenDTO implements Serializable {
    /**
     * Fields are package-private, so code in this package can also read them without the getters.
     */
    String imgUrl;
    String svgaImgUrl;
    String videoUrl;
    long id;

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSvgaImgUrl() {
        return svgaImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSvgaImgUrl(String svgaImgUrl) {
        this.svgaImgUrl = svgaImgUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
