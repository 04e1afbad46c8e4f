/*
 * Connects the profile screen to AccountRepository. Each public request method subscribes to a
 * repository call tied to the presenter's DESTROY event and passes the outcome to a private
 * handler. Each handler returns early when no view is attached, then handles three outcomes: an
 * error, a success result, or a failed result carrying the server's message. A successful profile
 * fetch is cached in userInfo and pushed to the view. Successful phone binding or phone change
 * also asks IUserCore to reload the cached login user. onMenuItemClick maps the remaining
 * profile-page ids to screens.
 */
package account.phone;

import app.common.Navigator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.bills.activity.BillIncomeActivity;
import com.lorlarel.xbd.ui.me.setting.activity.FeedbackActivity;
import com.lorlarel.xbd.ui.me.shopping.activity.MyKnapsackActivity;
import com.lorlarel.xbd.ui.me.shopping.activity.ShopActivity;
import com.lorlarel.xbd.ui.rank.activity.UserGradeRuleActivity;
import com.lorlarel.xbd.ui.sign.TaskCenterActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import app.logging.AppLog;

import app.ui.misc.PhoneBindView;

public class MePresenter extends MvpPresenter<PhoneBindView> {

    private final AccountRepository repository = new AccountRepository();
    /**
     * Profile from the last successful requestUserInfo; showUserInfo sends it to the view, and
     * onMenuItemClick uses it as a gate.
     */
    private UserInfo userInfo;

    private void onBindPhoneResult(ServiceResult result, Throwable error) throws Throwable {
        // The view can detach before the reply arrives, so every handler starts with this check.
        if (getMvpView() == null) return;
        if (error != null) {
            getMvpView().onBinderPhoneFail(error.getMessage());
        } else if (result.isSuccess()) {
            IUserCore userCore = CoreManager.getCore(IUserCore.class);
            // The reload is skipped if the core or its cached login user is null, but the view is
            // still told that binding succeeded.
            if (userCore != null && userCore.getCacheLoginUserInfo() != null) {
                userCore.requestUserInfo(userCore.getCacheLoginUserInfo().getUid());
            }
            getMvpView().onBinderPhone();
        } else {
            getMvpView().onBinderPhoneFail(result.getMessage());
        }
    }

    private void onSendSmsResult(ServiceResult result, Throwable error) throws Throwable {
        if (getMvpView() == null) return;
        if (error != null) {
            getMvpView().showBindError(error.getMessage());
        } else if (result.isSuccess()) {
            getMvpView().showLoading();
        } else {
            getMvpView().showBindError(result.getMessage());
        }
    }

    private void onModifyPhoneSmsResult(ServiceResult result, Throwable error) throws Throwable {
        if (getMvpView() == null) return;
        if (error != null) {
            // An error gets this fixed text instead of the error's own message, unlike the other
            // handlers.
            getMvpView().getModifyPhoneSMSCodeFail("换绑手机失败!");
        } else if (result.isSuccess()) {
            getMvpView().getModifyPhoneSMSCodeSuccess();
        } else {
            getMvpView().getModifyPhoneSMSCodeFail(result.getMessage());
        }
    }

