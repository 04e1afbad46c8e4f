/*
 * A layout attribute holding a pixel value that apply() scales before a subclass writes it to a
 * view. A subclass supplies its flag (attrVal), its fallback axis (defaultBaseWidth) and the write
 * (execute).
 */
package layoutattr;

import android.view.View;

import ui.autolayout.SizeUtils;

public abstract class AutoAttr {
    public static final int BASE_WIDTH = 1;
    public static final int BASE_HEIGHT = 2;
    public static final int BASE_DEFAULT = 3;

    protected final int pxVal;
    protected final int baseWidth;
    protected final int baseHeight;

    public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    public void apply(View view) {
        boolean useWidth;
        // The axis is chosen by bit tests: the attribute's flag set in baseWidth picks width
        // scaling, otherwise set in baseHeight picks height, otherwise the subclass default
        // decides.
        if ((baseWidth & attrVal()) != 0) {
            useWidth = true;
        } else if ((baseHeight & attrVal()) != 0) {
            useWidth = false;
        } else {
            useWidth = defaultBaseWidth();
        }
        // Only positive values are scaled. Zero and negative values reach execute unchanged.
        int val = pxVal > 0 ? (useWidth ? SizeUtils.calcWidth(pxVal) : SizeUtils.calcHeight(pxVal)) : pxVal;
        execute(view, val);
    }

    protected abstract int attrVal();

    protected abstract boolean defaultBaseWidth();

    protected abstract void execute(View view, int val);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{pxVal=" + pxVal + '}';
    }
}
