/*
 * Clips its image to a rounded rectangle covering the whole view, with the corner radius taken
 * from XML or from setRadius.
 */
package com.lorlarel.xbd.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorlarel.momi.R;

public class RoundedRectangleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundedRectangleImageView(Context context) {
        this(context, null);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs) {
        // Only this constructor reads attributes, and it passes no default style.
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedRectangleImageView);
        // Without the attribute the radius is 8 dp converted to pixels; at density 3 that is 24
        // px.
        radius = a.getDimension(R.styleable.RoundedRectangleImageView_rriv_radius, 8 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds and path are rebuilt on every draw, so a size change needs no extra handling.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
