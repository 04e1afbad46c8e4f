/*
 * Static holder for gift handling that takes a GiftDialog action listener.
 */
package com.lorlarel.xbd.ui.room.gift;

public final class GiftHelper {

    public static void handleGift(final GiftDialog.GiftActionListener giftActionListener) {
    }

}
