/*
 * Serializable type with a gift-id handler method whose body is empty.
 */
package com.lorlarel.xbd.im.actions;

import java.io.Serializable;

public class GiftActionEvent implements Serializable {

    public void onGiftActionEvent(long giftId) {

    }
}
