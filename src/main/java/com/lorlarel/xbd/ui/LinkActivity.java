/*
 * Receives deep links on first launch and again when an existing instance gets a new intent,
 * opening MainActivity for view intents whose URI path is exactly /sfVp. It also takes auth
 * callbacks through CoreClient annotations: onNeedLogin opens the login screen, and onLogin opens
 * a user's profile only when postLoginStep equals 2.
 */
package com.lorlarel.xbd.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.login.activity.LoginModeActivity;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;

import app.logging.AppLog;

public class LinkActivity extends BaseActivity {

    /**
     * Starts at 0, so onLogin opens nothing unless this becomes 2.
     */
    private int postLoginStep = 0;
    private String userId;

    private void handleDeepLink(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        if(Intent.ACTION_VIEW.equals(action) && data != null){
            String url = data.toString();
            AppLog.debug("LinkActivity --- url = "+url);
            String path = data.getPath();
            AppLog.debug("LinkActivity --- path = "+path);
            // Only an exact match on the path counts; query parameters and host are ignored.
            if(path.equals("/sfVp")) {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleDeepLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent);
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        if(postLoginStep == 2) {
            // userId must have at least two characters; Long.valueOf then throws
            // NumberFormatException if it is not numeric.
            if(userId != null && userId.length() > 1) {
                NewUserinfoActivity.start(this, Long.valueOf(userId));
            }
        }
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onNeedLogin() {
        LoginModeActivity.launch(this);
    }
}
