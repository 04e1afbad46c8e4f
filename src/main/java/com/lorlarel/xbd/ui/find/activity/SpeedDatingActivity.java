/*
 * Speed-dating screen: on create it asks the presenter for cloud users and speed users, disables
 * the refresh button and spins its icon. showCloudUsers or onLoadFailed turns the button and the
 * spin back off and switches between the tag cloud and the error text. Speed users feed the
 * marquee, and the marquee's selected item shows that user's avatar and nickname. The cloud stops
 * scrolling in onPause and starts again in onResume, with scrollStopped tracking which state it is
 * in.
 */
package com.lorlarel.xbd.ui.find.activity;

import app.common.ImageLoader;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.find.SpeedUserInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.me.activities.ShowActivitiesActivity;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.widget.cloud.TagCloudView;
import com.lorlarel.xbd.ui.widget.marqueeview.MarqueeView;

import presenter.SpeedDatingPresenter;
import presenter.SpeedDatingView;
import presenter.SpeedDatingUtils;

import mvp.CreatePresenter;

import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;
import adapter.SpeedUserAdapter;

@CreatePresenter(SpeedDatingPresenter.class)
public class SpeedDatingActivity extends BaseMvpActivity<SpeedDatingView, SpeedDatingPresenter> implements View.OnClickListener, SpeedDatingView, MarqueeView.OnItemSelectedListener, SpeedUserAdapter.OnItemClickListener {

    private TagCloudView cloudView;
    private FrameLayout friendButton;
    private FrameLayout squareButton;
    private TextView errorText;
    private MarqueeView marqueeView;
    private ImageView avatarView;
    private TextView nickText;
    private FrameLayout refreshButton;
    private ImageView refreshIcon;
    private AppToolBar toolBar;

    private List<SpeedUserInfo> speedUsers = new ArrayList<>();
    /**
     * True while the cloud's scrolling is stopped, so pause and resume each switch it only once.
     */
    private boolean scrollStopped;

    private void initViews() {
        cloudView = findViewById(R.id.tagCloudView);
        friendButton = findViewById(R.id.ic_speed_friend);
        squareButton = findViewById(R.id.ic_speed_square);
        errorText = findViewById(R.id.error_content);
        marqueeView = findViewById(R.id.marqueeView);
        avatarView = findViewById(R.id.avatar);
        nickText = findViewById(R.id.userNick);
        refreshButton = findViewById(R.id.refresh);
        refreshIcon = findViewById(R.id.ic_refresh);
        toolBar = findViewById(R.id.toolbar);
    }

    @Override
    public void onClick(View v) {
        // When isSingleClick reports true the click is dropped.
        if (isSingleClick(v)) return;
        switch (v.getId()) {
            case R.id.refresh:
                onRefresh();
                break;
            case R.id.ic_speed_friend:
                MicroMatchingActivity.start(this);
                break;
            case R.id.ic_speed_square:
                SquareActivity.start(this);
                break;
            default:
                break;
        }
    }

    private void openActivities() {
        ShowActivitiesActivity.start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dating);
        initViews();
        bindListeners();
        onRefresh();
    }

    private void startRefreshAnimation() {
        // Rotates from 0 to -359 degrees around the icon's center, one counter-clockwise turn per
        // 1500 ms at a linear pace, repeating until stopRefreshAnimation clears it.
        RotateAnimation up = new RotateAnimation(0, -359f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        up.setFillAfter(true);
        up.setDuration(1500);
        up.setRepeatCount(Animation.INFINITE);
        up.setInterpolator(new LinearInterpolator());
        refreshIcon.startAnimation(up);
    }

    private void stopRefreshAnimation() {
        refreshIcon.clearAnimation();
    }

    /**
     * Both loads start together, but only showCloudUsers or onLoadFailed enables the button again;
     * showSpeedUsers does not.
     */
    private void onRefresh() {
        getMvpPresenter().loadCloudUsers();
        getMvpPresenter().loadSpeedUsers();
        refreshButton.setEnabled(false);
        startRefreshAnimation();
    }

    @Override
    public void onItemSelected(final int position) {
        if (!ListUtils.isEmpty(speedUsers)) {
            // The position indexes speedUsers, which holds the users in the same order as the
            // notices given to the marquee in showSpeedUsers.
            SpeedUserInfo speedUserInfo = speedUsers.get(position);
            ImageLoader.displayUrlWithFallback(SpeedDatingActivity.this, speedUserInfo.getAvatar(), avatarView, R.drawable.ic_default_avatar);
            nickText.setText(speedUserInfo.getNick());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Negating the flag inside the guard sets it to true; onResume is the reverse.
        if (!scrollStopped) {
            scrollStopped = !scrollStopped;
            cloudView.setStopScroll(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scrollStopped) {
            scrollStopped = !scrollStopped;
            cloudView.setStopScroll(false);
        }
    }

    public void bindListeners() {
        friendButton.setOnClickListener(this);
        squareButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        marqueeView.setOnItemSelectedListener(this);
        toolBar.setOnRightImgBtnClickListener(() -> openActivities());
    }

    @Override
    public void onUserClicked(UserInfo userInfo) {
        if (userInfo != null) {
            NewUserinfoActivity.start(SpeedDatingActivity.this, userInfo.getUid());
        }
    }

    @Override
    public void showCloudUsers(List<UserInfo> userInfos) {
        refreshButton.setEnabled(true);
        stopRefreshAnimation();
        // A non-empty list builds a new adapter each time; a null or empty list shows the error
        // text instead of the cloud.
        if (!ListUtils.isEmpty(userInfos)) {
            if (cloudView.getVisibility() != View.VISIBLE) {
                cloudView.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
            }
            SpeedUserAdapter speedUserAdapter = new SpeedUserAdapter(userInfos);
            speedUserAdapter.setOnItemClickListener(this);
            cloudView.setAdapter(speedUserAdapter);
        } else {
            if (cloudView.getVisibility() != View.GONE) {
                errorText.setVisibility(View.VISIBLE);
                cloudView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showSpeedUsers(List<SpeedUserInfo> users) {
        // A null or empty result keeps the previous users and marquee text.
        if (!ListUtils.isEmpty(users)) {
            speedUsers.clear();
            speedUsers.addAll(users);
            List<String> userNotices = new ArrayList<>();
            for (SpeedUserInfo speedUserInfo : users) {
                userNotices.add(speedUserInfo.getContent());
            }
            marqueeView.start(userNotices);
        }
    }

    @Override
    public void showMessage(String message) {
        SpeedDatingUtils.showMessage(this, message);
    }

    @Override
    public void showBanners(List banners) {
        SpeedDatingUtils.showBanners(this, banners);
    }

    @Override
    public void onLoadFailed(String message) {
        refreshButton.setEnabled(true);
        stopRefreshAnimation();
        // A failed load always re-enables refresh and stops the spin; the error text replaces the
        // cloud unless the cloud is already hidden.
        if (cloudView.getVisibility() != View.GONE) {
            errorText.setVisibility(View.VISIBLE);
            cloudView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String message) {
        SpeedDatingUtils.showError(this, message);
    }
}
