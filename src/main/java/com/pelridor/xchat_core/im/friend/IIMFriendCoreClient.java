package com.pelridor.xchat_core.im.friend;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

public interface IIMFriendCoreClient extends ICoreClient {
    String METHOD_ADD_BLACK_LIST_SUCCESS = "addBlackListSuccess";
    String METHOD_REMOVE_BLACK_LIST_SUCCESS = "removeBlackListSuccess";
    String METHOD_BLACK_LIST_FAIL = "onBlackListFail";

    void addBlackListSuccess();

    void removeBlackListSuccess();

    void onBlackListFail(int code);
}
