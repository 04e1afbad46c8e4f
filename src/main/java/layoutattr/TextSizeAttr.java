/*
 * Sets a TextView's text size in raw pixels and turns off its extra font padding; views that are
 * not TextViews are ignored.
 */
package layoutattr;

import android.view.View;
import android.view.ViewGroup;

public class TextSizeAttr extends AutoAttr {
    public TextSizeAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 4;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return false;
    }

    @Override
    protected void execute(View view, int val) {
        // COMPLEX_UNIT_PX makes val a pixel size rather than sp, so the system font scale is not
        // applied on top of it.
        if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setIncludeFontPadding(false);
            ((android.widget.TextView) view).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, val);
        }
    }
}
