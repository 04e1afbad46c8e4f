/*
 * Binds a two-type list of cinema items: type 1 rows hold a nested three-column grid of new
 * videos, and type 2 rows show one album tile sized to a third of the usable screen width. The
 * constructor works out the tile width once and maps each item type to its layout. selectedItemId,
 * set through setSelectedItemId, is read when a nested grid adapter is built and again when a tile
 * is tapped. Rows already bound keep the value they read until they are bound again.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.presenter.ThrottledClickListener700;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.OnlineCinemaItem;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.view.NoConflictRecyclerView;
import com.lorlarel.xbd.ui.room.avroom.activity.VideoDetailsActivity;

import java.util.List;

public class OnlineCinemaFragmentAdapter extends BaseMultiItemQuickAdapter<OnlineCinemaItem, BaseViewHolder> {
    /**
     * Tile width in pixels, fixed in the constructor, so it does not follow later screen-size
     * changes.
     */
    private int itemWidth = 0;
    private int selectedItemId=0;
    public OnlineCinemaFragmentAdapter(Context mContext, List<OnlineCinemaItem> datas) {
        super(datas);
        this.mContext = mContext;
        // Three tiles share the screen width minus 50dp. For example, a 1080px screen at density 3
        // gives (1080 - 150) / 3 = 310px, and integer division drops any remainder.
        itemWidth = (DensityUtil.getScreenWidth(this.mContext) - DensityUtil.dip2px(this.mContext, 50)) / 3;
        addItemType(1, R.layout.layout_onlinecinema_newvideo_item);
        addItemType(2, R.layout.layout_mycinemafragment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineCinemaItem item) {
        // Item types other than 1 or 2 match no case, so their row is left as its layout or a
        // recycled view had it.
        switch (item.getItemType()) {
            case 1:
                convertNewVideos(helper, item);
                break;
            case 2:
                convertVideoItem(helper, item);
                break;
        }
    }

    private void convertNewVideos(BaseViewHolder helper, OnlineCinemaItem item) {
        NoConflictRecyclerView recyclerView = helper.getView(R.id.recyclerview);
        // A fresh nested adapter and layout manager are built on every bind, so a recycled row
        // always shows the current item's videos and the current selectedItemId.
        MyCinemaFragmentAdapter adapter = new MyCinemaFragmentAdapter(mContext, item.getNewVideos());
        adapter.setSearchType(selectedItemId);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The nested RecyclerView survives recycling with its decorations, so adding one on every
        // bind would stack the offsets; this check keeps exactly one.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingDecoration());
        }
    }

    /**
     * Gives a three-column grid a 15dp outer margin on both sides. Each column gets 15dp of
     * horizontal inset in total (15+0, half+half, 0+15), which keeps the three column widths
     * equal.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The column comes from the adapter position modulo 3, which matches the grid's span
            // count of 3 with one span per item. A position of -1 (not in the adapter) gives -1,
            // matches no branch and gets only the bottom offset.
            int position = parent.getChildAdapterPosition(view) % 3;
            if (position == 0) {
                outRect.left = DensityUtil.dip2px(mContext, 15);
                outRect.right = DensityUtil.dip2px(mContext, 0);
            } else if (position == 1) {
                // The middle column's two halves come from integer division of the converted 15dp.
                // For example, 45px becomes 22px on each side.
                outRect.left = DensityUtil.dip2px(mContext, 15) / 2;
                outRect.right = DensityUtil.dip2px(mContext, 15) / 2;
            } else if (position == 2) {
                outRect.left = DensityUtil.dip2px(mContext, 0);
                outRect.right = DensityUtil.dip2px(mContext, 15);
            }
            // Every item, whatever its column, gets 15dp of space below it, which forms the row
            // gap.
            outRect.bottom = DensityUtil.dip2px(mContext, 15);
        }
    }

    private void convertVideoItem(BaseViewHolder helper, OnlineCinemaItem item) {
        ConstraintLayout layout = helper.getView(R.id.layout);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = itemWidth;
        // Height is 1.66 times the width, truncated to int. For example, 310px wide gives 514px,
        // from 514.6.
        layoutParams.height = (int) (layoutParams.width * 1.66);
        layout.setLayoutParams(layoutParams);
        ImageLoader.displayUrlWithFallback(mContext, item.getVideo().getAlbumPic(), (ImageView) helper.getView(R.id.iv_img), R.drawable.default_occupation);
        helper.setText(R.id.tv_quantity, String.format(mContext.getString(R.string.txt_numshiping), item.getVideo().getVideoCount()));
        helper.setText(R.id.tv_video_name, item.getVideo().getAlbumTitle());
        layout.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // selectedItemId is read when the tap happens, not when the row was bound, so the
                // latest setSelectedItemId value goes to the detail screen.
                VideoDetailsActivity.start(mContext, item.getVideo().getAlbumId(),selectedItemId);
            }
        });
    }
    /**
     * Only stores the value and does not refresh anything. Nested grids already built keep the old
     * search type until their row is bound again.
     */
    public void setSelectedItemId(int selectedItemId){
        this.selectedItemId=selectedItemId;

    }
}
