/*
 * Runs a phone verification screen in two modes chosen by the "isBindPhone" intent extra. When the
 * extra is true, it shows the logged-in user's stored phone read-only and verifies an SMS code.
 * Otherwise the user types a number, picks a region and binds that number. Every click goes
 * through onClick, which branches on view id and mode and calls the PhonePresenter; the presenter
 * answers through the PhoneUnbindView callbacks. A success opens SetSecurityPasswordActivity, an
 * OK result from it closes this screen, and the get-code label doubles as a 60-second countdown
 * held in countDownTimer.
 */
package com.lorlarel.xbd.ui.me.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.login.activity.SelectRegionActivity;
import com.lorlarel.xbd.ui.widget.SimpleTextWatcher;

import account.phone.PhonePresenter;

import app.mvp.RequiresPresenter;

import app.ui.misc.PhoneUnbindHelper;
import app.ui.misc.PhoneUnbindView;

import timer.SmsCountDownTimer;

@RequiresPresenter(PhonePresenter.class)
public class BinderVerificationPhoneActivity extends BaseMvpActivity<PhoneUnbindView, PhonePresenter> implements PhoneUnbindView, SelectRegionActivity.RegionSelectListener {
    /**
     * Set once in onCreate from the intent extra; it decides the title, whether the fields can be
     * edited, and which presenter calls the buttons make.
     */
    private boolean isBindPhone;
    private EditText phoneEdit;
    private EditText smsCodeEdit;
    private TextView nextText;
    private TextView getCodeText;
    private TextView titleText;
    private TextView phoneTypeText;
    private View backView;
    private View nextView;
    private View getCodeView;
    private SimpleTextWatcher phoneWatcher;
    /**
     * Refreshed from the phone field by checkPhoneInput and by the next button before each
     * presenter call that uses it.
     */
    String phoneNumber;
    private SmsCountDownTimer countDownTimer;
    /**
     * Request code passed to SetSecurityPasswordActivity; onActivityResult never compares against
     * it.
     */
    int requestCode = 100;

