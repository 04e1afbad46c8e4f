/*
 * Scrollable seven-column grid of emoji cells built once from MoonUtil's tag table. Each cell
 * shows the emoji and, when tapped, reports its tag to the current listener.
 */
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Grid of emoticons; a tap hands the emoticon's tag to the listener.
 */
public class EmoticonPickerView extends ScrollView {
    private static final int COLUMNS = 7;
    private IEmoticonSelectedListener listener;
    private boolean withSticker;
    private final GridLayout grid;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        addView(grid);
    }

    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    public boolean isWithSticker() {
        return withSticker;
    }

    public void setListener(IEmoticonSelectedListener listener) {
        this.listener = listener;
    }

    public void show(IEmoticonSelectedListener listener) {
        setListener(listener);
        // show can be called more than once: each call sets the new listener, but the cells are
        // built only on the first call.
        if (grid.getChildCount() > 0) {
            return;
        }
        // Cells are square, each a seventh of the screen width: a 1080 px wide screen gives 154 px
        // cells.
        int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        for (final String key : MoonUtil.EMOTICONS.keySet()) {
            TextView cell = new TextView(getContext());
            cell.setText(MoonUtil.EMOTICONS.get(key));
            cell.setTextSize(24);
            cell.setGravity(Gravity.CENTER);
            // The tag doubles as the cell's accessibility description.
            cell.setContentDescription(key);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            cell.setLayoutParams(lp);
            // The lambda reads this.listener at click time rather than the argument, so a listener
            // set later still receives the clicks.
            cell.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onEmojiSelected(key);
                }
            });
            grid.addView(cell);
        }
    }
}
