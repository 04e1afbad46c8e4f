/*
 * Declares the room event handlers that clients implement, together with names used to notify some
 * of them.
 */
package com.pelridor.xchat_core.im.avroom;

import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * 房间内事件通知；常量值与方法名一致
 */
public interface IAVRoomCoreClient extends ICoreClient {

    /**
     * Only four of the twelve handlers have a name constant here; AVRoomCoreImpl notifies the
     * first two after a public-chat switch.
     */
    String METHOD_ON_PUBLIC_MSG_CLOSE = "onPublicMsgClose";
    String METHOD_ON_ROOM_INFO_UPDATE = "onRoomInfoUpdate";
    String METHOD_ON_USER_COME = "onUserCome";
    String METHOD_DEAL_USER_COME_MSG = "dealUserComeMsg";

    void onPublicMsgClose();

    void onRoomInfoUpdate();

    void onUpdateRoomType();

    void onUserCome(ChatRoomMessage chatRoomMessage);

    void dealUserComeMsg();

    void dealCpUserUpMicMsg();

    void onBecomeRoomCp(ChatRoomMessage message);

    void onUserClickInfo(long uid);

    void addMusic();

    void onMagicGiftCancel();

    void onPathRockMsg(long uid, long targetUid);

    void onGiftGiveMsg(String name, String userName, String giftName, int count);
}
