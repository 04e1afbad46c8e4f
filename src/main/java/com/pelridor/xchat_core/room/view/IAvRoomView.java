/*
 * Callbacks that AvRoomPresenter uses to report room lookup, entry, exit, balance and spending
 * checks to the screen.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.VirtualCurrencyInfo;

import java.util.List;

/**
 * 游戏房（语音房基础流程）：查房间、进出房、余额与消费门槛
 */
public interface IAvRoomView extends MvpView {

    void requestRoomInfoSuccessView(RoomInfo roomInfo);

    void requestRoomInfoFailView(String errorMsg);

    void enterRoomSuccess();

    /**
     * errno is a socket entry code, 414 for a failed voice key, or a code from the voice engine.
     */
    void enterRoomFail(int errno, String errMsg);

    void exitRoom(RoomInfo roomInfo);

    void showFinishRoomView();

    void showBlackEnterRoomView();

    void onRoomOnlineNumberSuccess(int number);

    void onGetActionDialog(List<ActionDialogInfo> list);

    void onGetActionDialogError(String message);

    /**
     * Also false when the server reply failed or carried no data.
     */
    void isEnoughConsumption(boolean isEnoughConsumption);

    void getBalanceQuery(VirtualCurrencyInfo info);
}
