/*
 * An AppBarLayout behavior that puts its own OverScroller into the superclass field mScroller
 * through reflection, so it can cut short an app bar fling when a new nested pre-scroll arrives.
 * It also stops non-touch nested scrolling of the target once the bar's top-and-bottom offset is
 * 0, and then hands the scroll to the standard behavior.
 */
package com.lorlarel.xbd.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * 自定义 appbar Behavior
 */
public class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * This constructor skips initScroller, so scroller stays null and onNestedPreScroll skips the
     * abort step.
     */
    public FlingBehavior() {

    }

    private OverScroller scroller;

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    /**
     * 卸载Behavior内部的scroller对象，替换上自己的
     */
    private void initScroller(Context context) {
        if (scroller != null) {
            return;
        }
        scroller = new OverScroller(context);
        try {
            // Looks up the field two levels above the runtime class; any lookup or access failure
            // is swallowed, and the superclass keeps its own scroller.
            Field f = this.getClass().getSuperclass().getSuperclass().getDeclaredField(
                    "mScroller");
            f.setAccessible(true);
            f.set(this, scroller);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        // computeScrollOffset is true while a fling is still running; aborting it lets the
        // incoming scroll take over.
        if (scroller != null && scroller.computeScrollOffset()) {
            scroller.abortAnimation();
        }
        // With a non-touch scroll at offset 0 the nested scroll is stopped, so the fling goes no
        // further.
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        final int action = ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);
    }
}
