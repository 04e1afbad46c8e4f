/*
 * Exposes the AutoLayout_Layout styleable array and the indexes of its base-width and base-height
 * attributes as constants; the private constructor keeps the class from being instantiated.
 */
package layoutinfo;

import com.lorlarel.momi.R;

public final class AutoLayoutConfig {
    public static final int[] layoutAttrs = R.styleable.AutoLayout_Layout;
    public static final int baseWidthIndex = R.styleable.AutoLayout_Layout_layout_auto_basewidth;
    public static final int baseHeightIndex = R.styleable.AutoLayout_Layout_layout_auto_baseheight;

    private AutoLayoutConfig() {
    }
}
