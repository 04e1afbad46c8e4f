/*
 * Contract that RoomCoreImpl fulfils. Each method returns nothing and reports through
 * IRoomCoreClient notifications, and createRoom can fall back to requestRoomInfo.
 */
package com.pelridor.xchat_core.room;

import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * 房间：开房、查询房间信息、查询用户所在房间；结果经 IRoomCoreClient 通知
 */
public interface IRoomCore extends ICore {

    void createRoom(long uid, int type, int tagId, String roomPwd, String title, String roomDesc, String backPic);

    void requestRoomInfo(long uid, int roomType);

    void getUserRoom(long uid);
}
