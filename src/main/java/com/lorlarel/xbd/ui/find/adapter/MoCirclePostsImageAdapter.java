/*
 * Shows one image URL per row and sends clicks back as a data index through OnImageClickListener.
 * setLayoutType picks which of two ImageViews (with its companion view) is shown; the other pair
 * is hidden. Both layoutType and listener are read on each convert and on each click, so they can
 * be set before or after data is bound.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.ui.presenter.ThrottledClickListener700;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlarel.momi.R;

import java.util.List;

public class MoCirclePostsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Only 1 and 2 have an effect; the default 0 leaves every visibility untouched and loads no
     * image.
     */
    private int layoutType;//1 显示iv_img  2 显示iv_img2

    private OnImageClickListener listener;

    public MoCirclePostsImageAdapter(@Nullable List<String> data) {
        super(R.layout.layout_mocircleposts_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        ImageView imageView2 = helper.getView(R.id.iv_img2);
        // Each branch shows one image/view pair, loads the URL into it with the default_occupation
        // drawable for both drawable slots, and hides the other pair, so recycled rows never show
        // both.
        if (layoutType == 1) {
            imageView.setVisibility(View.VISIBLE);
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
            ImageLoader.displayUrlRounded(
                    mContext,
                    item,
                    imageView,
                    R.drawable.default_occupation,
                    R.drawable.default_occupation,
                    10
            );
            imageView2.setVisibility(View.GONE);
            helper.getView(R.id.view2).setVisibility(View.GONE);
        } else if (layoutType == 2) {
            imageView2.setVisibility(View.VISIBLE);
            helper.getView(R.id.view2).setVisibility(View.VISIBLE);
            ImageLoader.displayUrlRounded(
                    mContext,
                    item,
                    imageView2,
                    R.drawable.default_occupation,
                    R.drawable.default_occupation,
                    10
            );
            imageView.setVisibility(View.GONE);
            helper.getView(R.id.view).setVisibility(View.GONE);
        }
        // Both image views get the same handler, so a click counts whichever one is visible; with
        // duplicate URLs indexOf reports the first matching position, and with no listener the
        // click is dropped.
        imageView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onItemClick(getData().indexOf(item));
                }
            }
        });

        imageView2.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onItemClick(getData().indexOf(item));
                }
            }
        });
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public interface OnImageClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }
}
