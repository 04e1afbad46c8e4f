/*
 * Shows a sliding banner with two avatars and two nicknames when AvRoomDataManager holds a pending
 * couple mic entry. The constructor registers the view with CoreManager so that core events reach
 * dealCpUserUpMicMsg, and detaching unregisters it. dealCpUserUpMicMsg checks the busy flag and
 * room switches, reads the entry from the data manager, and starts a four-second slide. When the
 * slide ends, the view hides and runs dealCpUserUpMicMsg again while the manager reports a nonzero
 * pending count, so banners follow one another.
 */
package com.lorlarel.xbd.ui.room.avroom.widget;

import app.common.ImageLoader;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.xchat_core.bean.RoomCpUpMicInfo;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_framework.coremanager.CoreEvent;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;

import app.logging.AppLog;

public class CPUpMicTipsView extends ConstraintLayout {
    private CircleImageView avatarView;
    private CircleImageView coupleAvatarView;
    private TextView nickTextView;
    /**
     * Busy flag: set when a banner starts and cleared in onAnimationEnd. Events that arrive
     * meanwhile return early and depend on the pending-count check at animation end to be shown
     * later.
     */
    private boolean isShowing = false;

    public CPUpMicTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Registers so CoreManager can deliver IAVRoomCoreClient events to the @CoreEvent method
        // below. This is undone only in onDetachedFromWindow.
        CoreManager.register(this);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_cpupmic_tipsview, this);
        avatarView = findViewById(R.id.iv1);
        coupleAvatarView = findViewById(R.id.iv2);
        nickTextView = findViewById(R.id.tv_content);

        setVisibility(View.GONE);
    }

    /**
     * 分段插值
     *
     * @param mark      第一分界线
     * @param k1        第一段k
     * @param mark2     第二分界线
     * @param duartion1 第二段起点
     * @param k2        第二段k
     * @param duration2 第三段起点
     * @param k3        第三段k
     * @param input     输入
     * @return 输出
     */
    private static float interpolate(float mark, float k1, float mark2, float duartion1, float k2, float duration2, float k3, float input) {
        float out;
        // Worked values with this file's arguments: input 0.1 gives 3 × 0.1 = 0.3, and 0.5 gives
        // 0.48 + 0.06 × 0.34 = 0.5004. Past 0.95 the slope is the k3 passed in.
        if (input < mark) {
            out = k1 * input;
        } else if (input < mark2) {
            out = duartion1 + k2 * (input - mark);
        } else {
            out = duration2 + (input - mark2) * k3;
        }
        return out;
    }

    private void setTipText(String nick, String coupleNick) {
        // Names longer than three characters are cut to three plus "...": "abcdef" becomes
        // "abc...", while "ab" stays unchanged.
        if (nick.length() > 3) {
            nick = nick.substring(0, 3) + "...";
        }
        if (coupleNick.length() > 3) {
            coupleNick = coupleNick.substring(0, 3) + "...";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(nick + getContext().getString(R.string.he) +
                coupleNick + getContext().getString(R.string.ten_sweet_wheat));
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_f9ef54));
        ForegroundColorSpan coupleNickSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_f9ef54));
        spannableStringBuilder.setSpan(nickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span starts at nick.length() + 1, which lines up only when the R.string.he
        // connector is one character long. With "abc..." (6 chars), the couple name is colored
        // from index 7 to 7 + its length.
        spannableStringBuilder.setSpan(coupleNickSpan, nick.length() + 1, nick.length() + 1 + coupleNick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nickTextView.setText(spannableStringBuilder);
    }

    private void startSlideAnimation() {
        int width = ScreenUtil.getDisplayWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_30);
        final float start = ScreenUtil.getDisplayWidth();
        final float end = -width;
        TranslateAnimation animation = new TranslateAnimation(start, end, 0.0f, 0.0f);
        animation.setDuration((long) 4 * 1000);
        // With k3 = 2.65, input 1.0 maps to 0.5274 + 0.05 × 2.65 ≈ 0.66. The slide therefore stops
        // about two-thirds of the way from start to end, and onAnimationEnd then hides the view.
        animation.setInterpolator(input -> interpolate(0.16f, 3f, 0.95f, 0.48f, 0.06f, 0.5274f, 2.65f, input));

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
                AppLog.debug("CP上麦飘屏提示-->日志", "cp上麦VISIBLE");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                isShowing = false;
                // Chains the next banner: the busy flag is already clear, so this call can start
                // the next pending entry straight away.
                if (AvRoomDataManager.get().getRoomCpUpMicSize() > 0) {
                    dealCpUserUpMicMsg();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startAnimation(animation);
    }

    /**
     * Runs both as a CoreManager event callback and from onAnimationEnd, so the order of checks
     * below guards both paths.
     */
    @CoreEvent(coreClientClass = IAVRoomCoreClient.class)
    public void dealCpUserUpMicMsg() {
        AppLog.debug("CP上麦飘屏提示-->日志", "cp上麦通知消息");
        if (isShowing) {
            return;
        }
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            // A nonzero float switch suppresses these banners. With no current room, both room
            // checks are skipped and the entry can still show.
            if (AvRoomDataManager.get().mCurrentRoomInfo.getFloatSwitch() != 0) {
                return;
            }
            // 视频房全屏时不显示
            if (AvRoomDataManager.get().mCurrentRoomInfo.getType() == 5 && AvRoomDataManager.get().isVideoFullScreen()) {
                return;
            }
        }
        // A null entry leaves the flag clear and shows nothing, which also ends the chain started
        // from onAnimationEnd.
        RoomCpUpMicInfo roomCpUpMicInfo = AvRoomDataManager.get().getRoomCpUpMicInfo();
        if (roomCpUpMicInfo != null) {
            isShowing = true;
            ImageLoader.displayAvatarOptionalCircle(getContext(),roomCpUpMicInfo.getAvatar(),avatarView,true);
            ImageLoader.displayAvatarOptionalCircle(getContext(),roomCpUpMicInfo.getCoupleAvatar(),coupleAvatarView,true);
            setTipText(roomCpUpMicInfo.getNick(), roomCpUpMicInfo.getCoupleNick());
            startSlideAnimation();
        } else {
            isShowing = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops event delivery once the view leaves the window. Reattaching does not register it
        // again, because registration happens only in the constructor.
        CoreManager.unregister(this);
    }
}
