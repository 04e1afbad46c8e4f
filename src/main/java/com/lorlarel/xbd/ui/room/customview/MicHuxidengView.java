/*
 * Plays one blink on an image view: a 500 ms fade in from transparent, then a 500 ms fade out that
 * leaves the view hidden. A flag makes calls during a blink return early, and detaching the view
 * clears the animation and the flag.
 */
package com.lorlarel.xbd.ui.room.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.logging.AppLog;

public class MicHuxidengView extends AppCompatImageView {

    /**
     * True from the start of a blink until the fade-out ends or the view is detached.
     */
    private boolean animating;

    public MicHuxidengView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void playBreathLight() {
        AppLog.debug("\u623f\u95f4\u65e5\u5fd7 ---> IM", "\u547c\u5438\u706f\u64ad\u653e");
        // A call during a running blink is dropped, not queued.
        if (animating) return;
        AppLog.debug("\u623f\u95f4\u65e5\u5fd7 ---> IM", "\u547c\u5438\u706f\u64ad\u653e0-1");
        animating = true;
        // AlphaAnimation multiplies the view's own alpha, which is 0 after an earlier blink, so
        // the alpha is raised to 1 here or nothing would show.
        setAlpha(1.0F);

        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation1.setDuration(500L);

        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation2.setDuration(500L);

        alphaAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starts the fade-out when the fade-in finishes.
                startAnimation(alphaAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                AppLog.debug("\u623f\u95f4\u65e5\u5fd7 ---> IM", "\u547c\u5438\u706f\u64ad\u653e3");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keeps the view hidden after clearAnimation, since its own alpha is still 1.
                setAlpha(0.0F);
                clearAnimation();
                animating = false;
                AppLog.debug("\u623f\u95f4\u65e5\u5fd7 ---> IM", "\u547c\u5438\u706f\u64ad\u653e4");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(alphaAnimation1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same reset as at the end of the fade-out, for a view removed during a blink.
        setAlpha(0.0F);
        clearAnimation();
        animating = false;
    }
}