    private void onUserInfoResult(ServiceResult result, Throwable error) throws Throwable {
        if (getMvpView() == null) return;
        if (error != null) {
            getMvpView().showToast(error.getMessage());
        } else if (result.isSuccess()) {
            // Assumes the success payload is a UserInfo; a different type would throw a
            // ClassCastException here.
            userInfo = (UserInfo) result.getData();
            showUserInfo();
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onModifyPhoneResult(ServiceResult result, Throwable error) throws Throwable {
        if (getMvpView() == null) return;
        if (error != null) {
            getMvpView().showMessage(error.getMessage());
        } else if (result.isSuccess()) {
            IUserCore userCore = CoreManager.getCore(IUserCore.class);
            if (userCore != null && userCore.getCacheLoginUserInfo() != null) {
                userCore.requestUserInfo(userCore.getCacheLoginUserInfo().getUid());
            }
            getMvpView().onUnbindSuccess();
        } else {
            getMvpView().showMessage(result.getMessage());
        }
    }

    private void onVerifyCodeResult(ServiceResult result, Throwable error) throws Throwable {
        if (getMvpView() == null) return;
        if (error != null) {
            getMvpView().showSmsError(error.getMessage());
        } else if (result.isSuccess()) {
            getMvpView().hideLoading();
        } else {
            getMvpView().showSmsError(result.getMessage());
        }
    }

    private void onLoginResult(ServiceResult result, Throwable error) throws Throwable {
        if (getMvpView() == null) return;
        if (error != null) {
            getMvpView().showToast(error.getMessage());
        } else if (result.isSuccess()) {
            getMvpView().showToast("登錄成功");
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    public void bindPhone(String phone, String code, String globalRoaming) {
        // bindUntilEvent ends the subscription at DESTROY, so no handler runs on a destroyed
        // presenter; the two-argument lambda receives either a result or an error.
        repository.bindPhone(phone, code, globalRoaming)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, error) -> onBindPhoneResult(result, error));
    }

    /**
     * Ids not matched here do nothing. The two wallet ids share one case, as do the three
     * profile-entry ids.
     */
    public void onMenuItemClick(int id, Context context) {
        switch (id) {
            case R.id.me_car:
                ShopActivity.start(context, true, 0L);
                break;
            case R.id.rl_get_gift:
                BillIncomeActivity.start(context);
                break;
            case R.id.me_item_wallet:
            case R.id.rv_gold_coin:
                Navigator.startWallet(context);
                break;
            case R.id.rl_my_bag:
                MyKnapsackActivity.start(context);
                break;
            case R.id.me_item_recommend:
                UserGradeRuleActivity.start(context);
                break;
            case R.id.rl_teenager_model:
                CommonWebViewActivity.start(context, WebUrl.TEENAGER_MODEL_URL);
                break;
            case R.id.rv_feedback:
                Intent intent = new Intent(context, FeedbackActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_task:
                TaskCenterActivity.start(context);
                break;
            case R.id.iv_user_head:
            case R.id.iv_to_userinfo:
            case R.id.rl_user_info:
                // The profile screen opens only after a profile has loaded; before that, taps on
                // these ids are ignored.
                if (userInfo != null) {
                    Navigator.startNewUserInfo(context, CoreManager.getCore(IAuthCore.class).getCurrentUid());
                }
                break;
            case R.id.iv_user_info_more:
                CommonWebViewActivity.start(context, UriProvider.getMylabour());
                break;
            case R.id.rl_my_medal:
                CommonWebViewActivity.start(context, WebUrl.USER_MEDALFUIDE_H5);
                break;
        }
    }

    @SuppressLint("CheckResult")
    public void sendSmsCode(String phone, String phoneCode) {
        // Handled by onSendSmsResult, which calls showLoading on success.
        repository.commitFeedback(phone, phoneCode)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, error) -> onSendSmsResult(result, error));
    }

    @SuppressLint("CheckResult")
    public void sendModifyPhoneSms(String admin, String phoneCode, String globalRoaming) {
        repository.requestModifyPhoneSmsCode(admin, phoneCode, globalRoaming)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, error) -> onModifyPhoneSmsResult(result, error));
    }

    @SuppressLint("CheckResult")
    public void requestUserInfo() {
        repository.getCurrentUserInfo()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, error) -> onUserInfoResult(result, error));
    }

    @SuppressLint("CheckResult")
    public void modifyPhone(String newPhoneNum, String newRoaming, String code, String oldRoaming) {
        repository.modifyBoundPhone(newPhoneNum, newRoaming, code, oldRoaming)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, error) -> onModifyPhoneResult(result, error));
    }

    @SuppressLint("CheckResult")
    public void verifyCode(String phone, String password, String globalRoaming, String code) {
        // Handled by onVerifyCodeResult, whose success calls the view's hideLoading, shown as bind
        // success.
        repository.modifyPassword(phone, password, globalRoaming, code)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, error) -> onVerifyCodeResult(result, error));
    }


    /**
     * Logs when no profile is cached but still forwards null, so the view takes its reset branch.
     * Unlike the handlers, it does not check for a missing view.
     */
    public void showUserInfo() {
        if (userInfo == null) {
            AppLog.error(getClass().getSimpleName(), "用户信息不存在！");
        }
        getMvpView().showUserInfo(userInfo);
    }


    @SuppressLint("CheckResult")
    public void login(String pcStr) {
        repository.confirmPcLogin(pcStr)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, error) -> onLoginResult(result, error));
    }
}
