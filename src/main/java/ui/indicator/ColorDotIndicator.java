/*
 * Supplies DotIndicator with its two dot drawables, which differ only in colour. Each is a filled
 * GradientDrawable sized 8dp by 8dp with a 4dp corner radius, which is half the side, so it draws
 * as a circle.
 */
package ui.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.pelridor.xchat_framework.util.util.DensityUtil;
public class ColorDotIndicator extends DotIndicator {
    private int selectedColor;
    private int unselectedColor;

    public ColorDotIndicator(Context context, int selectedColor, int unselectedColor) {
        super(context);
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    /**
     * A new drawable is built on each call; DotIndicator.setup calls this once per setup and
     * shares the result across the current dot.
     */
    @Override
    public Drawable createSelectedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(this.selectedColor);
        drawable.setCornerRadius(DensityUtil.dpToPx(getContext(), 4.0f));
        drawable.setSize(DensityUtil.dpToPx(getContext(), 8.0f), DensityUtil.dpToPx(getContext(), 8.0f));
        return drawable;
    }

    @Override
    public Drawable createUnselectedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(this.unselectedColor);
        drawable.setCornerRadius(DensityUtil.dpToPx(getContext(), 4.0f));
        drawable.setSize(DensityUtil.dpToPx(getContext(), 8.0f), DensityUtil.dpToPx(getContext(), 8.0f));
        return drawable;
    }
}
