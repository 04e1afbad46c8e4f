/*
 * Draws outlined text by painting it twice per frame: first in the stroke colour with a thick
 * FILL_AND_STROKE paint, then in the fill colour at zero stroke width on top. Both colours come
 * from two styled attributes read in the constructor. Each pass sets the TextView's current text
 * colour by reflection and also sets the same colour on the view's own paint.
 */
package com.lorlarel.xbd.ui.room.gift.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import app.theme.StyleableAttrs;

import java.lang.reflect.Field;

public class StrokeTextView extends androidx.appcompat.widget.AppCompatTextView {

    private boolean outlined = true;

    int strokeColor;
    int fillColor;
    /**
     * This is the view's own TextPaint, so width and style changes made here affect what
     * super.onDraw renders.
     */
    TextPaint strokePaint = getPaint();


    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs, StyleableAttrs.strokeTextViewAttrs);
        // Index 0 of the styleable array is the fill colour and index 1 is the stroke colour; both
        // fall back to 0xFFFFFF when unset.
        fillColor = t.getColor(0, 0xFFFFFF);
        strokeColor = t.getColor(1, 0xFFFFFF);
        t.recycle();
    }

    /**
     * If the field lookup or write throws, the exception is printed and only the paint colour
     * changes.
     */
    private void setTextColorUseReflection(int color){
        try {
            Field textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this,color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        strokePaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outlined) {
            setTextColorUseReflection(strokeColor);
            // The first pass outlines the glyphs 5 px wide in strokeColor, and the fill pass is
            // drawn over it.
            strokePaint.setStrokeWidth(5);
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            super.onDraw(canvas);

            // Colour and width are reset here, so the final super.onDraw paints the fill over the
            // outline.
            setTextColorUseReflection(fillColor);
            strokePaint.setStrokeWidth(0);
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        super.onDraw(canvas);
    }
}
