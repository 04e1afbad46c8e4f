/*
 * Lists account options: bind, bind a third party, bind phone, secure password and account
 * cancellation. Cancellation opens a web page directly. Each of the other options first records
 * its intent in isBindThird, isBindPhone and pendingAction, then asks the auth core whether the
 * current uid has a phone. The result arrives through the IAuthClient callbacks onIsPhone and
 * onIsphoneFail, which read those flags to choose the next screen. The phone-bound option without
 * a pending action continues with a checkSetPwd request, whose answer comes back through
 * onSetPassWord or onSetPassWordFail.
 */
package com.lorlarel.xbd.ui.me.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.BinderPhoneActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.BinderVerificationPhoneActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.SetPasswordActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

public class AccountSettingsActivity extends BaseActivity {

    private AppToolBar toolBar;
    private View binderView;
    private View bindThirdView;
    private View bindPhoneView;
    private View securePasswordView;
    private View cancellationView;
    /**
     * True only while the pending phone check was started from the third-party binding item; it is
     * cleared at the start of every item click.
     */
    private boolean isBindThird;
    /**
     * Set by checkPhoneBound: true for the bind and third-party items, false for the bind phone
     * and secure password items.
     */
    private boolean isBindPhone;
    /**
     * 1 means the pending phone check was started from the secure password item; 0 covers the
     * bind, third-party and bind phone items. Cancellation leaves it unchanged because it starts
     * no phone check.
     */
    private int pendingAction;

    private void initViews(View parent) {
        toolBar = parent.findViewById(R.id.toolbar);
        binderView = parent.findViewById(R.id.tv_binder);
        bindThirdView = parent.findViewById(R.id.tv_bind_third);
        bindPhoneView = parent.findViewById(R.id.tv_bind_phone);
        securePasswordView = parent.findViewById(R.id.tv_secure_password);
        cancellationView = parent.findViewById(R.id.tv_cancellation);

        binderView.setOnClickListener(this::onBinderClick);
        bindThirdView.setOnClickListener(this::onBindThirdClick);
        bindPhoneView.setOnClickListener(this::onBindPhoneClick);
        securePasswordView.setOnClickListener(this::onSecurePasswordClick);
        cancellationView.setOnClickListener(this::onCancellationClick);
    }

    private void onBinderClick(View view) {
        handleItemClick(view);
    }

    private void onBindThirdClick(View view) {
        handleItemClick(view);
    }

    private void onBindPhoneClick(View view) {
        handleItemClick(view);
    }

    private void onSecurePasswordClick(View view) {
        handleItemClick(view);
    }

    private void onCancellationClick(View view) {
        handleItemClick(view);
    }

    private void finishPage() {
        finish();
    }

    /**
     * Example: tapping tv_bind_phone gives isBindThird false, isBindPhone false and pendingAction
     * 0. A successful phone check then reaches the last branch of onIsPhone and issues
     * checkSetPwd.
     */
    private void handleItemClick(View view) {
        isBindThird = false;
        switch (view.getId()) {
            case R.id.tv_binder:
                checkPhoneBound(true);
                pendingAction = 0;
                break;
            case R.id.tv_bind_third:
                isBindThird = true;
                pendingAction = 0;
                checkPhoneBound(true);
                break;
            case R.id.tv_bind_phone:
                checkPhoneBound(false);
                pendingAction = 0;
                break;
            case R.id.tv_secure_password:
                pendingAction = 1;
                checkPhoneBound(false);
                break;
            case R.id.tv_cancellation:
                CommonWebViewActivity.start(this, WebUrl.SETTINGS_CANCEL_ACCOUNT);
                break;
            default:
                break;
        }
    }

    /**
     * Only starts the check; the answer is delivered later to onIsPhone or onIsphoneFail, so the
     * flags set around this call must describe the click that triggered it.
     */
    private void checkPhoneBound(boolean value) {
        isBindPhone = value;
        CoreManager.getCore(IAuthCore.class).isPhone(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountSettingsActivity.class);
        context.startActivity(intent);
    }

    private void init() {
        toolBar.setOnLeftImgBtnClickListener(this::finishPage);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_accountsettings);
        initViews(getWindow().getDecorView());
        init();
    }

    /**
     * Branch order matters. pendingAction 1 wins first, then isBindThird, then isBindPhone.
     * Example: the bind item (isBindPhone true, pendingAction 0) opens BinderPhoneActivity with
     * hasBand set to 1, while the bind phone item falls through to checkSetPwd.
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void onIsPhone() {
        if(pendingAction == 1){
            BinderVerificationPhoneActivity.start(AccountSettingsActivity.this, true);
        }else if (isBindThird) {
            Intent intent = new Intent(this, BindThirdActivity.class);
            startActivity(intent);

        } else if (isBindPhone) {
            getDialogManager().dismissDialog();
            Intent intent = new Intent(AccountSettingsActivity.this, BinderPhoneActivity.class);
            intent.putExtra("hasBand", 1);
            startActivity(intent);

        } else {
            CoreManager.getCore(IAuthCore.class).checkSetPwd();
        }
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onIsphoneFail(String error) {
        getDialogManager().dismissDialog();

        if(pendingAction == 1){
            BinderVerificationPhoneActivity.start(AccountSettingsActivity.this, false);
        }else {
            Intent intent = new Intent(this, BinderPhoneActivity.class);
            startActivity(intent);
        }
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onSetPassWord(boolean isSetPassword) {
        getDialogManager().dismissDialog();
        if (isSetPassword) {
            SetPasswordActivity.start(AccountSettingsActivity.this, true);

        } else {
            SetPasswordActivity.start(AccountSettingsActivity.this, false);
        }

    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onSetPassWordFail(String error) {

        getDialogManager().dismissDialog();
        toast(error);

    }

}
