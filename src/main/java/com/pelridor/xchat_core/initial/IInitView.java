/*
 * MVP view that shows toasts and receives InitInfo when initialization succeeds.
 */
package com.pelridor.xchat_core.initial;

import com.pelridor.erban.libcommon.base.MvpView;

public interface IInitView extends MvpView {
    @Override
    void showToast(String msg);

    void showToastShort(String msg);

    void onInitSuccess(InitInfo faceInfo);
}
