/*
 * Local profile store; UserCoreImpl saves each profile it receives from the server here.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * Locally stored profiles.
 */
public interface IUserDbCore extends ICore {

    UserInfo queryDetailUserInfo(long uid);

    void saveDetailUserInfo(UserInfo userInfo);
}
