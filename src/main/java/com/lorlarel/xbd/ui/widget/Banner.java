/*
 * Keeps swipes inside the banner from being taken by scrolling parents, while still letting
 * vertical drags and touches that start near the left edge go to the parent. On ACTION_DOWN it
 * records the start point and resets the running totals. On each ACTION_MOVE it adds up horizontal
 * and vertical travel and, depending on which is larger, tells the parent whether it may
 * intercept.
 */
package com.lorlarel.xbd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.banner.BannerBase;

public class Banner extends BannerBase {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private float lastX;
    private float lastY;
    private float totalDeltaX;
    private float totalDeltaY;
    private float downX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the pager is on item 0 and this view has no children, the event is refused entirely
        // and the parent is not asked to hold off interception.
        if ((getViewPager().getCurrentItem() == 0) && (getChildCount()==0)) {
            return false;
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // Absolute steps are summed, so a back-and-forth horizontal wiggle still adds to
                // horizontal travel. For example, moves of +10 then -10 in x give 20.
                totalDeltaX += Math.abs(currentX - lastX);
                totalDeltaY += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;

                // Touches that began within 100 pixels of this view's left edge, or gestures so
                // far more vertical than horizontal, are handed back to the parent; any other move
                // keeps the parent from intercepting.
                if (downX < 100f || (totalDeltaX < totalDeltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


}
