/*
 * Sets a view's minimum height through View.setMinimumHeight, which every view has, so unlike the
 * max-height attribute no type check is needed.
 */
package layoutattr;

import android.view.View;
import android.view.ViewGroup;

public class MinHeightAttr extends AutoAttr {
    public MinHeightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 65536;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return false;
    }

    @Override
    protected void execute(View view, int val) {
        view.setMinimumHeight(val);
    }
}
