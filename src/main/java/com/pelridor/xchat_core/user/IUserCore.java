package com.pelridor.xchat_core.user;

import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * Profiles of users: a cache filled from the server, and changes to the signed-in user's profile.
 * Results come as IUserClient notifications.
 */
public interface IUserCore extends ICore {

    /** The signed-in user's cached profile, null before it was loaded. */
    UserInfo getCacheLoginUserInfo();

    /** The cached profile of uid; loads it when it is not cached yet. */
    UserInfo getCacheUserInfoByUid(long uid);

    /** The cached profile of uid; reloads it from the server when refresh. */
    UserInfo getCacheUserInfoByUid(long uid, boolean refresh);

    void requestUserInfo(long uid);

    /** Sends the set fields of userInfo as the signed-in user's new profile. */
    void requestUpdateUserInfo(UserInfo userInfo);

    void requestAddPhoto(String url);

    void requestDeletePhoto(long pid);
}
