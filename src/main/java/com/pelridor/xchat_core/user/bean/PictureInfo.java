/*
 * Holds one picture entry with a remote url, a local Uri, an isAdd flag, a position and a location
 * address, and orders entries by position so a list of them can be sorted with Collections.sort.
 */
package com.pelridor.xchat_core.user.bean;

import android.net.Uri;

import java.io.Serializable;

public class PictureInfo implements Serializable,Comparable<PictureInfo> {

    private String url;
    private Uri uri;
    private boolean isAdd;
    private int postion;
    private String locationAddress;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    @Override
    public int compareTo(PictureInfo o) {
        // Orders by ascending position: positions 2 and 5 give 2 - 5 = -3, so the entry at 2 sorts
        // first, and equal positions compare as 0.
        return postion-o.postion;
    }
}
