/*
 * Declares the callbacks a phone-binding screen implements on top of MvpView: user info and
 * messages, loading state, SMS-code and binding results and errors, and unbind success.
 */
package app.ui.misc;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.user.bean.UserInfo;

public interface PhoneBindView extends MvpView {

    void showUserInfo(UserInfo userInfo);

    void getModifyPhoneSMSCodeFail(String error);

    void getModifyPhoneSMSCodeSuccess();

    void onBinderPhone();

    void showMessage(String msg);

    public void showLoading();

    public void hideLoading();

    public void showSmsError(String errorMsg);

    public void showBindError(String errorMsg);

    public void onUnbindSuccess();

   public void onBinderPhoneFail(String error);

}
