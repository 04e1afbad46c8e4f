/*
 * Declares the callbacks an unbind-phone screen implements on top of MvpView: phone message,
 * loading state, code and unbind errors, unbind success, SMS-code results and rebinding outcome.
 */
package app.ui.misc;

import com.pelridor.erban.libcommon.base.MvpView;

public interface PhoneUnbindView extends MvpView {
    void showPhoneMessage(String msg);

    public void showLoading();

    public void hideLoading();

    public void showCodeError(String errorMsg);

    public void showUnbindError(String errorMsg);

    public void onUnbindSuccess();

     void getModifyPhoneSMSCodeSuccess();

    void getModifyPhoneSMSCodeFail(String error);

    void onBinderPhone();

    void onBinderPhoneFail(String error);
}
