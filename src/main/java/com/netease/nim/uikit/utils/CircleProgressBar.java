/*
 * Draws a playback ring. refreshUI turns a current/total position into a sweep angle and asks for
 * a redraw, and onDraw paints a full track with the progress arc laid over it.
 */
package com.netease.nim.uikit.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise with the part of a clip already played.
 */
public class CircleProgressBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Sweep in degrees, from 0 to 360 for non-negative input; refreshUI writes it, and onDraw and
     * getSweepAngle read it.
     */
    private float sweep;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke is 3dp converted to pixels, e.g. 6px at density 2, and both paints share it.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.parseColor("#E6E6E6"));
        progress.setStyle(Paint.Style.STROKE);
        progress.setStrokeWidth(stroke);
        progress.setColor(Color.parseColor("#FFD143"));
    }

    public void refreshUI(long current, long total) {
        // current is clamped to total, and a non-positive total gives 0 so nothing is divided by
        // zero; e.g. 15000 of 60000 gives 360 * 15000 / 60000 = 90 degrees.
        sweep = total <= 0 ? 0 : 360f * Math.min(current, total) / total;
        invalidate();
    }

    public float getSweepAngle() {
        return sweep;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the whole stroke inside the view; with a 6px
        // stroke the oval runs from 3 to width - 3.
        float half = track.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, track);
        // An angle of -90 starts the arc at the top, and drawing it after the track puts it on
        // top.
        canvas.drawArc(oval, -90, sweep, false, progress);
    }
}
