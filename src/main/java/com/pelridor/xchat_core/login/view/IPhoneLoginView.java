/*
 * View contract for a phone login screen that adds only two toast methods.
 */
package com.pelridor.xchat_core.login.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface IPhoneLoginView extends MvpView {

    @Override
    void showToast(String text);

    void showToastShort(String text);
}
