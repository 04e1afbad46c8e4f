/*
 * Registers a new account from a phone number, an SMS code and a password. The user may pick a
 * region, which sets countryCode; that code goes with the SMS request, the registration and the
 * follow-up login. Requesting a code starts a 60-second countdown on the get-code button, and
 * onSmsSuccess restarts it. The confirm button is enabled only while all three fields hold text.
 * After registration succeeds, onRegister logs in with the same fields and closes the screen.
 * onRegisterCuid separately sets the AppsFlyer customer user id once one is returned.
 */
package com.lorlarel.xbd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.login.presenter.LoginPresenter;
import com.pelridor.xchat_core.login.view.ILoginView;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.widget.CodeCountDownTimer;
import com.lorlarel.xbd.ui.widget.SimpleTextWatcher;

import app.mvp.RequiresPresenter;

import app.login.helper.LoginViewActions;

import java.util.HashMap;
import java.util.Map;

/**
 * Register account
 */
@RequiresPresenter(LoginPresenter.class)
public class RegisterAccountActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginView {
    private View backView;
    private View phoneTypeView;
    private TextView phoneTypeText;
    private EditText accountEdit;
    private TextView getCodeButton;
    private View getCodeView;
    private EditText codeEdit;
    private EditText passwordEdit;
    private View passwordToggleView;
    private ImageView passwordToggle;
    private View confirmView;
    private TextView confirmButton;
    /**
     * Null until the first code request; replaced by requestSmsCode and onSmsSuccess, and
     * cancelled and cleared in onDestroy.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Shared by the account, code and password fields, and kept so onDestroy can remove that same
     * instance from each of them.
     */
    private TextWatcher textWatcher;
    private boolean passwordVisible;
    /**
     * Used until a region is picked, and passed to requestSMSCode, register and the follow-up
     * login.
     */
    private String countryCode = "886";
    private SelectRegionActivity.RegionSelectListener regionListener = new SelectRegionActivity.RegionSelectListener() {
        @Override
        public void onRegionSelected(String code) {
            // A null or empty code is ignored, so the last valid code and its "+code" label
            // remain.
            if (!StringUtil.isEmpty(code)) {
                countryCode = code;
                phoneTypeText.setText("+" + countryCode);
            }
        }
    };

    /**
     * Ids bound twice yield a plain View for the click listener and a typed widget for text or
     * images; all click lambdas lead to handleClick.
     */
    private void bindViews(View root) {
        backView = root.findViewById(R.id.iv_back);
        phoneTypeView = root.findViewById(R.id.tv_phone_type);
        phoneTypeText = root.findViewById(R.id.tv_phone_type);
        accountEdit = root.findViewById(R.id.ed_account);
        getCodeView = root.findViewById(R.id.tv_get_code);
        getCodeButton = root.findViewById(R.id.tv_get_code);
        codeEdit = root.findViewById(R.id.ed_verificationcode);
        passwordEdit = root.findViewById(R.id.ed_password);
        passwordToggleView = root.findViewById(R.id.iv_isshow);
        passwordToggle = root.findViewById(R.id.iv_isshow);
        confirmView = root.findViewById(R.id.tv_confirm);
        confirmButton = root.findViewById(R.id.tv_confirm);

        // 设置点击监听器
        backView.setOnClickListener(view -> onBackClick(view));
        phoneTypeView.setOnClickListener(view -> onPhoneTypeClick(view));
        getCodeView.setOnClickListener(view -> onGetCodeClick(view));
        passwordToggleView.setOnClickListener(view -> onPasswordToggleClick(view));
        confirmView.setOnClickListener(view -> onConfirmClick(view));
    }

    /**
     * Untrimmed text is tested, so spaces alone count as input; all three fields must be
     * non-empty.
     */
    private boolean isInputFilled() {
        boolean accountEmpty = TextUtils.isEmpty(accountEdit.getText().toString());
        boolean codeEmpty = TextUtils.isEmpty(codeEdit.getText().toString());
        boolean passwordEmpty = TextUtils.isEmpty(passwordEdit.getText().toString());
        return !accountEmpty && !codeEmpty && !passwordEmpty;
    }

    private void requestSmsCode() {
        // Trimmed here, so " 912345678 " is requested as "912345678"; an empty result gives a
        // toast, with no timer and no request.
        String accountText = accountEdit.getText().toString().trim();
        if (!StringUtil.isEmpty(accountText)) {
            // The countdown starts before the server answers: 60000 ms in 1000 ms ticks shown on
            // the get-code button.
            countDownTimer = new CodeCountDownTimer(getCodeButton, 60000, 1000);
            countDownTimer.start();
            CoreManager.getCore(IAuthCore.class).requestSMSCode(accountText, 1, countryCode);
        } else {
            toast("Mobile phone number cannot be empty");
        }
    }

    private void onBackClick(View v) {
        handleClick(v);
    }

    private void onPhoneTypeClick(View v) {
        handleClick(v);
    }

    private void onGetCodeClick(View v) {
        handleClick(v);
    }

    private void onPasswordToggleClick(View v) {
        handleClick(v);
    }

    private void onConfirmClick(View v) {
        handleClick(v);
    }

