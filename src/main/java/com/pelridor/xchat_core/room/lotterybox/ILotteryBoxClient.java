/*
 * Callback contract for lottery draw results: registered listeners receive either the won
 * EggGiftInfo list or a failure message string.
 */
package com.pelridor.xchat_core.room.lotterybox;

import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

import java.util.List;

public interface ILotteryBoxClient extends ICoreClient {
    String MESSAGE_DIAOYU_SUCCESS = "onDiaoYuSuccess";
    String MESSAGE_DIAOYU_FAIL = "onDiaoYuFail";

    void onDiaoYuSuccess(List<EggGiftInfo> resultList);

    void onDiaoYuFail(String msg);
}