    /**
     * Region dialing code sent with bindPhone and requestModifySmsCode; it starts as "886" until
     * onRegionSelected replaces it, and the bind-phone mode never reads it.
     */
    private String countryCode = "886";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_verification_phone);
        bindViews(getWindow().getDecorView());
        // The mode must be read before updateViewForMode, which configures the views from it; a
        // missing extra means the bind-a-new-number mode.
        isBindPhone = getIntent().getBooleanExtra("isBindPhone", false);
        updateViewForMode();
        initTextWatchers();
    }

    private void bindViews(View v) {
        phoneEdit = v.findViewById(R.id.et_phone);
        smsCodeEdit = v.findViewById(R.id.et_smscode);
        nextText = v.findViewById(R.id.tv_next);
        getCodeText = v.findViewById(R.id.tv_get_code);

        titleText = v.findViewById(R.id.tv_title);
        phoneTypeText = v.findViewById(R.id.tv_phone_type);
        // Same views as nextText and getCodeText: the TextView fields are used for enabling and
        // the countdown, and these View fields for the click listeners.
        nextView = v.findViewById(R.id.tv_next);
        getCodeView = v.findViewById(R.id.tv_get_code);
        backView = v.findViewById(R.id.iv_back);


        // Each listener forwards to onClick, which dispatches on view id, so a new clickable view
        // needs both a listener here and a case there.
        nextView.setOnClickListener(v1 -> onNextClicked(v1));
        getCodeView.setOnClickListener(v1 -> onGetCodeClicked(v1));
        backView.setOnClickListener(v1 -> onBackClicked(v1));
        phoneTypeText.setOnClickListener(v1 -> onClick(v1));
    }

    public void updateViewForMode() {

        if (isBindPhone) {
            titleText.setText(getString(R.string.verify_phone));
            phoneEdit.setEnabled(false);
            phoneTypeText.setEnabled(false);
            // Cached login user; if it is null, the fields stay empty while still disabled.
            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (userInfo != null) {
                phoneEdit.setText(userInfo.getGlobalPhone());
                phoneTypeText.setText("+" + userInfo.getGlobalRoaming());
            }
        } else {
            phoneEdit.setEnabled(true);
            phoneTypeText.setEnabled(true);
            titleText.setText(getString(R.string.binding_phone));
        }
    }

    public void initTextWatchers() {
        phoneWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // One watcher is attached to both fields so that editing either re-evaluates the
                // button: next is enabled only while the phone and the code are both non-empty.
                if (!TextUtils.isEmpty(phoneEdit.getText()) && !TextUtils.isEmpty(smsCodeEdit.getText())) {
                    nextText.setEnabled(true);
                } else {
                    nextText.setEnabled(false);
                }
            }
        };

        phoneEdit.addTextChangedListener(phoneWatcher);
        smsCodeEdit.addTextChangedListener(phoneWatcher);
    }

    private void requestModifyCode() {
        // checkPhoneInput only refreshes phoneNumber and shows a toast when it is empty; it does
        // not stop the checkOldPhone call, which takes no phone argument.
        checkPhoneInput();
        getMvpPresenter().checkOldPhone();
    }

    private void onGetCodeClicked(View v) {
        onClick(v);
    }

    private void checkPhoneInput() {
        // Trimmed, so a number made only of spaces counts as empty.
        phoneNumber = phoneEdit.getText().toString().trim();
        if (phoneNumber.length() == 0) {
            Toast.makeText(BasicConfig.INSTANCE.getAppContext(),getString(R.string.phone_null),Toast.LENGTH_SHORT).show();
        }
    }

    private void onNextClicked(View v) {
        onClick(v);
    }

    private void onBackClicked(View v) {
        onClick(v);
    }

    public static void start(Context context, boolean isBindPhone) {
        Intent intent = new Intent(context, BinderVerificationPhoneActivity.class);
        intent.putExtra("isBindPhone", isBindPhone);
        context.startActivity(intent);
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // In verify mode only the code is sent; in bind mode the trimmed number, the
                // untrimmed code and the region code go together.
                phoneNumber = phoneEdit.getText().toString().trim();
                String smsCode = smsCodeEdit.getText().toString();
                if (isBindPhone) {
                    getMvpPresenter().checkSmsCode(smsCode);
                } else {
                    getMvpPresenter().bindPhone(phoneNumber, smsCode, countryCode);
                }
                break;
            case R.id.tv_get_code:
                if (isBindPhone) {
                    requestModifyCode();
                } else {
                    sendSmsCode();
                }
                break;
            case R.id.tv_phone_type:
                // Passes itself as the listener, so the chosen code comes back through
                // onRegionSelected.
                SelectRegionActivity.start(this, this);
                break;
        }

    }

    private void sendSmsCode() {
        checkPhoneInput();
        // On this bind path an empty number returns here, so no SMS request is sent.
        if (phoneNumber.length() == 0) {
            return;
        }
        getMvpPresenter().requestModifySmsCode(phoneNumber, "2", countryCode);
    }


    @Override
    public void showLoading() {
        // The presenter's showLoading starts the resend countdown, the same as
        // getModifyPhoneSMSCodeSuccess.
        startCountdown();
    }

    @Override
    public void hideLoading() {
        PhoneUnbindHelper.hideLoading(this);
    }

    @Override
    public void showPhoneMessage(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showUnbindError(String message) {
        PhoneUnbindHelper.showMessage(this, message);
    }

    @Override
    public void showCodeError(String message) {
        ToastUtil.showToast(message);

    }

    @Override
    public void onUnbindSuccess() {
        // Both success callbacks lead to the same password screen with request code 100.
        SetSecurityPasswordActivity.start(this, requestCode);
    }

    @Override
    public void onBinderPhone() {
        SetSecurityPasswordActivity.start(this, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result of RESULT_OK closes this screen as well.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBinderPhoneFail(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void getModifyPhoneSMSCodeSuccess() {
        startCountdown();
    }

    @Override
    public void getModifyPhoneSMSCodeFail(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to getCodeText after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void startCountdown() {
        // Cancelling first keeps two timers from updating the label at once when a code is
        // requested again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts 60000 ms in 1000 ms steps, which is about 60 ticks on getCodeText.
        countDownTimer = new SmsCountDownTimer(getCodeText, 60000L, 1000L);
        countDownTimer.setFinishStyle(getString(R.string.transfer), R.drawable.shape_13dp_ffd143);
        countDownTimer.start();
    }

    @Override
    public void onRegionSelected(String countryCode) {
        // Stored even when empty; the "+code" label changes only for a non-empty code, so
        // otherwise it keeps its previous text.
        this.countryCode = countryCode;
        if (!StringUtil.isEmpty(countryCode)) {
            phoneTypeText.setText("+" + countryCode);
        }


    }
}
