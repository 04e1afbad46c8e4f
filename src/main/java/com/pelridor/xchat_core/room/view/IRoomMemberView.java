/*
 * Member list screen; adds a short toast beside the base view's showToast.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * 房间成员列表界面
 */
public interface IRoomMemberView extends MvpView {

    @Override
    void showToast(String info);

    void showToastShort(String info);
}
