/*
 * Slides a one-line banner naming two members, with a joining message, across the room screen.
 * show() turns away a new entry while one is animating, colors the text in alternating ranges, and
 * starts a four-second horizontal slide. The animation listener makes the view visible at the
 * start. At the end it hides the view and clears the busy flag, which is what lets the next show()
 * through after a banner has started.
 */
package com.lorlarel.xbd.ui.room.avroom.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.pelridor.xchat_core.bean.RoomMemberComeInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.lorlarel.momi.R;

/**
 * Floating banner announcing that a couple entered the room. Only one banner runs at a time; the
 * room fragment takes each arrival from the queue and hands a couple's entry to show.
 */
public class CPInRoomTipView extends ConstraintLayout {
    private TextView tipTextView;
    /**
     * Busy flag: set in show() before the animation starts and cleared in onAnimationEnd. Calls to
     * show() in between return without keeping the entry.
     */
    private boolean isShowing = false;

    public CPInRoomTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_cpinroom_tipsview, this);
        tipTextView = findViewById(R.id.tv_content);

        // Starts hidden. Only the animation's start callback switches it to visible.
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
        // Three linear pieces over the animation time. With the arguments used below: 0.16 maps to
        // 0.48, and 0.95 maps to 0.48 + 0.06 × 0.79 = 0.5274, so the pieces join without jumps.
        // Input 1.0 maps to 0.5274 + 0.05 × 9.452 = 1.0, the end of the travel.
        float out;
        if (input < mark) {
            out = k1 * input;
        } else if (input < mark2) {
            out = duartion1 + k2 * (input - mark);
        } else {
            out = duration2 + (input - mark2) * k3;
        }
        return out;
    }

    private void startSlideAnimation(RoomMemberComeInfo roomMemberComeInfo) {
        // The offset runs in pixels from the display width to minus (display width less dp_30). If
        // dp_30 resolved to 90 px on a 1080 px display, the view would move from +1080 to -990
        // relative to its laid-out position.
        int width = ScreenUtil.getDisplayWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_30);
        final float start = ScreenUtil.getDisplayWidth();
        final float end = -width;
        TranslateAnimation animation = new TranslateAnimation(start, end, 0.0f, 0.0f);
        // Over 4000 ms, the first interpolator piece (to 0.16) lasts 640 ms and covers 48% of the
        // travel. The middle piece lasts 3160 ms and moves only 4.74%. The last 200 ms cover the
        // rest, so the banner sweeps in, nearly holds, then leaves.
        animation.setDuration((long) 4 * 1000);
        animation.setInterpolator(input -> interpolate(0.16f, 3f, 0.95f, 0.48f, 0.06f, 0.5274f, 9.452f, input));

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                isShowing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startAnimation(animation);
    }

    public void show(RoomMemberComeInfo roomMemberComeInfo) {
        if (isShowing) {
            return;
        }
        // 视频房全屏时不显示
        if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.getType() == 5 && AvRoomDataManager.get().isVideoFullScreen()) {
            return;
        }
        if (roomMemberComeInfo != null) {
            isShowing = true;

            String firstNick = roomMemberComeInfo.getNickName();
            String secondNick = roomMemberComeInfo.getCp_nick();
            String yu = getContext().getString(R.string.yu);
            String sweetSugarIscoming = getContext().getString(R.string.sweet_sugar_iscoming);
            SpannableStringBuilder builder = new SpannableStringBuilder("");
            builder.append(firstNick + yu + secondNick + sweetSugarIscoming);

            // Four adjacent spans alternate two colors: first nick, connector, second nick, then
            // the message up to the builder's end. With a 3-char first nick, a 1-char connector
            // and a 2-char second nick, the ranges are [0,3), [3,4), [4,6) and [6,end).
            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FF6E16)), 0, firstNick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_A44500)), firstNick.length(), firstNick.length() + yu.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FF6E16)), firstNick.length() + yu.length(), firstNick.length() + yu.length() + secondNick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_A44500)), firstNick.length() + yu.length() + secondNick.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tipTextView.setText(builder);

            startSlideAnimation(roomMemberComeInfo);
        } else {
            // A null entry only leaves the flag clear; nothing is displayed.
            isShowing = false;
        }
    }
}
