package contract;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * View of a phone number check: the SMS code was sent or verified, or an error.
 */
public interface PhoneView extends MvpView {
    void onCodeSent();

    void onVerifySuccess();

    void showError(String message);
}
