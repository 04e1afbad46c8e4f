/*
 * The presenter sends phone-binding, SMS-code and password-change requests to network models and
 * turns each reply into a single call on the attached view. Four methods use PhoneModel with
 * OkHttpManager callbacks. The password change goes through UserModel's reactive call, which is
 * bound to DESTROY and ends in handleResult. Every branch reads getMvpView() again and does
 * nothing when it is null, so a reply that arrives after the view detaches is dropped.
 */
package account.phone;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.xbd.model.undercover.UserModel;

import app.ui.misc.PhoneUnbindView;

/**
 * Presenter for binding a phone, sending and checking SMS codes, and the password change.
 * getMvpView() may be null once the view is detached, and each callback checks for that before
 * using it.
 */
public class PhonePresenter extends MvpPresenter<PhoneUnbindView> {

    /**
     * One model per presenter instance, and every request method except bindPhoneCode goes through
     * it.
     */
    PhoneModel api = new PhoneModel();

    /**
     * This is the end point of the password change. A detached view makes it return at once. An
     * error shows its message, a successful result only hides the loading indicator, and an
     * unsuccessful one shows the server message.
     */
    private void handleResult(ServiceResult data, Throwable error) throws Throwable {
        if (getMvpView() == null) return;

        // The error is tested first, so data is only read when no error came in.
        if (error != null) {
            getMvpView().showUnbindError(error.getMessage());
            return;
        }

        if (data.isSuccess()) {
            getMvpView().hideLoading();
        } else {
            getMvpView().showUnbindError(data.getMessage());
        }
    }

    /**
     * 替换新的手机号
     */
    public void bindPhone(String phone, String code, String fromType) {
        api.bindPhone(phone, code, fromType, new OkHttpManager.MyCallBack<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                if (null != getMvpView()) {
                    getMvpView().onBinderPhoneFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult response) {
                // A null response falls through to the failure branch, so it never counts as
                // success.
                if (response != null && response.isSuccess()) {
                    // Before the view hears of success, the cached login user's info is requested
                    // again by uid. This is skipped when the core or the cached user is missing.
                    IUserCore userCore = CoreManager.getCore(IUserCore.class);
                    if (userCore != null && userCore.getCacheLoginUserInfo() != null) {
                        userCore.requestUserInfo(userCore.getCacheLoginUserInfo().getUid());
                    }
                    if (null != getMvpView()) {
                        getMvpView().onBinderPhone();
                    }
                } else {
                    if (null != getMvpView()) {
                        // A null response has no server message, so a fixed fallback text is shown
                        // instead.
                        getMvpView().onBinderPhoneFail(response != null ? response.getMessage() : "数据异常");
                    }
                }
            }
        });

    }


    /**
     * The subscription handle is not kept because bindUntilEvent ends the stream when the
     * presenter is destroyed.
     */
    @SuppressLint("CheckResult")
    public void bindPhoneCode(String oldPwd, String newPwd) {
        // This sends a change from the old password to the new one, and both the result and any
        // error go to handleResult.
        UserModel.INSTANCE.exChangePwd(oldPwd, newPwd)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> handleResult(result, throwable));
    }

    /**
     * 校验旧的手机号
     */
    public void checkOldPhone() {
        //发送解绑验证码
        api.sendSmsCode(new OkHttpManager.MyCallBack<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null)
                    getMvpView().showCodeError(e.getMessage());
            }

            // A successful send only shows loading. A failed or null response goes to
            // showCodeError, as a transport error does.
            @Override
            public void onResponse(ServiceResult response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        if (getMvpView() != null)
                            getMvpView().showLoading();
                    } else {
                        if (getMvpView() != null)
                            getMvpView().showCodeError(response.getMessage());
                    }
                } else {
                    if (getMvpView() != null)
                        getMvpView().showCodeError("数据异常");
                }
            }
        });
    }

    public void requestModifySmsCode(String phone, String smsType, String areaCode) {

        api.sendModifyPhoneSms(phone, smsType, areaCode, new OkHttpManager.MyCallBack<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                // Transport errors show a fixed message here rather than the exception text.
                if (getMvpView() != null) {
                    getMvpView().getModifyPhoneSMSCodeFail("获取验证码失败!");
                }
            }

            @Override
            public void onResponse(ServiceResult response) {
                // Success, server failure and a null response each map to exactly one view call.
                if (response != null) {
                    if (response.isSuccess()) {
                        if (getMvpView() != null) {
                            getMvpView().getModifyPhoneSMSCodeSuccess();
                        }
                    } else {
                        if (getMvpView() != null) {
                            getMvpView().getModifyPhoneSMSCodeFail(response.getMessage());
                        }
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().getModifyPhoneSMSCodeFail("数据异常");
                    }
                }
            }
        });
    }

    /**
     * 校验验证码
     *
     * @param code 验证码
     */
    public void checkSmsCode(String code) {

        api.verifyCode(code, new OkHttpManager.MyCallBack<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null)
                    getMvpView().showPhoneMessage(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (response != null) {
                    // A verified code is reported as onUnbindSuccess, and all failures are
                    // reported through showPhoneMessage.
                    if (response.isSuccess()) {
                        if (getMvpView() != null)
                            getMvpView().onUnbindSuccess();
                    } else {
                        if (getMvpView() != null)
                            getMvpView().showPhoneMessage(response.getMessage());
                    }
                } else {
                    if (getMvpView() != null)
                        getMvpView().showPhoneMessage("数据异常");
                }
            }
        });
    }

}
