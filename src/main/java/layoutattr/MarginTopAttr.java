/*
 * Writes a value into a view's top margin, skipping any view whose layout params are missing or
 * are not MarginLayoutParams.
 */
package layoutattr;

import android.view.View;
import android.view.ViewGroup;

public class MarginTopAttr extends AutoAttr {
    public MarginTopAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 1024;
    }

    @Override
    protected boolean defaultBaseWidth() {
        // False, like the other vertical attributes such as height, top and bottom, while width,
        // left and right return true.
        return false;
    }

    @Override
    protected void execute(View view, int val) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = val;
    }
}
