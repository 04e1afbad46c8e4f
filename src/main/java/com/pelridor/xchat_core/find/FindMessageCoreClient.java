/*
 * Declares one callback that receives a SimplifyUserInfo list, plus a constant whose text equals
 * that callback's name, so the two must be renamed together.
 */
package com.pelridor.xchat_core.find;

import com.pelridor.xchat_core.user.bean.SimplifyUserInfo;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

import java.util.List;

public interface FindMessageCoreClient extends ICoreClient {
    String TRANSMIT_USERLIST_MESSAGE = "onTransmitUserListMessage";

    void onTransmitUserListMessage(List<SimplifyUserInfo> simplifyUserInfos);
}
