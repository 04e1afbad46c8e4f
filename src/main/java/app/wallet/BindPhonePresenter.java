/*
 * Asks the account repository whether a phone is bound and reports success or the failure message
 * to the view. The subscription is tied to the presenter's DESTROY event.
 */
package app.wallet;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import account.phone.AccountRepository;

import app.wallet2.PhoneBindView;

public class BindPhonePresenter extends WalletPresenter<PhoneBindView> {

    private AccountRepository bindModel = new AccountRepository();


    @SuppressLint("CheckResult")
    public void hasBindPhone() {
        bindModel.checkPhoneBinding()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((serviceResult, throwable) -> {
                    onBindPhoneResult(serviceResult, throwable);
                });
    }

    private void onBindPhoneResult(ServiceResult serviceResult, Throwable throwable) throws Throwable {
        // A detached view gets no callback. With RxJava's two-argument subscribe, serviceResult is
        // null when throwable is set, so the error is handled first.
        if (getMvpView() == null) return;
        if (throwable != null) {
            getMvpView().hasBindPhoneFail(throwable.getMessage());
            return;
        }
        if (serviceResult.isSuccess()) {
            getMvpView().hasBindPhone();
        } else {
            getMvpView().hasBindPhoneFail(serviceResult.getErrorMessage());
        }
    }
}
