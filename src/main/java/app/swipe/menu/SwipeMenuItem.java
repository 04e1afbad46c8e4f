/*
 * Describes one swipe menu entry through chained setters that return the same instance. Width and
 * height start as WRAP_CONTENT and padding as 0. Nothing in the class assigns icon, font, id or
 * textSize, so their getters give null or 0.
 */
package app.swipe.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

public class SwipeMenuItem {

    private Context context;

    private String title;

    private Drawable icon;

    private Drawable background;

    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    private ColorStateList textColor;

    private int textSize;

    private int padding = 0;

    private Typeface font;

    private int id;

    /**
     * The stored context is not read by any method here.
     */
    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public int getId() {
        return id;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getTextSize() {
        return textSize;
    }

    public Typeface getFont() {
        return font;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public int getPadding() {
        return padding;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Wraps the color in a new ColorDrawable, replacing any earlier background.
     */
    public SwipeMenuItem setBackgroundColor(@ColorInt int color) {
        this.background = new ColorDrawable(color);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public SwipeMenuItem setTextColor(@ColorInt int color) {
        // valueOf makes a list that uses this single color in every view state.
        this.textColor = ColorStateList.valueOf(color);
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
