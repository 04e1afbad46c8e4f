/*
 * Asks the server for a random user, shows the first one returned, and lets the user open a
 * private chat with them or ask again. Each match() call first resets the screen to the searching
 * state. It then sends the current uid and ticket with the default parameters. The callback either
 * fills in the match or shows the failed text. The chat button acts only while matched is set.
 */
package com.lorlarel.xbd.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.netease.nim.uikit.NimUIKit;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.find.SpeedUserInfo;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.List;
import java.util.Map;

import app.common.ImageLoader;
import params.RequestParams;

/**
 * Matches the user with someone who is looking for a chat right now: shows the match and opens a
 * private chat with them, or looks for another one.
 */
public class MicroMatchingActivity extends BaseActivity {
    private ImageView avatarView;
    private TextView nickText;
    private TextView stateText;
    private View chatButton;
    /**
     * Set only by a successful response and cleared at the start of each match; the chat button
     * reads it.
     */
    private SpeedUserInfo matched;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MicroMatchingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_matching);
        initTitleBar(getString(R.string.speed_match_title));
        avatarView = findViewById(R.id.iv_match_avatar);
        nickText = findViewById(R.id.tv_match_nick);
        stateText = findViewById(R.id.tv_match_state);
        chatButton = findViewById(R.id.tv_match_chat);
        // Guarded by matched being non-null, in addition to the button staying disabled until a
        // match arrives.
        chatButton.setOnClickListener(v -> {
            if (matched != null) {
                NimUIKit.startP2PSession(this, String.valueOf(matched.getUid()));
            }
        });
        findViewById(R.id.tv_match_next).setOnClickListener(v -> match());
        match();
    }

    private void match() {
        // The previous match is cleared first, so the chat button cannot open a chat with an
        // earlier user while the new request is pending.
        matched = null;
        nickText.setText("");
        avatarView.setImageResource(R.drawable.ic_default_avatar);
        chatButton.setEnabled(false);
        stateText.setText(R.string.speed_matching);
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        // Default request parameters, plus the current uid and login ticket.
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(auth.getCurrentUid()));
        params.put("ticket", auth.getTicket());
        OkHttpManager.getInstance().getRequest(UriProvider.randomUser(), params, new OkHttpManager.MyCallBack<ServiceResult<List<SpeedUserInfo>>>() {
            @Override
            public void onError(Exception e) {
                // Callbacks do nothing to the views when isValid() is false, so a reply arriving
                // after the screen is gone touches nothing.
                if (isValid()) {
                    stateText.setText(R.string.speed_match_failed);
                }
            }

            @Override
            public void onResponse(ServiceResult<List<SpeedUserInfo>> response) {
                if (!isValid()) {
                    return;
                }
                // A null, unsuccessful or empty response counts as a failed match and leaves the
                // chat button disabled.
                List<SpeedUserInfo> users = response == null || !response.isSuccess() ? null : response.getData();
                if (users == null || users.isEmpty()) {
                    stateText.setText(R.string.speed_match_failed);
                    return;
                }
                // Only the first user of the list is used; any others are ignored.
                matched = users.get(0);
                stateText.setText(R.string.speed_matched);
                nickText.setText(matched.getNick());
                // The default avatar is passed as the fallback image for the match's avatar.
                ImageLoader.displayCircleWithFallback(MicroMatchingActivity.this, matched.getAvatar(), avatarView, R.drawable.ic_default_avatar);
                chatButton.setEnabled(true);
            }
        });
    }
}
