/*
 * Caps a view's height through setMaxHeight, which only TextView and ImageView offer among these
 * checks; any other view ignores the value.
 */
package layoutattr;

import android.view.View;
import android.view.ViewGroup;

public class MaxHeightAttr extends AutoAttr {
    public MaxHeightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 16384;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return false;
    }

    @Override
    protected void execute(View view, int val) {
        // instanceof also matches subclasses, so a Button or EditText takes the TextView branch
        // and an ImageButton the ImageView one.
        if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setMaxHeight(val);
        } else if (view instanceof android.widget.ImageView) {
            ((android.widget.ImageView) view).setMaxHeight(val);
        }
    }
}
