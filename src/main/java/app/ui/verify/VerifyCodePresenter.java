/*
 * Runs the same SMS code flow as PhonePresenter for a VerifyCodeView, but through
 * VerificationModel: fetchCaptcha calls requestSmsCode and sendSmsCode calls
 * submitVerificationCode. Each callback shows the exception message on error, calls onCodeSent or
 * onVerifySuccess when the result reports success, shows the server message on failure, and shows
 * a fixed message when the result is null. Every view call first checks getMvpView for null, so a
 * late result after the view has detached reaches nothing.
 */
package app.ui.verify;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import contract.VerifyCodeView;
import sms.VerificationModel;

public class VerifyCodePresenter extends MvpPresenter<VerifyCodeView> {


    private VerificationModel model;

    public VerifyCodePresenter() {
        // The field is always null at construction, so this check always creates a new
        // VerificationModel.
        if (null == model) {
            model = new VerificationModel();
        }
    }

    /**
     * 检测验证码
     */
    public void sendSmsCode(String smsCode) {
        model.submitVerificationCode(smsCode, new OkHttpManager.MyCallBack<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                if (null != getMvpView()) {
                    getMvpView().showError(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult response) {
                // Success is decided only by isSuccess on a non-null result; any other outcome
                // goes to showError.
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
        // No input is needed to request a code; onCodeSent fires only after a successful reply.
        model.requestSmsCode(new OkHttpManager.MyCallBack<ServiceResult>() {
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
