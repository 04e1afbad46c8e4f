/*
 * Keeps user profiles in a thread-safe in-memory map keyed by uid, so a later save for the same
 * uid replaces the earlier one, a null save is ignored, and an unsaved uid looks up as null.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserDbCoreImpl extends BaseCoreManager implements IUserDbCore {

    private final Map<Long, UserInfo> users = new ConcurrentHashMap<>();

    @Override
    public UserInfo queryDetailUserInfo(long uid) {
        return users.get(uid);
    }

    @Override
    public void saveDetailUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            users.put(userInfo.getUid(), userInfo);
        }
    }
}
