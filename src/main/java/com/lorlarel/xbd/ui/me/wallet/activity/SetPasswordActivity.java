/*
 * Collects the old, new and confirmation passwords, checks them locally, and sends them to one of
 * two endpoints chosen by the boolean passed to start. When it is true, the old-password field is
 * shown and required, and the modify endpoint is used. When it is false or missing, that field is
 * hidden and the set endpoint is used. The request is bound to this screen through RxHelper, and
 * the screen closes only on a successful result.
 */
package com.lorlarel.xbd.ui.me.wallet.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

import account.phone.AccountRepository;

/**
 * Login password: changes it (old one asked for) when one is set, otherwise sets a first one.
 */
public class SetPasswordActivity extends BaseActivity {

    private static final String EXTRA_IS_SET = "isSetPassword";

    private final AccountRepository repository = new AccountRepository();
    private boolean isSetPassword;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;

    public static void start(Context context, boolean isSetPassword) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra(EXTRA_IS_SET, isSetPassword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // The extra defaults to false, so an intent built without start() takes the first-time
        // path.
        isSetPassword = getIntent().getBooleanExtra(EXTRA_IS_SET, false);
        AppToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle(isSetPassword ? R.string.p8_modify_password : R.string.p8_set_password);
        toolBar.setOnBackBtnListener(v -> finish());
        oldPwdEdit = findViewById(R.id.et_old_pwd);
        newPwdEdit = findViewById(R.id.et_new_pwd);
        confirmPwdEdit = findViewById(R.id.et_confirm_pwd);
        oldPwdEdit.setVisibility(isSetPassword ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> submit());
    }

    @SuppressLint("CheckResult")
    private void submit() {
        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();
        // The new password needs at least 6 characters. For example, a 5-character entry is
        // refused with the rule toast before the match check runs. The old password is only
        // required on the modify path.
        if ((isSetPassword && TextUtils.isEmpty(oldPwd)) || newPwd.length() < 6) {
            toast(R.string.p8_password_rule);
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            toast(R.string.p8_password_mismatch);
            return;
        }
        // oldPwd is passed on both paths; on the first-time path it is the text of the hidden
        // field.
        String url = isSetPassword ? UriProvider.modifyPwd() : UriProvider.setPassWord();
        repository.modifyPassword(oldPwd, newPwd, confirmPwd, url)
                .compose(RxHelper.bindContext(this))
                .subscribe((result, error) -> {
                    // The callback gets either an error or a result. A transport error shows its
                    // message. A server refusal shows the result's message and keeps the screen
                    // open for another try.
                    if (error != null) {
                        toast(error.getMessage());
                    } else if (result.isSuccess()) {
                        toast(R.string.p8_password_saved);
                        finish();
                    } else {
                        toast(result.getMessage());
                    }
                });
    }
}
