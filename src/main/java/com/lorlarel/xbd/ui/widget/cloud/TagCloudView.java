/*
 * View group that lays its children out on a flattened ring and turns the ring a small step on
 * each frame. The view posts itself as a Runnable every 40 ms, and each run advances angle and
 * requests a layout. onLayout then places, scales, fades and orders the children from that angle.
 * The adapter supplies the children through reload. setStopScroll and the attach and detach
 * callbacks start and stop the posting.
 */
package com.lorlarel.xbd.ui.widget.cloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tags placed on a slowly turning ring; views nearer the front are drawn larger. setStopScroll
 * pauses the turning.
 */
public class TagCloudView extends ViewGroup implements Runnable {
    private static final long FRAME_MS = 40;
    /**
     * Pi/360 per 40 ms frame, so a full turn takes 720 frames, about 28.8 seconds.
     */
    private static final double STEP = Math.PI / 360;
    private TagsAdapter adapter;
    private double angle;
    private boolean stopScroll;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * adapter must not be null. Attaching it lets its notifyDataSetChanged call reload later.
     */
    public void setAdapter(TagsAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        reload();
    }

    public TagsAdapter getAdapter() {
        return adapter;
    }

    void reload() {
        // Each reload replaces every child with a fresh view from the adapter.
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addView(adapter.getView(getContext(), i, this));
            }
        }
        requestLayout();
    }

    public void setStopScroll(boolean stop) {
        stopScroll = stop;
        // Removing any pending run first keeps repeated calls from stacking several frame loops.
        removeCallbacks(this);
        if (!stop && isAttachedToWindow()) {
            postDelayed(this, FRAME_MS);
        }
    }

    @Override
    public void run() {
        if (stopScroll) {
            return;
        }
        angle += STEP;
        requestLayout();
        postDelayed(this, FRAME_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach, the loop restarts according to the stored stop state.
        setStopScroll(stopScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        // Example: a 600x400 view gives the centre (300, 200) and a radius of 133.
        int radius = Math.min(cx, cy) * 2 / 3;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double a = angle + 2 * Math.PI * i / Math.max(1, count);
            // depth runs from 0 at the back of the ring to 1 at the front. This gives a scale of
            // 0.6 to 1.0, an alpha of 0.5 to 1, and a higher Z for nearer children.
            double depth = (Math.sin(a) + 1) / 2;
            float scale = (float) (0.6 + 0.4 * depth);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha((float) (0.5 + 0.5 * depth));
            child.setZ((float) depth);
            int x = cx + (int) (radius * Math.cos(a)) - child.getMeasuredWidth() / 2;
            // The vertical offset is halved, so the ring is drawn as an ellipse.
            int y = cy + (int) (radius * Math.sin(a) * 0.5) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
