/*
 * Collects eight styleable attribute arrays from the generated R class as public constants, so
 * view code can pass them to obtainStyledAttributes from one place; the private constructor keeps
 * the holder from being instantiated.
 */
package app.theme;

import com.lorlarel.momi.R;

public final class StyleableAttrs {
    public static final int[] mainTabAttrs = R.styleable.MainTab;
    public static final int[] magicButtonAttrs = R.styleable.MagicButton;
    public static final int[] MyRadioButton = R.styleable.MyRadioButton;
    public static final int[] ShadowViewCard = R.styleable.ShadowViewCard;
    public static final int[] MarqueeView = R.styleable.MarqueeView;
    public static final int[] MIC_RECYCLER_VIEW = R.styleable.MicRecyclerView;
    public static final int[] StrokeTextView2 = R.styleable.StrokeTextView2;
    public static final int[] strokeTextViewAttrs = R.styleable.StrokeTextView;

    private StyleableAttrs() {
    }
}
