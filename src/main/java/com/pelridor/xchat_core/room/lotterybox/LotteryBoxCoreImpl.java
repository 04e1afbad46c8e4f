/*
 * Sends a draw request for the current room and turns its single async reply into exactly one
 * client broadcast, success with the gift list or failure with a message.
 */
package com.pelridor.xchat_core.room.lotterybox;

import android.annotation.SuppressLint;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.model.RoomCoreModel;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;

public class LotteryBoxCoreImpl extends BaseCoreManager implements ILotteryBoxCore {

    @Override
    public void freeGiftRequest() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void lotteryRequest(int count) {
        // With no current room an empty room id is sent; the count goes as text, so 10 becomes
        // "10".
        String roomId = "";
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            roomId = AvRoomDataManager.get().mCurrentRoomInfo.getRoomId() + "";
        }

        RoomCoreModel.INSTANCE.getv2Draw(String.valueOf(count), roomId).subscribe(
                (bagGiftInfo, throwable) -> {
                    // An error in the request stream reaches clients as its message and stops
                    // here, so the reply object is never read.
                    if (throwable != null) {
                        notifyClients(ILotteryBoxClient.class, ILotteryBoxClient.MESSAGE_DIAOYU_FAIL, throwable.getMessage());
                        return;
                    }

                    // A reply that arrived but reports failure still goes to the fail callback,
                    // carrying the reply's own message.
                    if (bagGiftInfo.isSuccess()) {
                        notifyClients(ILotteryBoxClient.class, ILotteryBoxClient.MESSAGE_DIAOYU_SUCCESS, bagGiftInfo.getData());
                    } else {
                        notifyClients(ILotteryBoxClient.class, ILotteryBoxClient.MESSAGE_DIAOYU_FAIL, bagGiftInfo.getMessage());
                    }
                });

    }
}
