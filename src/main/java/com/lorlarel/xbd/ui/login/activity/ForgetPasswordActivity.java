/*
 * Resets a forgotten password by phone. The user enters a phone number, requests an SMS code,
 * types the code and a new password twice, and confirms. bindViews sends every clickable view to
 * handleClick, which dispatches on the view id. setupListeners enables the confirm button only
 * while all four inputs are non-empty, and swaps each input's background on focus. regionCode is
 * shared by the SMS request and the reset request, and the IAuthClient callbacks close the
 * progress dialog and either finish the screen or show the error text.
 */
package com.lorlarel.xbd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.login.presenter.LoginPresenter;
import com.pelridor.xchat_core.login.view.ILoginView;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.widget.CodeCountDownTimer;
import com.lorlarel.xbd.ui.widget.SimpleTextWatcher;

import app.mvp.RequiresPresenter;

import app.login.helper.LoginViewActions;

@RequiresPresenter(LoginPresenter.class)
public class ForgetPasswordActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginView {
    private View backIconView;
    /** 手机号码 */
    private EditText accountInput;
    /** 验证码 */
    private EditText codeInput;
    private View getCodeView;
    private TextView getCodeButton;
    private TextView phoneTypeButton;
    private View phoneTypeView;
    /** 密码 */
    private EditText passwordInput;
    private View passwordToggleView;
    private ImageView passwordToggleIcon;
    /**
     * Whether the new password is shown in plain text. It starts false, so the first tap on the
     * eye icon reveals the text.
     */
    private boolean passwordVisible;
    /** 重复密码 */
    private EditText repeatPasswordInput;
    private TextView confirmButton;
    private View repeatPasswordToggleView;
    private ImageView repeatPasswordToggleIcon;
    private boolean repeatPasswordVisible;
    private View confirmView;
    /**
     * Countdown on the get-code button. It is null until the first send, is recreated on each send
     * and on SMS success, and is cancelled in onDestroy.
     */
    private CodeCountDownTimer codeTimer;
    /**
     * Region code sent with both the SMS request and the reset request. Only a non-empty choice
     * from SelectRegionActivity replaces it.
     */
    private String regionCode = "886";
    /**
     * Callback handed to SelectRegionActivity. An empty choice is ignored, so the previous code
     * and label stay; choosing "1" sets regionCode to "1" and the label to "+1".
     */
    private SelectRegionActivity.RegionSelectListener regionListener = regionCode -> {
        if (!StringUtil.isEmpty(regionCode)) {
            this.regionCode = regionCode;
            phoneTypeButton.setText("+" + regionCode);
        }
    };

    /**
     * Looks up the views under rootView and routes each clickable one to handleClick. Several ids
     * are looked up twice, once as a typed widget and once as a plain View, so each pair refers to
     * the same view.
     */
    private void bindViews(View rootView) {
        accountInput = (EditText) rootView.findViewById(R.id.ed_account);
        codeInput = (EditText) rootView.findViewById(R.id.ed_verificationcode);
        passwordInput = (EditText) rootView.findViewById(R.id.ed_password);
        repeatPasswordInput = (EditText) rootView.findViewById(R.id.ed_password_repeat);
        confirmButton = (TextView) rootView.findViewById(R.id.tv_confirm);
        phoneTypeButton = (TextView) rootView.findViewById(R.id.tv_phone_type);
        passwordToggleIcon = (ImageView) rootView.findViewById(R.id.iv_isshow);
        repeatPasswordToggleIcon = (ImageView) rootView.findViewById(R.id.iv_isshow2);
        getCodeButton = (TextView) rootView.findViewById(R.id.tv_get_code);
        backIconView = rootView.findViewById(R.id.iv_back);
        phoneTypeView = rootView.findViewById(R.id.tv_phone_type);
        getCodeView = rootView.findViewById(R.id.tv_get_code);
        passwordToggleView = rootView.findViewById(R.id.iv_isshow);
        repeatPasswordToggleView = rootView.findViewById(R.id.iv_isshow2);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        // All six listeners funnel into handleClick, which decides by v.getId(). A new clickable
        // view needs a case there as well as a listener here.
        backIconView.setOnClickListener(v -> onBackClick(v));
        phoneTypeView.setOnClickListener(v -> onPhoneTypeClick(v));
        getCodeView.setOnClickListener(v -> onGetCodeClick(v));
        passwordToggleView.setOnClickListener(v -> onPasswordToggleClick(v));
        repeatPasswordToggleView.setOnClickListener(v -> onRepeatPasswordToggleClick(v));
        confirmView.setOnClickListener(v -> onConfirmClick(v));
    }

