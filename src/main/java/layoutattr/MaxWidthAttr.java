/*
 * Caps a view's width through setMaxWidth, which only TextView and ImageView offer among these
 * checks; any other view ignores the value.
 */
package layoutattr;

import android.view.View;
import android.view.ViewGroup;

public class MaxWidthAttr extends AutoAttr {
    public MaxWidthAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 8192;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        // instanceof also matches subclasses, so a Button or EditText takes the TextView branch
        // and an ImageButton the ImageView one.
        if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setMaxWidth(val);
        } else if (view instanceof android.widget.ImageView) {
            ((android.widget.ImageView) view).setMaxWidth(val);
        }
    }
}
