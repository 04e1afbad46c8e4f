/*
 * Sets a view's layout-params width to the value given to execute; unlike the margin attributes,
 * the params are used without checking that they exist.
 */
package layoutattr;

import android.view.View;
import android.view.ViewGroup;

public class WidthAttr extends AutoAttr {
    public WidthAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 1;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        view.getLayoutParams().width = val;
    }
}