    /**
     * Each of the three focus handlers uses the bg2 drawable while focused and the plain one
     * otherwise; padding is not reapplied.
     */
    private void onAccountFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            accountEdit.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg2);
        } else {
            accountEdit.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg);
        }
    }

    private void onCodeFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            codeEdit.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg2);
        } else {
            codeEdit.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg);
        }
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            passwordEdit.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg2);
        } else {
            passwordEdit.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg);
        }
    }

    /**
     * The first tap shows plain text via HideReturnsTransformationMethod; the next restores
     * masking.
     */
    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        passwordToggle.setImageResource(passwordVisible ? R.mipmap.denglu_icon_zhengyang : R.mipmap.ic_password_nor);
        passwordEdit.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    private void submitRegister() {
        // The three values are sent as typed, without trimming.
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String smsCode = codeEdit.getText().toString();
        // At least 6 characters are required: "12345" brings the toast, "123456" goes through.
        if (password.length() > 5) {
            // The dialog is closed by onRegister, onRegisterFail or onDestroy.
            getDialogManager().showProgressDialog(this, "Registering...");
            CoreManager.getCore(IAuthCore.class).register(account, smsCode, password, countryCode);
        } else {
            toast("Password cannot be less than 6 characters");
        }
    }

    private void bindListeners() {
        textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Enabled and drawn in color_262626 only when account, code and password all hold
                // text; otherwise disabled and drawn in color_80262626.
                confirmButton.setEnabled(isInputFilled());
                if (isInputFilled()) {
                    confirmButton.setTextColor(getResources().getColor(R.color.color_262626));
                } else {
                    confirmButton.setTextColor(getResources().getColor(R.color.color_80262626));
                }
            }
        };
        accountEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);

        accountEdit.setOnFocusChangeListener((view, hasFocus) -> onAccountFocusChanged(view, hasFocus));
        codeEdit.setOnFocusChangeListener((view, hasFocus) -> onCodeFocusChanged(view, hasFocus));
        passwordEdit.setOnFocusChangeListener((view, hasFocus) -> onPasswordFocusChanged(view, hasFocus));
    }

    /**
     * Dispatches on the view id; an unlisted id does nothing.
     */
    private void handleClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_phone_type) {
            SelectRegionActivity.start(RegisterAccountActivity.this, regionListener);
        } else if (view.getId() == R.id.tv_get_code) {
            requestSmsCode();
        } else if (view.getId() == R.id.iv_isshow) {
            togglePasswordVisibility();
        } else if (view.getId() == R.id.tv_confirm) {
            submitRegister();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, RegisterAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, then the view lookups, then the listeners that use the looked-up fields.
        setContentView(R.layout.layout_registeraccount);
        bindViews(getWindow().getDecorView());
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown before the screen goes away and clears the field; later
        // steps remove the watcher from each input and dismiss any open dialog.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (accountEdit != null) {
            accountEdit.removeTextChangedListener(textWatcher);
        }
        if (passwordEdit != null) {
            passwordEdit.removeTextChangedListener(textWatcher);
        }
        if (codeEdit != null) {
            codeEdit.removeTextChangedListener(textWatcher);
        }
        if (getDialogManager() != null) {
            getDialogManager().dismissDialog();
        }
    }

    /**
     * Like the remaining ILoginView callbacks, this only forwards to LoginViewActions with this
     * activity and the given arguments.
     */
    @Override
    public void onGoogle() {
        LoginViewActions.showLoading(this);
    }

    @Override
    public void onPhoneLogin(String content, String summary, String buttonText, boolean isBindLogin) {
        LoginViewActions.showLoginDialog(this, content, summary, buttonText, isBindLogin);
    }

    @Override
    public void onQQLogin(boolean enable) {
        LoginViewActions.setLoginEnabled(this, enable);
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onRegister() {
        toast("registered successfully");
        // The fields are read again when the callback fires, so any edits made while the request
        // was pending are what the login uses.
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        CoreManager.getCore(IAuthCore.class).login(account, password, countryCode);
        // Dismisses the registering dialog and closes the screen right after starting the login,
        // without waiting for its result here.
        getDialogManager().dismissDialog();
        finish();
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onRegisterCuid(String cuid) {
        // Only bind the AppsFlyer customer user id when none is set yet
        if (StringUtils.isNotEmpty(cuid) && StringUtils.isEmpty(AppsFlyerProperties.getInstance().getString("AppUserId"))) {
            // Sets cuid as the customer user id, then logs an "af_login" event whose map carries
            // "AppUid" under af_content and the cuid under af_revenue.
            AppsFlyerLib.getInstance().setCustomerUserId(cuid);
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("af_content", "AppUid");
            eventValues.put("af_revenue", cuid);
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_login", eventValues);
        }
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onRegisterFail(String error) {
        // Shows the error text first, then closes the dialog; the form keeps its input.
        toast(error);
        getDialogManager().dismissDialog();
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onSmsFail(String error) {
        // Closes any dialog and shows the error text as received.
        getDialogManager().dismissDialog();
        toast(error);
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onSmsFailCode(int code) {
        // Only code 472 is acted on, by opening LoginModeActivity without finishing this screen;
        // every other code is ignored.
        if (code == 472) {
            LoginModeActivity.launch(this);
        }
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onSmsSuccess() {
        getDialogManager().dismissDialog();
        // Replaces the countdown started in requestSmsCode with a fresh 60-second one, so a reply
        // 2 s after the tap makes the button count from the full 60 s again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CodeCountDownTimer(getCodeButton, 60000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onWechatLogin(boolean enable) {
        LoginViewActions.setRegisterEnabled(this, enable);
    }

    @Override
    public void openBinderPhonePage() {
        LoginViewActions.hideLoading(this);
    }

    @Override
    public void openPhoneLoginPage(boolean show) {
        LoginViewActions.setAgreementChecked(this, show);
    }

    @Override
    public void openProtocolPage() {
        LoginViewActions.onLoginSuccess(this);
    }

    @Override
    public void openRegisterPage(boolean show) {
        LoginViewActions.setPasswordVisible(this, show);
    }

    @Override
    public void openResetPwPage(boolean show) {
        LoginViewActions.setCodeEnabled(this, show);
    }
}
