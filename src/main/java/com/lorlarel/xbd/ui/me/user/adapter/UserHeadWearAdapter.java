/*
 * Binds one owned headwear per row: the days-remaining count goes into a text view and the picture
 * is loaded from its URL, with a default avatar drawable when the URL is empty. The row layout
 * comes from the constructor, and the two view-lifecycle overrides only pass through to the base
 * adapter.
 */
package com.lorlarel.xbd.ui.me.user.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.SpaceInfoBean;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;

public class UserHeadWearAdapter extends BaseQuickAdapter<SpaceInfoBean.HeadwearListBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, SpaceInfoBean.HeadwearListBean itemData) {
        ImageView imageView = holder.getView(R.id.iv_headwear);
        TextView tvTimeRemaining = holder.getView(R.id.tv_time);
        // The count is shown as a bare number with no unit text.
        tvTimeRemaining.setText(String.valueOf(itemData.getDaysRemaining()));
        // Visibility is set on every bind, so the image view is shown even if the layout or an
        // earlier bind hid it.
        imageView.setVisibility(View.VISIBLE);
        String url = itemData.getPicUrl();
        if (StringUtils.isNotEmpty(url)) {
            ImageLoader.displayUrl(mContext, url, imageView);
        } else {
            // An empty URL falls back to the default avatar, which is loaded through the GIF
            // loader.
            ImageLoader.displayGifRes(mContext, R.drawable.ic_default_avatar, imageView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Only subclasses or classes in this package can construct it. It passes the row layout to the
     * base adapter.
     */
    protected UserHeadWearAdapter() {
        super(R.layout.item_user_head_wear);
    }
}
