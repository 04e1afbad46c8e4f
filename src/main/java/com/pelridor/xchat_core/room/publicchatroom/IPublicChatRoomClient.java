package com.pelridor.xchat_core.room.publicchatroom;

import com.pelridor.xchat_framework.coremanager.CoreClient2;

public interface IPublicChatRoomClient extends CoreClient2 {
    /**
     * The constant spells the method's name. Keep the two identical when renaming either.
     */
    String onMsg = "onMsg";

    void onMsg(String msg);
}
