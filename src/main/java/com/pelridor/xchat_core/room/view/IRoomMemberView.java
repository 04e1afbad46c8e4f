package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface IRoomMemberView extends MvpView {

    void markManagerListSuccess(String account, boolean isAdd);

    void markManagerListFail(int code, String error);

    @Override
    void showToast(String info);

    void showToastShort(String info);
}
