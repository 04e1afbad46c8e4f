/*
 * Holds one image entry with an id, a URI string and an isAdd flag set through setAdd; it is
 * Serializable and does nothing beyond storing these three values.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable{

    private long imageId;
    private String imageUri;
    private boolean isAdd;

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
