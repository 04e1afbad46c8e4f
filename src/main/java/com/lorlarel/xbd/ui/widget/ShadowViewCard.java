/*
 * FrameLayout that paints a rounded card with a drop shadow and outline behind its children. At
 * construction, readAttributes pulls the corner radius, colours, paddings, shadow offset and
 * radius, and stroke from styleable attributes. It applies the paddings as the view's padding and
 * switches to a software layer, so the shadow layer on the fill paint is rendered in software.
 * dispatchDraw then fills and strokes a round rect inset by those paddings, leaving the padding
 * area for the shadow to spread into, and draws the children on top.
 */
package com.lorlarel.xbd.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lorlarel.momi.R;

import app.theme.StyleableAttrs;

public class ShadowViewCard extends FrameLayout {

    private int cornerRadius;
    private int shadowColor;
    private int outlineColor;

    private int paddingTop, paddingLeft, paddingRight, paddingBottom;
    private int shadowDy;
    private int shadowDx;
    private int shadowRadius;

    private int shadowStrokeColor;
    private int shadowStrokeWidth;
    private int fillColor;

    public ShadowViewCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowViewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast: 5dp at density 2.75 is 13.75,
     * plus 0.5 gives 14.25, so the result is 14.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ShadowViewCard);

        cornerRadius = a.getDimensionPixelSize(9, 0);
        shadowColor = a.getColor(3, getResources().getColor(R.color.color_1a000000));
        outlineColor = a.getColor(2, getResources().getColor(R.color.color_1a000000));

        // Each padding defaults to 5dp when its attribute is absent. The same values inset the
        // card rect and, through setPadding, keep children inside it.
        paddingTop = a.getDimensionPixelSize(12, dpToPx(getContext(), 5));
        paddingRight = a.getDimensionPixelSize(8, dpToPx(getContext(), 5));
        paddingLeft = a.getDimensionPixelSize(4, dpToPx(getContext(), 5));
        paddingBottom = a.getDimensionPixelSize(1, dpToPx(getContext(), 5));

        shadowDy = a.getDimensionPixelSize(6, dpToPx(getContext(), 0));
        shadowDx = a.getDimensionPixelSize(5, dpToPx(getContext(), 1));

        // This is read as a plain integer rather than a dimension, so the blur radius stays the
        // same pixel count at every density.
        shadowRadius = a.getInteger(7, 10);
        shadowStrokeWidth = a.getDimensionPixelOffset(11, dpToPx(getContext(), 0));

        shadowStrokeColor = a.getColor(10, getResources().getColor(R.color.color_white));
        fillColor = a.getColor(0, getResources().getColor(R.color.color_white));

        a.recycle();
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        /* A fill-paint for the inside of the shape */
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        Paint strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(shadowStrokeColor);
        strokePaint.setStrokeWidth(shadowStrokeWidth);
        strokePaint.setAntiAlias(true);

        float left = paddingLeft;
        float top = paddingTop;

        // The card rect is the view size minus the paddings, so a width of 300 with 14 px side
        // paddings spans x from 14 to 286.
        float right = getWidth() - paddingRight;
        float botom = getHeight() - paddingBottom;
        // Only the fill paint carries the shadow, so the outline stroked afterwards has none.
        fillPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        /* We have to draw the inner-fill separately to outer stroke. */
        RectF rect = new RectF(left, top, right, botom);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
        canvas.save();
        // Children are drawn last, so they appear above the card.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getShadowStrokeColor() {
        return shadowStrokeColor;
    }

    /**
     * Doesn't invalidate the view, so the new colour appears only when the view is next redrawn.
     */
    public void setShadowStrokeColor(int shadowStrokeColor) {
        this.shadowStrokeColor = shadowStrokeColor;
    }

    public int getShadowStrokeWidth() {
        return shadowStrokeWidth;
    }

    public void setShadowStrokeWidth(int shadowStrokeWidth) {
        this.shadowStrokeWidth = shadowStrokeWidth;
    }
}
