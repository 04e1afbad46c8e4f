/*
 * Binding happens in two steps joined by auth-core callbacks. The confirm button shows a progress
 * dialog and starts WeChat authorisation; the result then arrives at onWxAuthSucceed or
 * onWxAuthFailure through the CoreClient registration made in onCreate. On success, the openId,
 * unionId, access token and nickname are posted to the WeChat withdraw-binding endpoint. A good
 * answer posts RefreshInfo and closes the screen. The progress dialog stays up across both steps
 * and is dismissed by whichever callback ends the flow.
 */
package com.lorlarel.xbd.ui.me.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.withdraw.bean.RefreshInfo;
import com.pelridor.xchat_core.withdraw.bean.WithdrawInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import params.RequestParams;

/**
 * Binds a WeChat account to receive withdrawals: WeChat authorises, the account is sent to the
 * server, and the withdraw screen is told to reload.
 */
public class BinderWeixinPayActivity extends BaseActivity {

    private TextView accountText;

    public static void start(Context context, WithdrawInfo withdrawInfo) {
        Intent intent = new Intent(context, BinderWeixinPayActivity.class);
        intent.putExtra("withdrawInfo", withdrawInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_pay_account);
        AppToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle(R.string.p8_bind_wechat);
        toolBar.setOnBackBtnListener(v -> finish());
        accountText = findViewById(R.id.et_account);
        // The layout is shared with the Alipay form. Here the account field is read-only and only
        // displays the WeChat name, and the real-name field is hidden.
        accountText.setEnabled(false);
        findViewById(R.id.et_name).setVisibility(android.view.View.GONE);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            getDialogManager().showProgressDialog(this);
            CoreManager.getCore(IAuthCore.class).getWxAuth();
        });
        // Registering lets the auth core call the CoreClient methods below. The registration is
        // undone in onDestroy so that a closed screen stops receiving auth results.
        CoreManager.addClient(this);
    }

    @Override
    protected void onDestroy() {
        CoreManager.removeClient(this);
        super.onDestroy();
    }

    /**
     * The progress dialog opened by the confirm click is still showing when this runs, and each
     * branch of the request callback dismisses it.
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void onWxAuthSucceed(String openId, String unionId, String accessToken, String wxName) {
        Map<String, String> params = RequestParams.create();
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("accessToken", accessToken);
        params.put("wxNickName", wxName);
        OkHttpManager.getInstance().doPostRequest(UriProvider.bindWeixinWithdraw(), params,
                new OkHttpManager.MyCallBack<ServiceResult<Object>>() {
                    @Override
                    public void onError(Exception e) {
                        getDialogManager().dismissDialog();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<Object> response) {
                        getDialogManager().dismissDialog();
                        if (response != null && response.isSuccess()) {
                            // The name is written just before finish, so it is visible only
                            // briefly, if at all.
                            accountText.setText(wxName);
                            EventBus.getDefault().post(new RefreshInfo());
                            toast(R.string.p8_bind_success);
                            finish();
                        } else {
                            toast(response == null ? "" : response.getMessage());
                        }
                    }
                });
    }

    /**
     * This ends the flow started by the button: the dialog closes and the auth core's message is
     * shown, and the screen stays open for another try.
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void onWxAuthFailure(String errorMessage) {
        getDialogManager().dismissDialog();
        toast(errorMessage);
    }
}
