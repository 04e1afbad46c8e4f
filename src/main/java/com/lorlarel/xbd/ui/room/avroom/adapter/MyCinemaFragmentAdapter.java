/*
 * Fills the video collection grid with AlbumVo tiles: cover image with a fallback, a video-count
 * line and the title. Each tile opens VideoDetailsActivity with the album id and the current
 * searchType. Tile width is computed once so three tiles fit across the screen.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.AlbumVo;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.activity.VideoDetailsActivity;

import java.util.List;

import app.ui.presenter.ThrottledClickListener700;

public class MyCinemaFragmentAdapter extends BaseQuickAdapter<AlbumVo, BaseViewHolder> {

    private int itemWidth;
    /**
     * Read when a tile is clicked, so a later setSearchType call affects tiles already bound.
     */
    private int searchType = 0;

    public MyCinemaFragmentAdapter(Context mContext, @Nullable List<AlbumVo> data) {
        super(R.layout.layout_mycinemafragment_item, data);
        // Assigned here so it is set before any row is created.
        this.mContext = mContext;
        // Screen width minus 50 dp, split into three. A 1080 px screen at 3x density gives (1080 -
        // 150) / 3 = 310 px.
        itemWidth = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(this.mContext, 50)) / 3;
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumVo item) {
        ConstraintLayout layout = holder.getView(R.id.layout);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = itemWidth;
        // Tiles are 1.66 times as tall as they are wide, truncated, so 310 gives 514 px.
        layoutParams.height = (int) (layoutParams.width * 1.66);
        layout.setLayoutParams(layoutParams);

        ImageLoader.displayUrlWithFallback(mContext, item.getAlbumPic(),
                (ImageView) holder.getView(R.id.iv_img), R.drawable.default_occupation);

        // The album's video count is formatted into the txt_numshiping string.
        holder.setText(R.id.tv_quantity, String.format(mContext.getString(R.string.txt_numshiping), item.getVideoCount()));
        holder.setText(R.id.tv_video_name, item.getAlbumTitle());

        layout.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                VideoDetailsActivity.start(mContext, item.getAlbumId(), searchType);
            }
        });
    }

    /**
     * Empties the backing list in place without notifying the view.
     */
    public void clearData() {
        getData().clear();
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
