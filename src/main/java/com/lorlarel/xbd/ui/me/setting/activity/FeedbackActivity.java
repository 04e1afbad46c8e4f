/*
 * Collects feedback text and a WeChat or QQ contact, and passes both to the presenter's
 * sendSmsCode when the toolbar's right button is pressed. The screen implements PhoneBindView, so
 * most callbacks are forwarded to PhoneBindHelper. showLoading shows an uploading dialog, toasts
 * success and closes the screen.
 */
package com.lorlarel.xbd.ui.me.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;

import account.phone.MePresenter;

import app.mvp.RequiresPresenter;

import app.ui.misc.PhoneBindHelper;

import app.ui.misc.PhoneBindView;

@RequiresPresenter(MePresenter.class)
public class FeedbackActivity extends BaseMvpActivity<PhoneBindView, MePresenter>
        implements PhoneBindView {
    private AppToolBar toolBar;
    private EditText contentEdit;
    private EditText contactEdit;

    private void setListeners() {
        toolBar.setOnBackBtnListener(this::onBackClick);
        toolBar.setOnRightBtnClickListener(this::onSubmitClick);
    }

    private void initViews() {
        contentEdit = findViewById(R.id.edt_content);
        contactEdit = findViewById(R.id.edt_contact);
        toolBar = findViewById(R.id.toolbar);
    }

    private void initData() {}

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Both fields are trimmed and required, with content checked first; a blank value toasts a
     * prompt and returns before the presenter is called. For example, a content of only spaces
     * trims to empty and stops here.
     */
    private void onSubmitClick(View view) {
        String content = contentEdit.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            toast("请输入您要反馈的内容");
            return;
        }
        String contact = contactEdit.getText().toString().trim();
        if (StringUtil.isEmpty(contact)) {
            toast("请输入您的微信或QQ号码");
            return;
        }
        getMvpPresenter().sendSmsCode(content, contact);
    }

    @Override
    public void showMessage(String message) {
        PhoneBindHelper.showBindError(this, message);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        PhoneBindHelper.showUserInfo(this, userInfo);
    }

    @Override
    public void hideLoading() {
        PhoneBindHelper.hideLoading(this);
    }

    /**
     * Besides showing the progress dialog, it toasts the submit-success text and finishes the
     * activity straight away.
     */
    @Override
    public void showLoading() {
        getDialogManager().showProgressDialog(this, getString(R.string.uploading));
        toast(getString(R.string.submit_success));
        finish();
    }

    @Override
    public void showSmsError(String errorMsg) {
        PhoneBindHelper.showCodeError(this, errorMsg);
    }

    @Override
    public void onUnbindSuccess() {
        PhoneBindHelper.onBindFinished(this);
    }

    @Override
    public void getModifyPhoneSMSCodeFail(String message) {
        PhoneBindHelper.showPhoneError(this, message);
    }

    @Override
    public void getModifyPhoneSMSCodeSuccess() {
        PhoneBindHelper.showCodeSent(this);
    }

    @Override
    public void onBinderPhone() {
        PhoneBindHelper.showSmsSuccess(this);
    }

    @Override
    public void onBinderPhoneFail(String errorMsg) {
        PhoneBindHelper.showSmsError(this, errorMsg);
    }

    /**
     * Unlike the other callbacks, this one toasts directly instead of going through
     * PhoneBindHelper.
     */
    @Override
    public void showBindError(String errorMsg) {
        toast(errorMsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Views are found before setListeners runs, because setListeners dereferences toolBar.
        initViews();
        initData();
        setListeners();
    }
}
