/*
 * Adapts a LoadingAnimator into an animatable Drawable. Size, bounds, alpha, color filter, start
 * and stop are forwarded to the animator. A callback handed to the animator turns its redraw and
 * scheduling requests into this drawable's invalidateSelf, scheduleSelf and unscheduleSelf.
 */
package loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Loadingdrawable
 */
public class LoadingDrawable extends Drawable implements Animatable {
    private final LoadingAnimator delegate;
    private final Drawable.Callback callback;

    public LoadingDrawable(LoadingAnimator loading) {
        // Ignores the drawable argument it receives, so the animator can pass null.
        this.callback = new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                LoadingDrawable.this.invalidateSelf();
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                LoadingDrawable.this.scheduleSelf(what, when);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                LoadingDrawable.this.unscheduleSelf(what);
            }
        };
        this.delegate = loading;
        this.delegate.setCallback(this.callback);
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until the bounds are a non-empty rect.
        if (!getBounds().isEmpty()) {
            this.delegate.drawFrame(canvas);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // The cast truncates the float size, so 112.5 becomes 112.
        return (int) this.delegate.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) this.delegate.width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return this.delegate.isRunning();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps the animator's copy of the bounds in step, so drawFrame sees the current area.
        this.delegate.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        this.delegate.applyAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.delegate.applyColorFilter(colorFilter);
    }

    @Override
    public void start() {
        this.delegate.start();
    }

    @Override
    public void stop() {
        this.delegate.stop();
    }
}
