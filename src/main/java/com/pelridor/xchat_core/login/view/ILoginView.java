/*
 * Callbacks for a login screen that start WeChat, QQ, Google or phone login and open the phone
 * login, register, reset password, phone binding and protocol pages. Several take a register flag
 * that is passed on to the implementation.
 */
package com.pelridor.xchat_core.login.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface ILoginView extends MvpView {

    void onWechatLogin(boolean register);

    void onQQLogin(boolean register);

    void onGoogle();

    void openPhoneLoginPage(boolean register);

    void openRegisterPage(boolean register);

    void openResetPwPage(boolean register);

    //绑定手机号
    void openBinderPhonePage();

    void openProtocolPage();

    void onPhoneLogin(String phone, String code, String area, boolean isRegist);

    @Override
    void showToast(String text);

    void showToastShort(String text);
}
