/*
 * Text view that can draw a rounded, filled and stroked GradientDrawable background from XML
 * attributes and can force its compound drawables to a fixed width or height. The fields are read
 * only after the super constructor has run, so any drawables set during that call saw zero sizes.
 * Passing them through the overridden setCompoundDrawablesRelative again applies the sizes.
 */
package com.juxiao.library_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorlarel.momi.R;

public class DrawableTextView extends AppCompatTextView {
    /**
     * One shape instance, reused by the constructor and setSolidColor, so later color changes keep
     * the radius and stroke.
     */
    private final GradientDrawable background = new GradientDrawable();
    /**
     * 0 means keep the drawable's intrinsic width; the same rule applies to drawableHeight.
     */
    private int drawableWidth;
    private int drawableHeight;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        drawableWidth = a.getDimensionPixelSize(R.styleable.DrawableTextView_dtv_drawableWidth, 0);
        drawableHeight = a.getDimensionPixelSize(R.styleable.DrawableTextView_dtv_drawableHeight, 0);
        // The shape is installed only when a solid or stroke color is given, so a plain use keeps
        // the theme's background.
        boolean hasShape = a.hasValue(R.styleable.DrawableTextView_dtv_solidColor)
                || a.hasValue(R.styleable.DrawableTextView_dtv_strokeColor);
        // Colors default to 0, which is fully transparent; a stroke width of 0 draws no stroke.
        background.setColor(a.getColor(R.styleable.DrawableTextView_dtv_solidColor, 0));
        background.setCornerRadius(a.getDimension(R.styleable.DrawableTextView_dtv_radius, 0));
        background.setStroke(a.getDimensionPixelSize(R.styleable.DrawableTextView_dtv_strokeWidth, 0),
                a.getColor(R.styleable.DrawableTextView_dtv_strokeColor, 0));
        a.recycle();
        if (hasShape) {
            setBackground(background);
        }
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Installs the shape even when no shape attribute was set, replacing any other background.
     */
    public void setSolidColor(int color) {
        background.setColor(color);
        setBackground(background);
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        for (Drawable d : new Drawable[]{start, top, end, bottom}) {
            // Example: width 20px and height 0 on a 48x32 icon give 20x32 bounds. Only the fixed
            // side changes, so the proportions can change.
            if (d != null && (drawableWidth > 0 || drawableHeight > 0)) {
                int w = drawableWidth > 0 ? drawableWidth : d.getIntrinsicWidth();
                int h = drawableHeight > 0 ? drawableHeight : d.getIntrinsicHeight();
                d.setBounds(0, 0, w, h);
            } else if (d != null && d.getBounds().isEmpty()) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
        }
        super.setCompoundDrawablesRelative(start, top, end, bottom);
    }
}
