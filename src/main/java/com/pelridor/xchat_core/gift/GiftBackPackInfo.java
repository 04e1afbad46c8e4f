/*
 * Serializable wrapper for the backpack response; getBackPackGift copies its gift list into
 * GiftCoreImpl's backpack cache.
 */
package com.pelridor.xchat_core.gift;

import java.io.Serializable;
import java.util.List;

/**
 * The gifts in the user's backpack.
 */
public class GiftBackPackInfo implements Serializable {

    private List<GiftInfo> gift;

    public List<GiftInfo> getGift() {
        return gift;
    }

    public void setGift(List<GiftInfo> gift) {
        this.gift = gift;
    }

}
