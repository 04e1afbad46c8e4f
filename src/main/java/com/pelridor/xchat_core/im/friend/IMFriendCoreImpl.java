package com.pelridor.xchat_core.im.friend;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.RequestResult;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;

import java.util.ArrayList;
import java.util.List;

public class IMFriendCoreImpl extends BaseCoreManager implements IIMFriendCore {

    @Override
    public List<NimUserInfo> getMyFriends() {
        return profiles(NIMClient.getService(FriendService.class).getFriendAccounts());
    }

    @Override
    public List<NimUserInfo> getBlackList() {
        return profiles(NIMClient.getService(FriendService.class).getBlackList());
    }

    /** Profiles of the accounts, in order; profiles not known yet are fetched from the IM server. */
    private List<NimUserInfo> profiles(List<String> accounts) {
        List<NimUserInfo> out = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String account : accounts) {
            if (NimUserInfoCache.getInstance().getUserInfo(account) == null) {
                missing.add(account);
            }
        }
        if (!missing.isEmpty()) {
            RequestResult<List<NimUserInfo>> fetched = NIMClient.syncRequest(NIMClient.getService(UserService.class).fetchUserInfo(missing));
            if (fetched.data != null) {
                NimUserInfoCache.getInstance().addOrUpdateUsers(fetched.data, false);
            }
        }
        for (String account : accounts) {
            NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
            if (info != null) {
                out.add(info);
            }
        }
        return out;
    }

    @Override
    public boolean isMyFriend(String account) {
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    @Override
    public boolean isUserInBlackList(String account) {
        return NIMClient.getService(FriendService.class).isInBlackList(account);
    }

    @Override
    public void addToBlackList(String account) {
        NIMClient.getService(FriendService.class).addToBlackList(account).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == 200) {
                    notifyClients(IIMFriendCoreClient.class, IIMFriendCoreClient.METHOD_ADD_BLACK_LIST_SUCCESS);
                } else {
                    notifyClients(IIMFriendCoreClient.class, IIMFriendCoreClient.METHOD_BLACK_LIST_FAIL, code);
                }
            }
        });
    }

    @Override
    public void removeFromBlackList(String account) {
        NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == 200) {
                    notifyClients(IIMFriendCoreClient.class, IIMFriendCoreClient.METHOD_REMOVE_BLACK_LIST_SUCCESS);
                } else {
                    notifyClients(IIMFriendCoreClient.class, IIMFriendCoreClient.METHOD_BLACK_LIST_FAIL, code);
                }
            }
        });
    }
}
