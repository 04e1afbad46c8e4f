package com.pelridor.xchat_core.im.friend;

import com.pelridor.xchat_framework.coremanager.CoreClient2;

public interface IIMFriendCoreClient extends CoreClient2 {
    String METHOD_ADD_BLACK_LIST_SUCCESS = "addBlackListSuccess";
    String METHOD_REMOVE_BLACK_LIST_SUCCESS = "removeBlackListSuccess";
    String METHOD_BLACK_LIST_FAIL = "onBlackListFail";

    void addBlackListSuccess();

    void removeBlackListSuccess();

    void onBlackListFail(int code);
}
