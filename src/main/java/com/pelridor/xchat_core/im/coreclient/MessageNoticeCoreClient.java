/*
 * Declares two notice callbacks, each beside a constant spelled like its method: one passes the
 * sending user's UserInfo, the other takes nothing.
 */
package com.pelridor.xchat_core.im.coreclient;

import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

public interface MessageNoticeCoreClient extends ICoreClient {
    String MESSAGE_NOTICE_HOME_ROOMLIST_TIPS = "onHomeRoomListTips";
    void onHomeRoomListTips(UserInfo from);

    String MESSAGE_NOTICE_PUBLIC_CHAT_CLOSE_DIALOG = "onPublicChatCloseDialog";
    void onPublicChatCloseDialog();
}
