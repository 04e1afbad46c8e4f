/*
 * A scroll view whose interception of move events is set from outside. On down it resets the move
 * totals, records the touch point and lets NestedScrollView decide. On each move it adds the
 * absolute x and y travel and returns the needScroll flag instead of the parent's decision. All
 * other actions go to the parent. Callers toggle setNeedScroll to choose whether this view or its
 * children take drags.
 */
package com.lorlarel.xbd.ui.me.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    private float lastX;
    private float lastY;
    private float totalDeltaX;
    private float totalDeltaY;

    /**
     * False by default, so moves are not intercepted until a caller sets it true.
     */
    private boolean needScroll = false;

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChanged(OnScrollChangedListener onScrollChangedListener){

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction keeps pointer-index bits, so a secondary pointer down does not match
        // ACTION_DOWN and falls to the default branch.
        int action = ev.getAction();
        boolean intercepted = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastX = ev.getX();
                // The stored down point is the baseline the first move is measured against.
                lastY = ev.getY();
                //这里注意要调用父类的
                intercepted = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float nowX = ev.getX();
                float nowY = ev.getY();
                // Distances are absolute, e.g. a move from (100,200) to (90,230) adds 10 to the x
                // total and 30 to the y total.
                float deltaX = Math.abs(nowX - lastX);
                float deltaY = Math.abs(nowY - lastY);
                totalDeltaX += deltaX;
                totalDeltaY += deltaY;
                lastX = nowX;
                lastY = nowY;
                // The parent's own move logic is skipped, so while needScroll is false even a
                // vertical drag is left to the children.
                intercepted = needScroll;
                break;
            default:
                intercepted = super.onInterceptTouchEvent(ev);
                break;
        }
        return intercepted;
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    public interface OnScrollChangedListener{

    }
}
