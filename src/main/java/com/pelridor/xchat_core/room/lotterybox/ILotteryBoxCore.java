/*
 * Core service contract for the room lottery box: a free gift request and a counted draw.
 */
package com.pelridor.xchat_core.room.lotterybox;

import com.pelridor.xchat_framework.coremanager.ICore;

public interface ILotteryBoxCore extends ICore {
    /**
     * 免费赠送
     */
    void freeGiftRequest();

    /**
     * 钓鱼
     */
    void lotteryRequest(int count);
}
