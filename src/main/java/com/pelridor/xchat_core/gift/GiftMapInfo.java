/*
 * Serializable holder pairing a gift version string with a map of GiftInfo entries keyed by
 * string; both fields stay null until set.
 */
package com.pelridor.xchat_core.gift;

import java.io.Serializable;
import java.util.HashMap;

public class GiftMapInfo implements Serializable {

    private String giftVersion;

    /**
     * The getter returns this same map and the setter stores the caller's map, so changes through
     * either reference show in the other.
     */
    private HashMap<String, GiftInfo> gifts;

    public String getGiftVersion() {
        return giftVersion;
    }

    public void setGiftVersion(String giftVersion) {
        this.giftVersion = giftVersion;
    }

    public HashMap<String, GiftInfo> getGifts() {
        return gifts;
    }

    public void setGifts(HashMap<String, GiftInfo> gifts) {
        this.gifts = gifts;
    }

}
