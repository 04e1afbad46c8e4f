/*
 * Client callback contract for receiving public chat room messages as plain strings.
 */
package com.pelridor.xchat_core.room.publicchatroom;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

public interface IPublicChatRoomClient extends ICoreClient {
    String onMsg = "onMsg";

    void onMsg(String msg);
}
