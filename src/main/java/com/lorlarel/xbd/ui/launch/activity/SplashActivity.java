/*
 * Launch screen that fades in a cached splash image and, after two seconds, opens MainActivity and
 * finishes. onCreate finishes at once when the activity is not the task root; otherwise initData
 * loads the image from the presenter's local splash info, starts presenter initialization and arms
 * the timer. A tap on the image can navigate instead, passing the splash link and type to
 * MainActivity when an account is logged in. The volatile navigated flag, set under a lock on the
 * activity, lets only the first of the timer and the tap navigate.
 */
package com.lorlarel.xbd.ui.launch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.glide.GlideRequestFactory;
import app.logging.AppLog;
import app.mvp.RequiresPresenter;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.initial.IInitView;
import com.pelridor.xchat_core.initial.InitInfo;
import com.pelridor.xchat_core.initial.InitPresenter;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动界面
 */
@RequiresPresenter(InitPresenter.class)
public class SplashActivity extends BaseMvpActivity<IInitView, InitPresenter> implements IInitView, View.OnClickListener {
    private ImageView splashImage;

    /**
     * Runs its task on its own background thread; onDestroy cancels it.
     */
    private Timer timer;
    private volatile boolean navigated = false;
    private InitInfo splashInfo;
    private TimerTask timerTask;


    private void startSplashTimer() {
        try {
            splashImage.setAlpha(0.4f);
            // Fades the image from 40% to full opacity over one second while the timer runs.
            splashImage.animate().alpha(1f).setDuration(1000).setStartDelay(0).start();
            timer = new Timer();
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    // Check-and-set under the same lock as the click handler, so after a tap has
                    // navigated the timer returns without starting or finishing anything.
                    synchronized (SplashActivity.this) {
                        if (navigated) {
                            return;
                        }
                        navigated = true;
                    }

                    MainActivity.start(SplashActivity.this);
                    finish();
                }
            };
            timer.schedule(timerTask, 2000);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error(e.getMessage());
        }
    }

    private void loadSplashImage() {
        splashInfo = getMvpPresenter().getLocalSplashVo();
        // With no cached splash info the image view keeps what the layout gives it and taps do
        // nothing.
        if (splashInfo == null) {
            return;
        }

        if (splashInfo != null && splashInfo.getSplashVo() != null && !TextUtils.isEmpty(splashInfo.getSplashVo().getPict())) {
            GlideRequestFactory.with(this).load(splashInfo.getSplashVo().getPict()).into(splashImage);
        }
    }

    protected void initData() {
        loadSplashImage();
        getMvpPresenter().init();
        startSplashTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_activity:
                if (splashInfo == null || splashInfo.getSplashVo() == null) return;
                String url = splashInfo.getSplashVo().getLink();
                int type = splashInfo.getSplashVo().getType();
                // Without a non-empty link and a non-zero type the tap does nothing and the timer
                // still navigates.
                if (!TextUtils.isEmpty(url) && type != 0) {
                    boolean first;
                    synchronized (this) {
                        first = !navigated;
                        navigated = true;
                    }
                    if (first) {
                        AccountInfo i = DemoCache.readCurrentAccountInfo();
                        // No stored account, an empty access token or a non-positive uid counts as
                        // logged out, so the link is not forwarded.
                        if (i == null || StringUtil.isEmpty(i.getAccess_token()) || i.getUid() <= 0) {
                            MainActivity.start(this);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("url", url);
                            intent.putExtra("type", type);
                            // This branch calls no finish; the timer task later sees navigated set
                            // and returns.
                            MainActivity.startWithIntent(this, intent);
                        }
                    }

                    navigated = true;
                }

                break;
        }
    }


    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // When other activities already sit below this one in the task, the splash closes
        // immediately without showing anything.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        setStatusBar();
        splashImage = findViewById(R.id.iv_activity);
        splashImage.setOnClickListener(this);

        setSwipeBackEnable(false);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashImage != null) {
            splashImage.clearAnimation();
        }

        if (timer != null) {
            // Cancelling keeps the two-second task from starting MainActivity after the splash is
            // destroyed, if it has not run yet.
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent.
        setIntent(intent);
    }

    @Override
    public void onInitSuccess(InitInfo initInfo) {

    }
}
