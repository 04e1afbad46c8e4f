/*
 * View callbacks for a room consumption list, with one success and one failure callback plus toast
 * helpers.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;

import java.util.List;

public interface ILightChatConsumeView extends MvpView {

    /**
     * Success delivers entries directly, not the RoomConsumeRanking wrapper.
     */
    void onGetRoomConsumeListSuccess(List<RoomConsumeInfo> list);

    /**
     * Failure passes only a message.
     */
    void onGetRoomConsumeListFail(String errorStr);

    @Override
    void showToast(String info);

    void showToastShort(String info);

}
