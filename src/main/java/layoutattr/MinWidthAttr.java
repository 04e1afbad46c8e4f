/*
 * Sets a view's minimum width through View.setMinimumWidth, which every view has, so unlike the
 * max-width attribute no type check is needed.
 */
package layoutattr;

import android.view.View;
import android.view.ViewGroup;

public class MinWidthAttr extends AutoAttr {
    public MinWidthAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 32768;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        view.setMinimumWidth(val);
    }
}
