package com.pelridor.xchat_core.im.room;

import com.pelridor.xchat_core.home.UserPublicTopResult;
import com.pelridor.xchat_core.im.custom.bean.GiftBoxTargetAttachment;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * Chat-room events: a gift box to show in the room chat, and the public hall's top slot
 * (onSquareTopSendMsg when this user grabbed it, onSquareTopMsg when the hall shows a new one).
 */
public interface IIMRoomCoreClient extends ICoreClient {
    String METHOD_ON_GIFT_BOX_CHAT = "OnGiftBoxChat";
    String METHOD_ON_SQUARE_TOP_SEND_MSG = "onSquareTopSendMsg";
    String METHOD_ON_SQUARE_TOP_MSG = "onSquareTopMsg";

    void OnGiftBoxChat(GiftBoxTargetAttachment attachment);

    void onSquareTopSendMsg(String msg);

    void onSquareTopMsg(UserPublicTopResult result);
}
