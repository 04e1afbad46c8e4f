package com.pelridor.xchat_core.im.friend;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.xchat_framework.coremanager.ICore;

import java.util.List;

/**
 * IM friends (users who follow each other) and the black list of the signed-in user.
 */
public interface IIMFriendCore extends ICore {
    List<NimUserInfo> getMyFriends();

    boolean isMyFriend(String account);

    boolean isUserInBlackList(String account);

    void addToBlackList(String account);

    void removeFromBlackList(String account);

    List<NimUserInfo> getBlackList();
}
