/*
 * The nick is checked, then a UserInfo is built for the current uid and sent through IUserCore
 * while a progress dialog shows. The outcome arrives through the two IUserClient callbacks, which
 * are matched by their @CoreClient annotation. On success the dialog closes and the screen
 * finishes. On failure the dialog closes and the server's message is shown, so the user can try
 * again.
 */
package com.lorlarel.xbd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;

/**
 * After signing up: the user picks a nick and a gender, which are saved to the profile.
 */
public class AddUserInfoActivity extends BaseActivity {

    private EditText nickInput;
    private RadioGroup genderGroup;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddUserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_info);
        nickInput = findViewById(R.id.et_nick);
        genderGroup = findViewById(R.id.rg_gender);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> save());
    }

    private void save() {
        // Trimming makes a nick of only spaces count as empty; it also strips outer spaces from
        // the saved nick.
        String nick = nickInput.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            toast(R.string.p1_nick_empty);
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        userInfo.setNick(nick);
        // Gender is 2 only when the female button is checked; any other button, or no choice at
        // all (-1), gives 1.
        userInfo.setGender(genderGroup.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1);
        // The dialog stays open until one of the two callbacks below closes it.
        getDialogManager().showProgressDialog(this);
        CoreManager.getCore(IUserCore.class).requestUpdateUserInfo(userInfo);
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // Closes the dialog opened in save before leaving the screen.
        getDialogManager().dismissDialog();
        finish();
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestUpdateUserInfoFaith(String msg) {
        getDialogManager().dismissDialog();
        toast(msg);
    }
}
