/*
 * Runs the login screen, where the user signs in with a phone number or an account ID plus a
 * password. The switch icon flips isIdMode. That mode sets whether the "+code" label is shown, the
 * left padding of the input, and whether countryCode is sent with the login. One shared text
 * watcher enables the login button only while both fields hold text. submitLogin opens a progress
 * dialog that the IAuthClient handlers at the bottom close. A successful login also runs a ban
 * check and closes the screen. The remaining ILoginView callbacks are handed to LoginViewActions.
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

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.login.presenter.LoginPresenter;
import com.pelridor.xchat_core.login.view.ILoginView;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.coremanager.ISensitiveWordCore;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.widget.SimpleTextWatcher;

import app.mvp.RequiresPresenter;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import app.login.helper.LoginViewActions;

/**
 * Serves as the ILoginView for LoginPresenter while also taking auth results directly through the
 * IAuthClient-annotated methods at the end.
 */
@RequiresPresenter(LoginPresenter.class)
public class PhoneLoginActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginView {
    private View backView;
    private View phoneTypeView;
    private TextView phoneTypeText;
    private EditText phoneEdit;
    private View switchView;
    private EditText passwordEdit;
    private View passwordToggleView;
    private ImageView passwordToggle;
    private View loginView;
    private TextView loginButton;
    private View forgetPasswordView;
    private View registerView;
    /**
     * Starts false, so the screen opens in phone mode; when true, the country label is hidden and
     * login passes null instead of countryCode.
     */
    private boolean isIdMode;
    /**
     * Flipped on every eye-icon tap; because it starts false, the first tap switches the field to
     * plain text.
     */
    private boolean passwordVisible;
    /**
     * Held in a field so onDestroy can remove the very same instance from both inputs.
     */
    private TextWatcher textWatcher;
    /**
     * Used until a region is picked, and sent only with phone-mode logins.
     */
    private String countryCode = "886";
    private SelectRegionActivity.RegionSelectListener regionListener = new SelectRegionActivity.RegionSelectListener() {
        @Override
        public void onRegionSelected(String code) {
            // A null or empty code is ignored, leaving the previous code and label in place;
            // picking "1" gives countryCode "1" and the label "+1".
            if (!StringUtil.isEmpty(code)) {
                countryCode = code;
                phoneTypeText.setText("+" + countryCode);
            }
        }
    };

    /**
     * Several ids are looked up twice, once as a plain View that gets the click listener and once
     * as the typed widget used for text or images; every click lambda ends in handleClick.
     */
    private void bindViews(View root) {
        backView = root.findViewById(R.id.iv_back);
        phoneTypeView = root.findViewById(R.id.tv_phone_type);
        phoneTypeText = root.findViewById(R.id.tv_phone_type);
        phoneEdit = root.findViewById(R.id.edittext1);
        switchView = root.findViewById(R.id.iv_switch);
        passwordEdit = root.findViewById(R.id.edittext2);
        passwordToggleView = root.findViewById(R.id.iv_is_show);
        passwordToggle = root.findViewById(R.id.iv_is_show);
        loginView = root.findViewById(R.id.tv_login);
        loginButton = root.findViewById(R.id.tv_login);
        forgetPasswordView = root.findViewById(R.id.tv_forget_pw);
        registerView = root.findViewById(R.id.tv_register_new);

        // 设置点击监听器
        backView.setOnClickListener(view -> onBackClick(view));
        phoneTypeView.setOnClickListener(view -> onPhoneTypeClick(view));
        switchView.setOnClickListener(view -> onSwitchClick(view));
        passwordToggleView.setOnClickListener(view -> onPasswordToggleClick(view));
        loginView.setOnClickListener(view -> onLoginClick(view));
        forgetPasswordView.setOnClickListener(view -> onForgetPasswordClick(view));
        registerView.setOnClickListener(view -> onRegisterClick(view));
    }

    /**
     * Tests the raw, untrimmed text, so a field holding only spaces counts as filled even though
     * submitLogin trims it to empty.
     */
    private boolean isInputFilled() {
        boolean phoneEmpty = TextUtils.isEmpty(phoneEdit.getText().toString());
        boolean passwordEmpty = TextUtils.isEmpty(passwordEdit.getText().toString());
        return !phoneEmpty && !passwordEmpty;
    }

    private void onBackClick(View v) {
        handleClick(v);
    }

    private void onPhoneTypeClick(View v) {
        handleClick(v);
    }

    private void onSwitchClick(View v) {
        handleClick(v);
    }

    private void onPasswordToggleClick(View v) {
        handleClick(v);
    }

    private void onLoginClick(View v) {
        handleClick(v);
    }

    private void onForgetPasswordClick(View v) {
        handleClick(v);
    }

