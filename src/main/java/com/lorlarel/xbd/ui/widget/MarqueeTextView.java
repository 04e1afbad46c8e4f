/*
 * Keeps a marquee scrolling without real focus. It does this by reporting itself as focused
 * whenever marquee is enabled and by ignoring focus and window-focus losses. setMarquee switches
 * the flag together with focusability and horizontal scrolling.
 */
package com.lorlarel.xbd.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    private boolean marqueeEnabled = true;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return marqueeEnabled;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus reaches TextView, so losing focus does not stop the marquee.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus, for example when a dialog opens, is not passed on, so the marquee
        // keeps running.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    public void setMarquee(boolean enable) {
        marqueeEnabled = enable;
        setFocusable(enable);
        setFocusableInTouchMode(enable);
        setHorizontallyScrolling(enable);
    }
}
