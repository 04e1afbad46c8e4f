/*
 * Makes a LinearLayoutManager whose smooth scrolls always move at a fixed 0.2 ms per pixel,
 * through one LinearSmoothScroller reused for every request. If a request arrives while the
 * previous scroll is still running, the layout first jumps to the previous target and then
 * smooth-scrolls to the new one.
 */
package com.lorlarel.xbd.ui.room.avroom.other;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * 单位像素下滑动毫秒数
     */
    private float scrollSpeed = 0.2f;

    private Context context;

    /**
     * One instance is reused, so isRunning reflects the scroll started by the previous request.
     */
    private LinearSmoothScroller smoothScroller;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
        smoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //返回:滑过1px时经历的时间(ms)。
                return scrollSpeed;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager for the direction of travel toward the target.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }
        };
    }

    /**
     * Last requested target position; -1 until the first smooth scroll.
     */
    private int pendingPosition = -1;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (smoothScroller != null) {
            if (smoothScroller.isRunning()) {
                //如果正在滑动，快速滑动到指定位置后再慢慢滑动后面的距离
                if (pendingPosition != -1) {
                    // Jumps instantly to the unfinished target, so the new scroll starts from
                    // there instead of from mid-flight.
                    scrollToPosition(pendingPosition);
                }
            }
            smoothScroller.setTargetPosition(position);
            //开始滑动
            startSmoothScroll(smoothScroller);
            pendingPosition = position;
        }
    }
}
