/*
 * Splits a fixed horizontal gap between neighbouring RecyclerView items. Inner items get half the
 * gap on each side, while the first item gets no left inset and the last gets no right inset, so
 * the outer edges of the list stay flush.
 */
package com.lorlarel.xbd.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 两边的间距
 */

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        //第一个和最后一个单独处理
        if (position == 0) {
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (position == --itemCount) {
            outRect.left = spacing / 2;
            outRect.right = 0;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }

    }
}
