/*
 * Loads topic-list pictures with rounded corners, letting each image take its own height up to
 * twice the screen width. Each bind also logs the picture URL at error level.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.family.bean.MomentsPicsBean;
import com.lorlarel.momi.R;

import app.logging.AppLog;

/**
 * 话题图片加载
 */
public class ZoneIMGTopicListAdapter extends BaseQuickAdapter<MomentsPicsBean, BaseViewHolder> {

    /**
     * Reassigned from the image view on every bind rather than set at construction.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, MomentsPicsBean bean) {
        ImageView iv_zone_img = helper.getView(R.id.iv_zone_img);

        ViewGroup.LayoutParams layoutParams = iv_zone_img.getLayoutParams();
        int windowWidth = iv_zone_img.getResources().getDisplayMetrics().widthPixels;
        int windowHeight = iv_zone_img.getResources().getDisplayMetrics().heightPixels;
        //调整高度自适应
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv_zone_img.setLayoutParams(layoutParams);
        //设置最大高度
        iv_zone_img.setMaxHeight(windowWidth * 2);
        // 将圆角尺寸转换为px
        int mRadius = (int) (iv_zone_img.getResources().getDisplayMetrics().density * 15);
        // 15dp in pixels, falling back to 5 when the result is zero or less.
        if (mRadius <= 0) {
            mRadius = 5;
        }
        context = iv_zone_img.getContext();
        ImageLoader.displaySmallImage(context, bean.getPic(), iv_zone_img, mRadius);
        // Runs on every bind, so scrolling logs each URL again.
        AppLog.error(TAG + bean.getPic());
    }

    /**
     * Passes layout id 0 to the base class; only subclasses and this package can construct it.
     */
    protected ZoneIMGTopicListAdapter() {
        super(0);
    }
}
