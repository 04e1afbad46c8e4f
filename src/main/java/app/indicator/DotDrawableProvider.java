/*
 * Supplies the two drawables a DotIndicator asks for. Each is a filled rounded rectangle, one in
 * the selected color and one in the unselected color. Corner radius and sizes are converted from
 * dp to pixels for the indicator's context.
 */
package app.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import ui.indicator.DotIndicator;

public class DotDrawableProvider extends DotIndicator {

    private int selectedColor;
    private int unselectedColor;

    public DotDrawableProvider(Context context, int selectedColor, int unselectedColor) {
        super(context);

        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    @Override
    public Drawable createSelectedDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(selectedColor);
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(getContext(), 2f));
        // The selected dot is 8dp wide and 4dp high, twice as wide as the unselected one, so it
        // draws as a pill.
        gradientDrawable.setSize(DensityUtil.dpToPx(getContext(), 8f), DensityUtil.dpToPx(getContext(), 4f));

        return gradientDrawable;
    }

    @Override
    public Drawable createUnselectedDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(unselectedColor);
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(getContext(), 2f));
        // The unselected dot is a 4dp square, and the 2dp radius is half its side, so it draws as
        // a circle.
        gradientDrawable.setSize(DensityUtil.dpToPx(getContext(), 4f), DensityUtil.dpToPx(getContext(), 4f));

        return gradientDrawable;
    }
}
