/*
 * Sets all four margins of a view to one value, only when its layout params are
 * MarginLayoutParams; a view with other params, or none, is left unchanged because instanceof is
 * false for null.
 */
package layoutattr;

import android.view.View;
import android.view.ViewGroup;

public class MarginAttr extends AutoAttr {
    public MarginAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        // 256 is this class's own bit; the attrVal results of these attribute classes are distinct
        // powers of two, so they can be OR-ed into one mask without overlap.
        return 256;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = lp.topMargin = lp.rightMargin = lp.bottomMargin = val;
    }
}
