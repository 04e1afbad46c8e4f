/*
 * View callbacks for creating or editing a room: loading room types and backgrounds, saving room
 * info, and an openUserAccept hook.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.bean.RoomBGListInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.RoomTypeInfo;

import java.util.List;

public interface IRoomCreateView extends MvpView {

    void getRoomTypeSuc(List<RoomTypeInfo> roomTypeList);

    void getRoomTypeFail(String errorStr);

    void openUserAccept();

    /**
     * The background list arrives with an isFirst flag from the presenter.
     */
    void getRoomBgSuc(List<RoomBGListInfo> roomBGList, boolean isFirst);

    void getRoomBgFail(String errorStr);

    /**
     * Success hands back the updated RoomInfo.
     */
    void updateRoomInfoSuccess(RoomInfo roomInfo);

    void updateRoomInfoFail(String errorStr);

    @Override
    void showToast(String info);

    void showToastShort(String info);

}
