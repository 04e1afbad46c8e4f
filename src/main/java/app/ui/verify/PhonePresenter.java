/*
 * Drives an SMS code flow for a PhoneView: fetchCaptcha asks SmsCodeModel to send a code, and
 * sendSmsCode checks the code the user typed. Both callbacks map the outcome the same way: a
 * thrown error shows its message, a successful result calls onCodeSent or onVerifySuccess, a
 * failed result shows the server's message, and a null result shows a fixed message. Every view
 * call is guarded by a getMvpView null check, so a result that arrives after the view is gone is
 * dropped.
 */
package app.ui.verify;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import contract.PhoneView;
import sms.SmsCodeModel;

public class PhonePresenter extends MvpPresenter<PhoneView> {

    private SmsCodeModel model;

    public PhonePresenter() {
        // model is always null here, so each presenter builds its own SmsCodeModel.
        if (null == model) {
            model = new SmsCodeModel();
        }
    }

    /**
     * 检测验证码
     */
    public void sendSmsCode(String authCode) {
        // The entered code is passed unchanged; the result arrives later through the callback.
        model.checkSmsCode(authCode, new OkHttpManager.MyCallBack<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                if (null != getMvpView()) {
                    getMvpView().showError(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (null != response) {
                    if (response.isSuccess()) {
                        if (null != getMvpView()) {
                            getMvpView().onVerifySuccess();
                        }
                    } else {
                        if (null != getMvpView()) {
                            getMvpView().showError(response.getMessage());
                        }
                    }
                } else {
                    // A null response is reported as an error, not treated as success.
                    if (null != getMvpView()) {
                        getMvpView().showError("验证码验证异常");
                    }
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    public void fetchCaptcha() {
        model.fetchSmsCode(new OkHttpManager.MyCallBack<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                if (null != getMvpView()) {
                    getMvpView().showError(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (null != response) {
                    if (response.isSuccess()) {
                        if (null != getMvpView()) {
                            getMvpView().onCodeSent();
                        }
                    } else {
                        if (null != getMvpView()) {
                            getMvpView().showError(response.getMessage());
                        }
                    }
                } else {
                    if (null != getMvpView()) {
                        getMvpView().showError("验证码获取异常");
                    }
                }
            }
        });
    }
}
