/*
 * Screen where the user enters a security password twice and submits it through the presenter.
 * Four click targets route through one onClick switch, which toggles the display mode of either
 * field, validates and submits, or closes the screen. A shared watcher keeps the confirm text
 * enabled only while both fields hold text. Success comes back through hideLoading, which clears
 * the exchange password and time cached by the gold-exchange screen, posts an event and returns
 * RESULT_OK; the other view callbacks are passed to PhoneUnbindHelper.
 */
package com.lorlarel.xbd.ui.me.wallet.activity;

import android.app.Activity;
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

import androidx.appcompat.app.AppCompatActivity;

import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.widget.SimpleTextWatcher;

import account.phone.PhonePresenter;

import app.mvp.RequiresPresenter;

import app.ui.misc.PhoneUnbindHelper;
import app.ui.misc.PhoneUnbindView;

import event.CoreEvent;

@RequiresPresenter(PhonePresenter.class)
public class SetSecurityPasswordActivity extends BaseMvpActivity<PhoneUnbindView, PhonePresenter> implements PhoneUnbindView{
    private EditText againPwdEdit;
    private View againShowView;

    private EditText inputPwdEdit;
    private View inputShowView;

    /**
     * Track the display mode of each field; onClick flips the matching flag on every tap of its
     * icon.
     */
    private boolean inputVisible = false;
    private boolean againVisible = false;

    private ImageView inputShowIcon;
    private ImageView againShowIcon;

    private TextView confirmText;

    private View confirmView;

    private View backView;

    /**
     * One watcher is shared by both fields, so an edit to either one re-evaluates the confirm
     * state.
     */
    private SimpleTextWatcher inputWatcher;

    /**
     * These wrappers let each view use a method reference while all of the logic stays in onClick.
     */
    private void onInputShowClick(View v) {
        onClick(v);
    }

    private void onAgainShowClick(View v) {
        onClick(v);
    }

    private void onConfirmClick(View v) {
        onClick(v);
    }

    private void onBackClick(View v) {
        onClick(v);
    }

    /**
     * Started for a result, so the caller learns through RESULT_OK that a password was set.
     */
    public static void start(AppCompatActivity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SetSecurityPasswordActivity.class), requestCode);
    }

    private void bindViews(View view) {
        inputPwdEdit = view.findViewById(R.id.et_input_pwd);
        againPwdEdit = view.findViewById(R.id.et_again_pwd);
        inputShowIcon = view.findViewById(R.id.iv_pwd_show_input);
        againShowIcon = view.findViewById(R.id.iv_pwd_show_again);
        confirmText = view.findViewById(R.id.tv_confirm_setting);
        // The show icons and the confirm text are looked up twice: once with their typed fields
        // for image and text changes, and once as plain views for the click listeners.
        inputShowView = view.findViewById(R.id.iv_pwd_show_input);
        againShowView = view.findViewById(R.id.iv_pwd_show_again);
        confirmView = view.findViewById(R.id.tv_confirm_setting);
        backView = view.findViewById(R.id.iv_back);
        inputShowView.setOnClickListener(this::onInputShowClick);
        againShowView.setOnClickListener(this::onAgainShowClick);
        confirmView.setOnClickListener(this::onConfirmClick);
        backView.setOnClickListener(this::onBackClick);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_pwd_show_again:
                // When the flag is set, the field switches to the plain-text transformation and
                // the flag clears; otherwise it switches to the masked transformation and the flag
                // sets, each with its own icon.
                if (againVisible) {
                    againVisible = false;
                    againShowIcon.setImageResource(R.mipmap.denglu_icon_zhengyang);
                    againPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    againVisible = true;
                    againShowIcon.setImageResource(R.mipmap.ic_password_nor);
                    againPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                againPwdEdit.setSelection(againPwdEdit.length());
                break;
            case R.id.iv_pwd_show_input:
                if (inputVisible) {
                    inputVisible = false;
                    inputShowIcon.setImageResource(R.mipmap.denglu_icon_zhengyang);
                    inputPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    inputVisible = true;
                    inputShowIcon.setImageResource(R.mipmap.ic_password_nor);
                    inputPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                inputPwdEdit.setSelection(inputPwdEdit.length());
                break;
            case R.id.tv_confirm_setting:
                String inputPwd = inputPwdEdit.getText().toString();
                String againPwd = againPwdEdit.getText().toString();
                // Only the second entry's length is checked here, but the next check requires both
                // entries to be equal, so a passing pair has at least six characters each. For
                // example, 12345 fails here, and 123456 against 123457 fails the match.
                if (againPwd.length() < 6 ) {
                    ToastUtil.show(getString(R.string.sixdigitcombination));
                    return;
                }
                if (!inputPwd.equals(againPwd)) {
                    ToastUtil.show(getString(R.string.pwd_inconsistent));
                    return;
                }
                // The progress dialog is closed by hideLoading on success or by showUnbindError on
                // failure.
                getDialogManager().showProgressDialog(this);
                getMvpPresenter().bindPhoneCode(inputPwd,againPwd);
                break;
            default:
                break;
        }
    }

    @Override
    public void showUnbindError(String message) {
        getDialogManager().dismissDialog();
        ToastUtil.show(message);
    }

    @Override
    public void showPhoneMessage(String msg) {
        PhoneUnbindHelper.showPhoneMessage(this, msg);
    }

    public void initTextWatcher() {
        inputWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only while both fields are non-empty; clearing either field disables it
                // again.
                if (TextUtils.isEmpty(inputPwdEdit.getText()) || TextUtils.isEmpty(againPwdEdit.getText())) {
                    confirmText.setEnabled(false);
                } else {
                    confirmText.setEnabled(true);
                }
            }
        };
        inputPwdEdit.addTextChangedListener(inputWatcher);
        againPwdEdit.addTextChangedListener(inputWatcher);
    }

    @Override
    public void showCodeError(String message) {
        PhoneUnbindHelper.showCodeError(this, message);
    }

    @Override
    public void getModifyPhoneSMSCodeFail(String message) {
        PhoneUnbindHelper.getModifyPhoneSMSCodeFail(this, message);
    }

    @Override
    public void getModifyPhoneSMSCodeSuccess() {
        PhoneUnbindHelper.getModifyPhoneSMSCodeSuccess(this);
    }

    @Override
    public void showLoading() {
        PhoneUnbindHelper.showLoading(this);
    }

    @Override
    public void onBinderPhone() {
        PhoneUnbindHelper.onBinderPhone(this);
    }

    @Override
    public void onBinderPhoneFail(String reason) {
        PhoneUnbindHelper.onBinderPhoneFail(this, reason);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_secondary);
        bindViews(getWindow().getDecorView());
        initTextWatcher();
    }

    @Override
    public void hideLoading() {
        getDialogManager().dismissDialog();
        // Removing both keys makes the gold-exchange screen read a time of 0 on its next 401, so
        // it asks for the new password instead of reusing the old one.
        PreferenceUtils.remove(this, "pwd_dialog_time");
        PreferenceUtils.remove(this, "exchange_gold_pwd");
        ToastUtil.show("安全密码设置成功");
        // Posts an empty event on the shared bus, then sets RESULT_OK for the caller and closes
        // the screen.
        CoreEvent.getDefault().post("");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onUnbindSuccess() {
        PhoneUnbindHelper.onUnbindSuccess(this);
    }
}
