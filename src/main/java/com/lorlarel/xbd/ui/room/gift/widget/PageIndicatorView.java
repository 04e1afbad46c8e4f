/*
 * Shows a row of small dots, one per page, with one dot drawn in the selected style. setPageCount
 * must run before setSelectedPage, because it builds both the dot views and the list that
 * setSelectedPage walks. Each setPageCount call rebuilds the row from scratch and marks the first
 * dot as selected.
 */
package com.lorlarel.xbd.ui.room.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.gift.util.DpUtils;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorView extends LinearLayout {
    private Context context = null;
    /**
     * Size and margin start as dp values, and init converts them to pixels once, so setPageCount
     * always works in pixels.
     */
    private int indicatorSize = 6;
    private int indicatorMargin = 4;
    private List<View> indicatorViews = null;


    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        this.context = context;

        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        this.setOrientation(HORIZONTAL);

        indicatorSize = DpUtils.dpToPx(context, indicatorSize);
        indicatorMargin = DpUtils.dpToPx(context, indicatorMargin);
    }


    /**
     * 设置总页数
     */
    public void setPageCount(int count) {
        // On later calls the old dots are removed from both the list and the layout, so the row
        // ends up with exactly count dots.
        if (indicatorViews == null) {
            indicatorViews = new ArrayList<>();
        } else {
            indicatorViews.clear();
            this.removeAllViews();
        }

        // All dots share one LayoutParams: a square of indicatorSize with indicatorMargin on every
        // side.
        LayoutParams layoutParams = new LayoutParams(indicatorSize, indicatorSize);
        layoutParams.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);

        for (int i = 0; i < count; i++) {
            View view = new View(context);
            view.setBackgroundResource(R.drawable.shape_indicator_present_invisible);
            this.addView(view, layoutParams);

            indicatorViews.add(view);
        }

        // When count is zero or negative, the loop adds nothing and no dot gets selected.
        if (indicatorViews.size() > 0) {
            indicatorViews.get(0).setBackgroundResource(R.drawable.shape_indicator_present_visible);
        }
    }

    /**
     * 选中当前页
     */
    public void setSelectedPage(int index) {
        // An index outside 0..size-1 leaves every dot unselected.
        for (int i = 0; i < indicatorViews.size(); i++) {
            if (i == index) {
                indicatorViews.get(i).setBackgroundResource(R.drawable.shape_indicator_present_visible);
            } else {
                indicatorViews.get(i).setBackgroundResource(R.drawable.shape_indicator_present_invisible);
            }
        }
    }
}
