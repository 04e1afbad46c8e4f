/*
 * Asks for an invitation code and submits it through InvitePresenter. On success it notifies
 * InviteFlow and closes; on failure it toasts the message. The back icon logs out through
 * IAuthCore before closing, while the hardware back key only sends the task to the background.
 */
package com.lorlarel.xbd.ui.login.activity;

import common.InviteFlow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.login.presenter.InvitePresenter;
import com.pelridor.xchat_core.login.view.ILnviteView;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;

import app.mvp.RequiresPresenter;

@RequiresPresenter(InvitePresenter.class)
public class InvitationCodeActivity extends BaseMvpActivity<ILnviteView, InvitePresenter> implements ILnviteView, View.OnClickListener {
    private ImageView backButton;
    private EditText invitationCodeInput;
    private TextView loginButton;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InvitationCodeActivity.class));
    }

    /**
     * Must run after setContentView. Both clickable views share this activity's onClick.
     */
    public void initViews() {
        loginButton = (TextView) findViewById(R.id.tv_login);
        backButton = (ImageView) findViewById(R.id.iv_back);
        invitationCodeInput = (EditText) findViewById(R.id.et_invitation);
        this.loginButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    @Override
    public void LnviteViewFail(String str) {
        toast(str);
    }

    @Override
    public void LnviteViewSuccess() {
        // Notifies InviteFlow's shared flow object first, then closes this screen.
        InviteFlow.flow.onInviteSuccess();
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.iv_back) {
            if (id == R.id.tv_login) {
                // Any length above zero is submitted, so a code made only of spaces is sent as
                // typed.
                if (invitationCodeInput.getText().toString().length() > 0) {
                    getMvpPresenter().getInvite(invitationCodeInput.getText().toString());
                } else {
                    showToast("邀请码不能为空");
                }
            }
        } else {
            // Logs out before closing, so leaving by the back icon without a code ends the login.
            CoreManager.getCore(IAuthCore.class).logout();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_invitaion_code);
        initViews();
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK, and other keys get default handling. Back moves the whole
        // task behind other apps and reports the key as consumed, so this activity is not
        // finished.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        moveTaskToBack(true);
        return true;
    }
}
