package contract;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * View of a verification code step: the code was sent or accepted, or an error.
 */
public interface VerifyCodeView extends MvpView {
    void onCodeSent();

    void onVerifySuccess();

    void showError(String message);
}