    /**
     * True only when account, code, password and repeat password each hold at least one character.
     * Whitespace counts, so a single space passes this check.
     */
    private boolean areAllFieldsFilled() {
        return !TextUtils.isEmpty(accountInput.getText().toString())
                && !TextUtils.isEmpty(codeInput.getText().toString())
                && !TextUtils.isEmpty(passwordInput.getText().toString())
                && !TextUtils.isEmpty(repeatPasswordInput.getText().toString());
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

    private void onRepeatPasswordToggleClick(View v) {
        handleClick(v);
    }

    private void onConfirmClick(View v) {
        handleClick(v);
    }

    /**
     * Uses the bg2 drawable while the account field has focus and the plain one once focus leaves.
     * The three methods after it do the same for the other inputs.
     */
    private void updateAccountFocusBackground(View v, boolean hasFocus) {
        if (hasFocus) {
            accountInput.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg2);
        } else {
            accountInput.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg);
        }
    }

    private void updateCodeFocusBackground(View v, boolean hasFocus) {
        if (hasFocus) {
            codeInput.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg2);
        } else {
            codeInput.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg);
        }
    }

    private void updatePasswordFocusBackground(View v, boolean hasFocus) {
        if (hasFocus) {
            passwordInput.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg2);
        } else {
            passwordInput.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg);
        }
    }

    private void updateRepeatPasswordFocusBackground(View v, boolean hasFocus) {
        if (hasFocus) {
            repeatPasswordInput.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg2);
        } else {
            repeatPasswordInput.setBackgroundResource(R.drawable.layer_login_f6f6f6_bg);
        }
    }

    /**
     * Starts the countdown before sending, then asks IAuthCore for an SMS code with the trimmed
     * phone, the fixed argument 3 and regionCode. A phone of only spaces trims to empty, so it
     * gets the toast instead.
     */
    private void sendVerificationCode() {
        String phone = accountInput.getText().toString().trim();
        if (!StringUtil.isEmpty(phone)) {
            // 60000 ms total in 1000 ms steps gives 60 one-second ticks on getCodeButton.
            codeTimer = new CodeCountDownTimer(getCodeButton, 60000L, 1000L);
            codeTimer.start();
            CoreManager.getCore(IAuthCore.class).requestSMSCode(phone, 3, regionCode);
        } else {
            toast("Mobile phone number cannot be empty");
        }
    }

    /**
     * Checks length first and the match second. A password of 5 or fewer characters gets the
     * length toast even if the two fields differ; only a password of 6 or more that equals the
     * repeat sends the reset request.
     */
    private void submitResetPassword() {
        String phone = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        String repeatPassword = repeatPasswordInput.getText().toString();
        String code = codeInput.getText().toString();
        // length > 5 means at least 6 characters: "abc12" (5) is rejected and "abc123" (6) passes.
        if (password.length() > 5) {
            if (password.equals(repeatPassword)) {
                // The dialog stays up until onModifyPsw or onModifyPswFail dismisses it.
                getDialogManager().showProgressDialog(this, "Registering...");
                CoreManager.getCore(IAuthCore.class).requestResetPsw(phone, code, password, regionCode);
                return;
            }
            toast("Confirm password does not match");
            return;
        }
        toast("Password cannot be less than 6 characters");
    }

    /**
     * Flips the flag, then sets both the eye icon and the transformation from it. When visible,
     * HideReturnsTransformationMethod shows the text plainly; when hidden,
     * PasswordTransformationMethod masks it.
     */
    private void toggleRepeatPasswordVisibility() {
        repeatPasswordVisible = !repeatPasswordVisible;
        repeatPasswordToggleIcon.setImageResource(repeatPasswordVisible ? R.mipmap.denglu_icon_zhengyang : R.mipmap.ic_password_nor);
        repeatPasswordInput.setTransformationMethod(repeatPasswordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * Works like toggleRepeatPasswordVisibility but on the first password field. The two
     * visibility flags change independently.
     */
    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        passwordToggleIcon.setImageResource(passwordVisible ? R.mipmap.denglu_icon_zhengyang : R.mipmap.ic_password_nor);
        passwordInput.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * Each of the four text watchers recomputes areAllFieldsFilled after any edit, so the confirm
     * button's enabled state and text colour track all fields together. The focus listeners below
     * only change backgrounds.
     */
    private void setupListeners() {
        accountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Editing any one field re-checks all four. Clearing the code therefore disables
                // the button even when the other three are filled.
                confirmButton.setEnabled(areAllFieldsFilled());
                if (areAllFieldsFilled()) {
                    //激活按钮颜色
                    confirmButton.setTextColor(getResources().getColor(R.color.color_262626));
                } else {
                    //不激活按钮颜色
                    confirmButton.setTextColor(getResources().getColor(R.color.color_80262626));
                }
            }
        });

        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                confirmButton.setEnabled(areAllFieldsFilled());
                if (areAllFieldsFilled()) {
                    //激活按钮颜色
                    confirmButton.setTextColor(getResources().getColor(R.color.color_262626));
                } else {
                    //不激活按钮颜色
                    confirmButton.setTextColor(getResources().getColor(R.color.color_80262626));
                }
            }
        });

        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                confirmButton.setEnabled(areAllFieldsFilled());
                if (areAllFieldsFilled()) {
                    //激活按钮颜色
                    confirmButton.setTextColor(getResources().getColor(R.color.color_262626));
                } else {
                    //不激活按钮颜色
                    confirmButton.setTextColor(getResources().getColor(R.color.color_80262626));
                }
            }
        });

        repeatPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                confirmButton.setEnabled(areAllFieldsFilled());
                if (areAllFieldsFilled()) {
                    //激活按钮颜色
                    confirmButton.setTextColor(getResources().getColor(R.color.color_262626));
                } else {
                    //不激活按钮颜色
                    confirmButton.setTextColor(getResources().getColor(R.color.color_80262626));
                }
            }
        });
        accountInput.setOnFocusChangeListener((v, hasFocus) -> updateAccountFocusBackground(v, hasFocus));
        codeInput.setOnFocusChangeListener((v, hasFocus) -> updateCodeFocusBackground(v, hasFocus));
        passwordInput.setOnFocusChangeListener((v, hasFocus) -> updatePasswordFocusBackground(v, hasFocus));
        repeatPasswordInput.setOnFocusChangeListener((v, hasFocus) -> updateRepeatPasswordFocusBackground(v, hasFocus));
    }

    /**
     * Dispatches on the clicked view's id, and any id not listed falls to default and does
     * nothing. tv_phone_type opens region selection with regionListener, which updates regionCode
     * once a region is picked.
     */
    private void handleClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.iv_isshow:
            togglePasswordVisibility();
            break;
        case R.id.iv_isshow2:
            toggleRepeatPasswordVisibility();
            break;
        case R.id.tv_confirm:
            submitResetPassword();
            break;
        case R.id.tv_get_code:
            sendVerificationCode();
            break;
        case R.id.tv_phone_type:
            SelectRegionActivity.start(this, regionListener);
            break;
        default:
            break;
        }
    }

    /**
     * Launches this screen from the given Context with no extras.
     */
    public static void start2(Context context) {
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bindViews, because the decor view holds none of these ids
        // until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forgetpassword);
        bindViews(getWindow().getDecorView());
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown and dismisses any open dialog, so neither is left running
        // after the screen is destroyed.
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (getDialogManager() != null) {
            getDialogManager().dismissDialog();
        }
    }

    /**
     * Each ILoginView callback in this class forwards to a LoginViewActions helper, passing this
     * activity and any flag unchanged.
     */
    @Override
    public void onGoogle() {
        LoginViewActions.showLoading(this);
    }

    /**
     * Reset succeeded: closes the progress dialog, shows a toast and finishes this screen.
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void onModifyPsw() {
        getDialogManager().dismissDialog();
        toast("Password reset successful");
        finish();
    }

    /**
     * Reset failed: closes the dialog and toasts the error text as given. The inputs keep their
     * contents for another try.
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void onModifyPswFail(String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    @Override
    public void onPhoneLogin(String phone, String code, String area, boolean isRegist) {
        LoginViewActions.showLoginDialog(this, phone, code, area, isRegist);
    }

    @Override
    public void onQQLogin(boolean register) {
        LoginViewActions.setLoginEnabled(this, register);
    }

    /**
     * SMS request failed: dismisses any open dialog and shows the error. The countdown started in
     * sendVerificationCode is left running.
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void onSmsFail(String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    /**
     * Cancels the countdown started on send and starts a fresh 60-second one, so the wait counts
     * from this callback.
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void onSmsSuccess() {
        getDialogManager().dismissDialog();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        codeTimer = new CodeCountDownTimer(getCodeButton, 60000L, 1000L);
        codeTimer.start();
    }

    @Override
    public void onWechatLogin(boolean register) {
        LoginViewActions.setRegisterEnabled(this, register);
    }

    @Override
    public void openBinderPhonePage() {
        LoginViewActions.hideLoading(this);
    }

    @Override
    public void openPhoneLoginPage(boolean register) {
        LoginViewActions.setAgreementChecked(this, register);
    }

    @Override
    public void openProtocolPage() {
        LoginViewActions.onLoginSuccess(this);
    }

    @Override
    public void openRegisterPage(boolean register) {
        LoginViewActions.setPasswordVisible(this, register);
    }

    @Override
    public void openResetPwPage(boolean register) {
        LoginViewActions.setCodeEnabled(this, register);
    }
}
