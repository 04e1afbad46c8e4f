/*
 * Listener contract for room events. The string constants let RoomCoreImpl call notifyClients
 * without spelling out method names, so a constant that stops matching its method name would point
 * notifyClients at a name that no listener method has.
 */
package com.pelridor.xchat_core.room;

import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * 房间相关通知；常量值与方法名一致
 */
public interface IRoomCoreClient extends ICoreClient {

    /**
     * The seven constants cover only some of the methods below; the show* callbacks and the rest
     * have none.
     */
    String METHOD_ON_OPEN_ROOM = "onOpenRoom";
    String METHOD_ON_OPEN_ROOM_FAIL = "onOpenRoomFail";
    String METHOD_ON_GET_ROOM_INFO = "onGetRoomInfo";
    String METHOD_ON_GET_ROOM_INFO_FAIL = "onGetRoomInfoFail";
    String METHOD_ON_GET_USER_ROOM = "onGetUserRoom";
    String METHOD_ON_GET_USER_ROOM_FAIL = "onGetUserRoomFail";
    String METHOD_START_ACTIVITY = "startActivity";

    void onOpenRoom(RoomInfo roomInfo);

    void onOpenRoomFail(String error);

    void onGetRoomInfo(RoomInfo roomInfo, int roomType);

    /**
     * errorNo is -1 when the request itself failed and the server's code otherwise. resultCode
     * carries back the roomType that was passed to requestRoomInfo.
     */
    void onGetRoomInfoFail(int errorNo, String message, int resultCode);

    void onGetUserRoom(RoomInfo roomInfo);

    void onGetUserRoomFail(String error);

    void onIsOnLine(boolean isOnline);

    void startActivity(int roomStartType);

    void selectHongBaoInfoDatails(int redPacketId);

    void showCarAnim(String url);

    void showCarAnimMp4(String url);

    void showHeadWear(String url);

    void showSVGHeadWear(String url);

    void showBubble(String imgUrl);

    void showBubbleTextColor(String code);

    void showSVGSoundWave(String url);

    void showCard(String url);

    void showTaillightUserInfo(UserInfo userInfo);
}
