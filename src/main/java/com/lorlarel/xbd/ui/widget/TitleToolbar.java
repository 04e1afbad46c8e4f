/*
 * Toolbar that adds its own centred title TextView and an end-aligned TextView, and exposes
 * setters for their text.
 */
package com.lorlarel.xbd.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * 标题Toolbar
 */
public class TitleToolbar extends Toolbar {

    private TextView titleView;
    private TextView rightTextView;

    protected TitleToolbar(Context context) {
        super(context);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(Gravity.CENTER));
        rightTextView = new TextView(context);
        addView(rightTextView, new LayoutParams(Gravity.END));
    }

    public void setCenterTitle(int resId) {
        titleView.setText(resId);
    }

    public void setOnRightTextClickListener(OnRightTextClickListener listener) {
    }

    public void setRightText(CharSequence text) {
        // Null or empty text hides the right view with GONE so it takes no space in the layout,
        // and any other text shows it.
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        rightTextView.setText(text);
    }

    public void setCenterTitle(CharSequence text) {
        titleView.setText(text);

    }

    public interface OnRightTextClickListener {
    }
}
