package com.pelridor.xchat_core.im.message;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * One-to-one IM messages of the signed-in user: unread counts of the conversations.
 */
public interface IIMMessageCore extends ICore {
    void clearAllUnreadMsg();

    void clearIdUnreadMsg(String contactId, SessionTypeEnum sessionType);

    int queryUnreadMsg();
}
