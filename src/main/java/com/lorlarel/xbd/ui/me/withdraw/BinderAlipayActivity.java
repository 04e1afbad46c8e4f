/*
 * Reads a trimmed account and real name and posts them to the binding endpoint under a progress
 * dialog, which is dismissed on every outcome. On success it posts a RefreshInfo event on the
 * default EventBus for subscribers, shows a toast, and closes the screen.
 */
package com.lorlarel.xbd.ui.me.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.withdraw.bean.RefreshInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import params.RequestParams;

/**
 * Binds an Alipay account (account and real name) to receive withdrawals, then tells the withdraw
 * screen to reload.
 */
public class BinderAlipayActivity extends BaseActivity {

    private EditText accountEdit;
    private EditText nameEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BinderAlipayActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_pay_account);
        AppToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle(R.string.p8_bind_alipay);
        toolBar.setOnBackBtnListener(v -> finish());
        accountEdit = findViewById(R.id.et_account);
        nameEdit = findViewById(R.id.et_name);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> bind());
    }

    private void bind() {
        // Because of the trimming, input made only of spaces counts as empty and is refused before
        // any request is made.
        String account = accountEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
            toast(R.string.p8_content_empty);
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put("aliPayAccount", account);
        params.put("aliPayAccountName", name);
        // The dialog is shown only after validation passes, so an empty-field refusal never leaves
        // a dialog open.
        getDialogManager().showProgressDialog(this);
        OkHttpManager.getInstance().doPostRequest(UriProvider.binder(), params,
                new OkHttpManager.MyCallBack<ServiceResult<Object>>() {
                    @Override
                    public void onError(Exception e) {
                        getDialogManager().dismissDialog();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<Object> response) {
                        getDialogManager().dismissDialog();
                        // A null response is treated as a failure with empty toast text. In that
                        // case, and on a server refusal, the screen stays open so the user can
                        // retry.
                        if (response != null && response.isSuccess()) {
                            // The event is posted before finish, so subscribers hear of the new
                            // binding while this screen is closing.
                            EventBus.getDefault().post(new RefreshInfo());
                            toast(R.string.p8_bind_success);
                            finish();
                        } else {
                            toast(response == null ? "" : response.getMessage());
                        }
                    }
                });
    }
}
