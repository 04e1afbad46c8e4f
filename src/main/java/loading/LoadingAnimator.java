/*
 * Drives a loading animation that subclasses draw. A linear ValueAnimator restarts from 0 to 1
 * every duration milliseconds. Each value goes to onAnimationValue, and a redraw is then requested
 * through the Drawable callback. LoadingDrawable supplies that callback and the bounds, calls
 * start and stop, and calls drawFrame when drawing.
 */
package loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Loading 动画器
 */
public abstract class LoadingAnimator {
    protected final Rect bounds = new Rect();
    protected long duration;
    protected float height;
    protected float width;
    private ValueAnimator animator;
    private Drawable.Callback callback;
    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            LoadingAnimator.this.onAnimationValue(((Float) animation.getAnimatedValue()).floatValue());
            LoadingAnimator.this.invalidate();
        }
    };

    protected abstract void drawFrame(Canvas canvas);

    protected abstract void onAnimationValue(float value);

    protected abstract void prepare();

    /**
     * The default size is 56dp square and the default duration is 1333 ms; at density 2 the size
     * is 112.5 pixels.
     */
    public LoadingAnimator(Context context) {
        float dp = DisplayUtil.dpToPx(context, 56.0f);
        this.height = dp;
        this.width = dp;
        this.duration = 1333;
        initAnimator();
    }

    /**
     * Passes null because the callback from LoadingDrawable ignores its argument and invalidates
     * itself; setCallback must have run before the first frame.
     */
    private void invalidate() {
        this.callback.invalidateDrawable(null);
    }


    private void initAnimator() {
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // It loops until stop.
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.animator.setDuration(this.duration);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(this.updateListener);
    }

    protected void addAnimatorListener(Animator.AnimatorListener listener) {
        this.animator.addListener(listener);
    }

    protected abstract void applyAlpha(int alpha);

    protected abstract void applyColorFilter(ColorFilter colorFilter);

    boolean isRunning() {
        return this.animator.isRunning();
    }

    /**
     * Copies the rect's coordinates instead of keeping the caller's object.
     */
    void setBounds(Rect rect) {
        this.bounds.set(rect);
    }

    void setCallback(Drawable.Callback callback) {
        this.callback = callback;
    }

    /**
     * Calls prepare first, then restores the listener, repeat count and duration that stop clears,
     * so a stopped animator can run again; rereading duration here also picks up a value that a
     * subclass set after this constructor ran.
     */
    void start() {
        prepare();
        this.animator.addUpdateListener(this.updateListener);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setDuration(this.duration);
        this.animator.start();
    }

    /**
     * The listener is removed before end, so the jump to the final value does not reach
     * onAnimationValue and does not cause a redraw.
     */
    void stop() {
        this.animator.removeUpdateListener(this.updateListener);
        this.animator.setRepeatCount(0);
        this.animator.setDuration(0);
        this.animator.end();
    }
}
