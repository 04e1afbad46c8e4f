/*
 * Gives every RecyclerView item the same margin on all four sides, converting the dp value passed
 * in to pixels on each layout pass. With a spacing of 5, each item gets 5dp on every side, so two
 * neighbouring items end up 10dp apart.
 */
package app.moment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Held in dp; it is converted only when offsets are requested.
     */
    private  int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left =ScreenUtil.dp2px(spacing);
        outRect.right =ScreenUtil.dp2px(spacing);
        outRect.bottom =ScreenUtil.dp2px(spacing);
        outRect.top =ScreenUtil.dp2px(spacing);
    }
}
