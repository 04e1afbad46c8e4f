/*
 * Binds moment pictures into an image view whose height wraps its content, capped at twice the
 * screen width. Each image is loaded small with a corner radius derived from screen density. The
 * context field is taken from the image view on each bind, since no constructor sets it.
 */
package com.lorlarel.xbd.ui.me.user.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.family.bean.MomentsPicsBean;
import com.lorlarel.momi.R;

import app.logging.AppLog;

public class UserZoneIMGLatesOneAdapter extends BaseQuickAdapter<MomentsPicsBean, BaseViewHolder> {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, MomentsPicsBean item) {
        ImageView itemImageView = helper.getView(R.id.iv_zone_img);
        ViewGroup.LayoutParams layoutParams = itemImageView.getLayoutParams();
        int screenWidth = itemImageView.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = itemImageView.getResources().getDisplayMetrics().heightPixels;
        // Wrapping the height lets the loaded picture decide the row height, while the max height
        // caps it, e.g. at 2160 px on a 1080 px wide screen.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemImageView.setLayoutParams(layoutParams);
        itemImageView.setMaxHeight(screenWidth * 2);
        // Density is truncated to an int before multiplying, so a density of 2.75 gives 2 * 15 =
        // 30 px rather than about 41.
        int r = ((int) itemImageView.getResources().getDisplayMetrics().density) * 15;
        context = itemImageView.getContext();
        ImageLoader.displaySmallImage(context,item.getPic(),itemImageView,r);
        // Logs the picture address with TAG at error level on every bind.
        AppLog.error(TAG+item.getPic());
    }

    protected UserZoneIMGLatesOneAdapter() {
        super(0);
    }
}
