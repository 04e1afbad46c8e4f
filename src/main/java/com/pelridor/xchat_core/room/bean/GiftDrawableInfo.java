/*
 * Pairs a uid with a giftDrawEnable value, both longs, with no logic beyond getters and setters.
 */
package com.pelridor.xchat_core.room.bean;

public class GiftDrawableInfo {

    private long giftDrawEnable;
    private long uid;

    public long getGiftDrawEnable() {
        return giftDrawEnable;
    }

    public long getUid() {
        return uid;
    }

    public void setGiftDrawEnable(long giftDrawEnable) {
        this.giftDrawEnable = giftDrawEnable;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