    private void onRegisterClick(View v) {
        handleClick(v);
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            phoneEdit.setBackgroundResource(R.drawable.layer_login_ffd143_bg);
        } else {
            phoneEdit.setBackgroundResource(R.drawable.layer_login_white_bg);
        }
        // Reapplies padding after the background swap so the left inset follows the mode: 70dp in
        // phone mode leaves room for the country label, 18dp in ID mode; the right inset stays
        // 70dp.
        phoneEdit.setPadding(DensityUtil.dpToPx(PhoneLoginActivity.this, isIdMode ? 18 : 70), 0, DensityUtil.dpToPx(PhoneLoginActivity.this, 70), 0);
    }

    /**
     * Only the background changes for the password field; its padding is left as is.
     */
    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            passwordEdit.setBackgroundResource(R.drawable.layer_login_ffd143_bg);
        } else {
            passwordEdit.setBackgroundResource(R.drawable.layer_login_white_bg);
        }
    }

    private void submitLogin() {
        String account = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // The check runs on the trimmed password, so "abc12 " trims to 5 characters and is
        // rejected, while "abc123" passes.
        if (password.length() > 5) {
            // ID mode sends a null country code; the dialog opened next is closed by onLogin,
            // onLoginFail or onLogout.
            CoreManager.getCore(IAuthCore.class).login(account, password, isIdMode ? null : countryCode);
            getDialogManager().showProgressDialog(this, "Loading...");
        } else {
            toast("Password cannot be less than 6 characters");
        }
    }

    /**
     * Each call flips the mode; the typed text is kept, and only the label visibility, the hint
     * and the left padding (18dp vs 70dp) change.
     */
    private void toggleIdMode() {
        isIdMode = !isIdMode;
        phoneTypeText.setVisibility(isIdMode ? View.GONE : View.VISIBLE);
        phoneEdit.setHint(isIdMode ? "Enter ID" : "Enter phone number");
        phoneEdit.setPadding(DensityUtil.dpToPx(PhoneLoginActivity.this, isIdMode ? 18 : 70), 0, DensityUtil.dpToPx(PhoneLoginActivity.this, 70), 0);
    }

    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        passwordToggle.setImageResource(passwordVisible ? R.mipmap.denglu_icon_zhengyang : R.mipmap.ic_password_nor);
        // HideReturnsTransformationMethod shows the characters, and PasswordTransformationMethod
        // masks them again.
        passwordEdit.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    private void bindListeners() {
        textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Enabled and drawn in color_262626 only while both fields are non-empty;
                // otherwise disabled and drawn in color_80262626.
                loginButton.setEnabled(isInputFilled());
                if (isInputFilled()) {
                    loginButton.setTextColor(getResources().getColor(R.color.color_262626));
                } else {
                    loginButton.setTextColor(getResources().getColor(R.color.color_80262626));
                }
            }
        };
        phoneEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);

        phoneEdit.setOnFocusChangeListener((view, hasFocus) -> onPhoneFocusChanged(view, hasFocus));
        passwordEdit.setOnFocusChangeListener((view, hasFocus) -> onPasswordFocusChanged(view, hasFocus));
    }

    /**
     * Dispatches on the view id; an id not listed here does nothing.
     */
    private void handleClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_phone_type) {
            // Passes regionListener so that the chosen code flows back into countryCode and the
            // label.
            SelectRegionActivity.start(PhoneLoginActivity.this, regionListener);
        } else if (view.getId() == R.id.iv_switch) {
            toggleIdMode();
        } else if (view.getId() == R.id.iv_is_show) {
            togglePasswordVisibility();
        } else if (view.getId() == R.id.tv_login) {
            submitLogin();
        } else if (view.getId() == R.id.tv_register_new) {
            RegisterAccountActivity.launch(PhoneLoginActivity.this);
        } else if (view.getId() == R.id.tv_forget_pw) {
            ForgetPasswordActivity.start2(PhoneLoginActivity.this);
        }
    }

    /**
     * Opens the phone login page.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void change2NoConnection() {
        super.change2NoConnection();
        toast("Network instability");
    }

    @Override
    public void connectiveWifi() {
        super.connectiveWifi();
        toast("Connect to the internet");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_phone);
        // Must follow setContentView, since the lookups search the inflated layout; bindListeners
        // in turn needs the fields that bindViews sets.
        bindViews(getWindow().getDecorView());
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before bindViews has assigned the fields.
        if (phoneEdit != null) {
            phoneEdit.removeTextChangedListener(textWatcher);
        }
        if (passwordEdit != null) {
            passwordEdit.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * This and each ILoginView callback below only forward to LoginViewActions, passing this
     * activity and the arguments unchanged, without touching local state.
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

    /**
     * After login request returned
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        // check banned or not
        CoreManager.getCore(ISensitiveWordCore.class).checkBanned(true);
        // Closes the progress dialog from submitLogin before finishing the screen.
        getDialogManager().dismissDialog();
        finish();
    }

    /**
     * When Login request was fail
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLoginFail(String error) {
        // Closes the dialog first, then shows the error text exactly as received; the screen stays
        // open for a retry.
        getDialogManager().dismissDialog();
        toast(error);
    }

    /**
     * When Logout request was success
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogout() {
        // Only clears the dialog; the activity keeps running.
        getDialogManager().dismissDialog();
    }
}
