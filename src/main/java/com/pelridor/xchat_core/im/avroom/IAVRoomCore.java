/*
 * Declares the room-owner lookup and the public-chat switch; in AVRoomCoreImpl,
 * requestRoomOwnerInfo must run before getRoomOwner can return anyone.
 */
package com.pelridor.xchat_core.im.avroom;

import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * 房间内的房主信息与公屏开关
 */
public interface IAVRoomCore extends ICore {

    UserInfo getRoomOwner();

    void requestRoomOwnerInfo(String roomOwnerUid);

    void removeRoomOwnerInfo();

    /**
     * 公屏开关：status 1 关闭，0 开启
     */
    void changeRoomMsgFilter(boolean isRoomOwner, int status, String ticket, long uid);
}
