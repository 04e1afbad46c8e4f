/*
 * Holds the hasGoogleId, hasQq and hasWx booleans plus an int giftDrawEnable, each set and read
 * through plain accessors.
 */
package com.pelridor.xchat_core.user.bean;

public class ThirdBindInfo {
    /**
     * Kept as an int rather than a boolean, and stored with no range check.
     */
    private int giftDrawEnable;
    private boolean hasGoogleId;
    private boolean hasQq;
    private boolean hasWx;

    public int getGiftDrawEnable() {
        return giftDrawEnable;
    }

    public boolean isHasGoogleId() {
        return hasGoogleId;
    }

    public boolean isHasQq() {
        return hasQq;
    }

    public boolean isHasWx() {
        return hasWx;
    }

    public void setGiftDrawEnable(int giftDrawEnable) {
        this.giftDrawEnable = giftDrawEnable;
    }

    public void setHasGoogleId(boolean hasGoogleId) {
        this.hasGoogleId = hasGoogleId;
    }

    public void setHasQq(boolean hasQq) {
        this.hasQq = hasQq;
    }

    public void setHasWx(boolean hasWx) {
        this.hasWx = hasWx;
    }
}
