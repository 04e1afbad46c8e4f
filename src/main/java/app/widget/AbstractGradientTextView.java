/*
 * Text view base that holds a normal and a selected color, opaque mid grey and dark grey by
 * default, which subclasses read directly. Subclasses must react to left and right start and
 * progress events, each carrying a range, a max and, for progress, a scale and whether the user
 * caused it.
 */
package app.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class AbstractGradientTextView extends AppCompatTextView {
    protected int normalColor = 0xFF999999;
    protected int selectedColor = 0xFF333333;

    public AbstractGradientTextView(Context context) {
        super(context);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public abstract void onLeftStart(int range, int max);

    public abstract void onLeftProgress(int range, int max, float leftScale, boolean isFromUser);

    public abstract void onRightStart(int range, int max);

    public abstract void onRightProgress(int range, int max, float rightScale, boolean isFromUser);
}
