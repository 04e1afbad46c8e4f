/*
 * Adds the current room's type to a request parameter map, reading it from AvRoomDataManager's
 * mCurrentRoomInfo; both helpers leave the map untouched when it is null or no room is current.
 */
package com.pelridor.xchat_core.data;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.Map;

/**
 * 房间相关请求的公共参数：当前房间的类型
 */
public final class CommonParams {

    private CommonParams() {
    }

    /**
     * 在当前房间内时带上房间类型 type
     */
    public static void setType(Map<String, String> params) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // An existing "type" entry wins, whereas setRoomType overwrites any "roomType" already
        // present.
        if (params != null && roomInfo != null && !params.containsKey("type")) {
            params.put("type", String.valueOf(roomInfo.getType()));
        }
    }

    /**
     * 送礼时带上所在房间的类型 roomType
     */
    public static void setRoomType(Map<String, String> params) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (params != null && roomInfo != null) {
            params.put("roomType", String.valueOf(roomInfo.getType()));
        }
    }
}
