/*
 * Watches every touch before it reaches the views. A press within 24dp of the left edge starts
 * tracking; on release, a rightward move longer than 30% of the screen width and larger than the
 * vertical drift finishes the activity. Move events are not inspected, and touches still pass on
 * to child views while tracking.
 */
package com.pelridor.erban.libcommon.swipeactivity;

import android.view.MotionEvent;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

/**
 * Activity that closes on a swipe to the right started at its left edge, while swipe-back is enabled.
 */
public class SwipeBackActivity extends RxAppCompatActivity {

    private static final int EDGE_DP = 24;
    private static final float FINISH_RATIO = 0.3f;

    private boolean swipeBackEnable = true;
    private boolean tracking;
    private float downX;
    private float downY;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        if (!enable) {
            // Dropping tracking means a gesture begun before disabling cannot finish the activity
            // if swipe-back is enabled again before the release.
            tracking = false;
        }
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    // Raw coordinates are screen-based, so the test uses the screen's left edge;
                    // at density 3 the edge zone is 72px.
                    tracking = downX <= EDGE_DP * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_UP:
                    if (tracking) {
                        tracking = false;
                        float dx = ev.getRawX() - downX;
                        float dy = Math.abs(ev.getRawY() - downY);
                        int width = getResources().getDisplayMetrics().widthPixels;
                        // E.g. on a 1080px-wide screen dx must exceed 324px and also exceed the
                        // vertical distance.
                        if (dx > width * FINISH_RATIO && dx > dy) {
                            finish();
                            // The finishing release is consumed and not passed on to children.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
