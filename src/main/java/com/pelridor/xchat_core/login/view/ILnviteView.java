/*
 * Callbacks driven by InvitePresenter: success without data, or failure carrying an error message,
 * plus toast output.
 */
package com.pelridor.xchat_core.login.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface ILnviteView extends MvpView {

    void LnviteViewSuccess();

    void LnviteViewFail(String error);

    @Override
    void showToast(String text);

    void showToastShort(String text);
}
