/*
 * A RecyclerView that decides on each move event whether its parent may take over the touch
 * stream. On down it records the screen position. Each move compares the total travel since that
 * down with the vertical scroll state. A mostly vertical drag the list can still follow keeps the
 * parent out. A drag at the top or bottom edge, or a mostly horizontal one, lets the parent
 * intercept.
 */
package com.lorlarel.xbd.ui.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NoConflictRecyclerView extends RecyclerView {
    private float downX, downY;
    public NoConflictRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so the deltas stay consistent while
                // this view's content scrolls under the finger.
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getRawY();
                float moveX = ev.getRawX();
                float deltaX = moveX - downX;
                float deltaY = moveY - downY;

                // Equal travel counts as horizontal, e.g. deltaX 10 and deltaY 10 reaches the else
                // branch and releases the parent.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (deltaY > 0 && !canScrollVertically(-1)) {
                        // Dragging down while the list is already at its top
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (deltaY < 0 && !canScrollVertically(1)) {
                        // Dragging up while the list is already at its bottom
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        // Otherwise keep the parent from intercepting so the list scrolls itself
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Every event still goes through normal RecyclerView dispatch whatever was requested of
        // the parent, so the list keeps scrolling itself.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

}
