/*
 * View contract for a login option screen that adds only two toast methods.
 */
package com.pelridor.xchat_core.login.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface ILoginOptionView extends MvpView {

    @Override
    void showToast(String text);

    void showToastShort(String text);
}
