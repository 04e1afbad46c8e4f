/*
 * Callbacks for room setting actions, in success and failure pairs: loading tags, updating room
 * info, switching, saving the topic and play tip, and loading room type tabs.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.home.RoomTypeTabInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.List;

public interface IRoomSettingView extends MvpView {

    /**
     * The list is raw, so nothing here fixes its element type.
     */
    void onResultRequestTagAllSuccess(List list);

    void onResultRequestTagAllFail(String message);

    void updateRoomInfoSuccess(RoomInfo roomInfo);

    void updateRoomInfoFail(String message);

    void onSwitchRoomSuccess();

    void onSwitchRoomFailure(String message);

    void onSaveRoomTopicSuccessView();

    void onSaveRoomTopicFailView(String message);

    void onSaveRoomPlayTipSuccessView();

    void onSaveRoomPlayTipFailView(String message);

    void getRoomTypeTabSuccess(List<RoomTypeTabInfo> data);

    void getRoomTypeTabFail(String message);
}
