/*
 * A text view that folds long text to a line limit, ending it with an ellipsis and a colored open
 * suffix, and shows the full text with a colored close suffix after a click. Callers set the text
 * with setOriginalText and then call refreshText. The width for measuring comes from initWidth
 * when it is positive, otherwise from the laid-out view. A StaticLayout built with the view's own
 * paint decides whether the text needs folding. Each click flips the expanded flag and builds the
 * text again.
 */
package com.lorlarel.xbd.ui.find.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandTextView extends AppCompatTextView {
    private static final String OPEN_SUFFIX = " 展开";
    private static final String CLOSE_SUFFIX = " 收起";

    private int initWidth;
    private int maxLines;
    private boolean hasAnimation;
    /**
     * When true, the close suffix starts on a new line below the full text instead of after its
     * last word.
     */
    private boolean closeInNewLine;
    private int openSuffixColor;
    private int closeSuffixColor;
    private CharSequence originalText = "";
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If no limit was stored through setMaxLines while the super constructor ran, the field is
        // still 0; it becomes unlimited, so no text is ever folded.
        if (maxLines == 0) {
            maxLines = Integer.MAX_VALUE;
        }
        openSuffixColor = getCurrentTextColor();
        closeSuffixColor = getCurrentTextColor();
        // setOnClickListener also makes the view clickable, so any tap toggles between the folded
        // and the full text.
        setOnClickListener(v -> {
            expanded = !expanded;
            refreshText();
        });
    }

    /**
     * A width in pixels to measure with, so text can be folded before the view has been laid out
     * and getWidth() is still 0.
     */
    public void initWidth(int width) {
        initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // The TextView itself stays unlimited, so the expanded text is never cut; folding is done
        // only in refreshText.
        super.setMaxLines(Integer.MAX_VALUE);
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int color) {
        openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        closeSuffixColor = color;
    }

    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        // Every new text starts folded, but nothing is redrawn until refreshText is called.
        expanded = false;
    }

    public void refreshText() {
        int width = initWidth > 0 ? initWidth : getWidth();
        // Before layout the width is 0, so the raw text is shown unfolded; empty text has nothing
        // to fold.
        if (width <= 0 || TextUtils.isEmpty(originalText)) {
            setText(originalText);
            return;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(originalText, 0, originalText.length(), getPaint(), width).build();
        if (layout.getLineCount() <= maxLines) {
            setText(originalText);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (expanded) {
            builder.append(originalText);
            if (closeInNewLine) {
                builder.append("\n");
            }
            appendSuffix(builder, CLOSE_SUFFIX, closeSuffixColor);
        } else {
            // With maxLines 3, if the third line ends at character 120, end becomes 120 - 3 - 1 =
            // 116. The ellipsis and the three-character suffix then fill the four freed
            // characters. Math.max keeps end at 0 when the visible text is shorter than the
            // suffix.
            int end = layout.getLineEnd(maxLines - 1);
            end = Math.max(0, end - OPEN_SUFFIX.length() - 1);
            builder.append(originalText.subSequence(0, end)).append("…");
            appendSuffix(builder, OPEN_SUFFIX, openSuffixColor);
        }
        setText(builder);
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix, int color) {
        int start = builder.length();
        builder.append(suffix);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from taking the suffix color.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
