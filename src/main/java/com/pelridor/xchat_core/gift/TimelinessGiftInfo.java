/*
 * Wraps the time-limited GiftInfo entries in one list field, gift, which stays null until it is
 * set.
 */
package com.pelridor.xchat_core.gift;

import java.io.Serializable;
import java.util.List;

/**
 * Time-limited gifts shown first in the panel.
 */
public class TimelinessGiftInfo implements Serializable {

    private List<GiftInfo> gift;

    public List<GiftInfo> getGift() {
        return gift;
    }

    public void setGift(List<GiftInfo> gift) {
        this.gift = gift;
    }

}
