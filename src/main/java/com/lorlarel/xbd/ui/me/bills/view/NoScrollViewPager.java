/*
 * Both touch hooks return false while scrolling is off, so the pager neither intercepts nor
 * consumes swipes. Taps still reach its child views. setCurrentItem calls still change pages.
 */
package com.lorlarel.xbd.ui.me.bills.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off, so that only code changes the page.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Starts as true, so the pager swipes like a normal ViewPager until setScroll(false).
     */
    private boolean scroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits: while off, super is not called at all, so ViewPager never sees
        // the gesture.
        return scroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scroll && super.onInterceptTouchEvent(ev);
    }
}
