/*
 * Callbacks for a phone-binding screen: binding and modify-phone SMS code requests each report
 * success or a failure message.
 */
package com.pelridor.xchat_core.login.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface IBinderPhoneView extends MvpView {

    void onBinderPhone();

    void getModifyPhoneSMSCodeSuccess();

    void getModifyPhoneSMSCodeFail(String error);

    void onBinderPhoneFail(String error);

    @Override
    void showToast(String text);

    void showToastShort(String text);
}
