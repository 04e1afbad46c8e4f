/*
 * RadioButton that reads its compound drawables and sizes from its own styleable attributes and
 * gives each drawable a fixed bounds box instead of its intrinsic size. The constructor collects
 * up to four drawables, plus the padding, top offset and size, from the TypedArray. It then routes
 * them through the overridden setCompoundDrawablesWithIntrinsicBounds, which sets bounds from
 * drawableTop and drawableSize before calling setCompoundDrawables.
 */
package com.lorlarel.xbd.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import app.theme.StyleableAttrs;

@SuppressLint("AppCompatCustomView")
public class MyRadioButton extends RadioButton {

    private int drawableTop, drawableSize;
    private int drawablePadding;

    public MyRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Drawable drawableLeft = null;
        Drawable drawableTop = null;
        Drawable drawableRight = null;
        Drawable drawableBottom = null;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.MyRadioButton);
        drawablePadding = typedArray.getDimensionPixelSize(5, 0);
        // "this." is required because the local Drawable named drawableTop declared above shadows
        // the int field.
        this.drawableTop = typedArray.getDimensionPixelSize(6, 0);
        // 获取属性的数量
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            // 获取属性的索引
            int index = typedArray.getIndex(i);
            switch (index) {
                case 1:
                    drawableLeft = typedArray.getDrawable(index);
                    break;
                case 4:
                    drawableTop = typedArray.getDrawable(index);
                    break;
                case 2:
                    drawableRight = typedArray.getDrawable(index);
                    break;
                case 0:
                    drawableBottom = typedArray.getDrawable(index);
                    break;
                case 3:
                    // This is read only when attribute 3 is present. Without it, drawableSize
                    // stays 0 and each drawable gets zero width.
                    drawableSize = typedArray.getDimensionPixelSize(3, 42);
                    break;
            }
        }
        typedArray.recycle();
        // Going through the override below gives the XML drawables the custom bounds rather than
        // their intrinsic ones.
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (left != null) {
            // Every non-null drawable gets left 0, top drawableTop, right drawableSize and bottom
            // drawableSize / 2. For example, a top offset of 0 and a size of 42 give a 42 by 21
            // box.
            left.setBounds(0, drawableTop, drawableSize, drawableSize / 2);
        }
        if (right != null) {
            right.setBounds(0, drawableTop, drawableSize, drawableSize / 2);
        }
        if (top != null) {
            top.setBounds(0, drawableTop, drawableSize, drawableSize / 2);
        }
        if (bottom != null) {
            bottom.setBounds(0, drawableTop, drawableSize, drawableSize / 2);
        }
        setCompoundDrawables(left, top, right, bottom);
    }
}
