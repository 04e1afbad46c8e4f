/*
 * Shows a horizontal row of ImageView dots in which only the current index uses the selected
 * drawable. setup discards the old dots, asks the subclass once for each drawable, builds count
 * dots with the unselected one, then selects index 0. setCurrent swaps the backgrounds of the
 * previously current dot and the new one. setup must run before setCurrent, because dots stays
 * null until then.
 */
package ui.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import widget.Indicator;

public abstract class DotIndicator extends LinearLayout implements Indicator {
    private int count = 0;
    private int currentIndex = 0;
    private ImageView[] dots;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    public abstract Drawable createSelectedDrawable();

    public abstract Drawable createUnselectedDrawable();

    public DotIndicator(Context context) {
        super(context);
    }

    @Override
    public void setup(int count, int gravity) {
        removeAllViews();
        // The index is reset before the new array is built so that setCurrent(0) does not unselect
        // a position left over from a longer old row.
        currentIndex = 0;
        // A gravity argument other than 0, 1 or 2 leaves the current gravity unchanged.
        setOrientation(LinearLayout.HORIZONTAL);
        switch (gravity) {
            case 0:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 1:
                setGravity(Gravity.CENTER);
                break;
            case 2:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
        }
        this.count = count;
        this.dots = new ImageView[count];
        this.selectedDrawable = createSelectedDrawable();
        this.unselectedDrawable = createUnselectedDrawable();
        for (int i = 0; i < count; i++) {
            this.dots[i] = new ImageView(getContext());
            // -2 is WRAP_CONTENT, so each dot takes its drawable's intrinsic size, and the margins
            // of 10 px on each side leave 20 px between neighbouring dots.
            LayoutParams params = new LayoutParams(-2, -2);
            params.setMargins(10, 0, 10, 0);
            this.dots[i].setLayoutParams(params);
            // One unselected drawable instance is shared by all the dots rather than created for
            // each one.
            this.dots[i].setBackgroundDrawable(this.unselectedDrawable);
            addView(this.dots[i]);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int index) {
        // Out-of-range indexes are ignored, so with count 0 the call setCurrent(0) from setup does
        // nothing, since 0 > -1.
        if (index >= 0 && index <= this.count - 1) {
            this.dots[this.currentIndex].setBackgroundDrawable(this.unselectedDrawable);
            this.dots[index].setBackgroundDrawable(this.selectedDrawable);
            this.currentIndex = index;
        }
    }
}
