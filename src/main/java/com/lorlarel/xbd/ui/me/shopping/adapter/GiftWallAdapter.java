/*
 * Shows gift wall entries from GiftWallInfo as cells with the gift name, how many were received,
 * and the gift picture.
 */
package com.lorlarel.xbd.ui.me.shopping.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.GiftWallInfo;
import com.lorlarel.momi.R;

public class GiftWallAdapter extends BaseQuickAdapter<GiftWallInfo, BaseViewHolder> {

    protected GiftWallAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder mapBaseViewHolder, GiftWallInfo panel) {
        // String.valueOf turns a null gift name into the text "null" instead of throwing.
        mapBaseViewHolder.setText(R.id.gift_name, String.valueOf(panel.getGiftName()));
        // The received count is shown with "x " in front, so 12 appears as "x 12".
        mapBaseViewHolder.setText(R.id.gift_num, "x "+panel.getReciveCount());
        ImageLoader.displayUrl(mContext, panel.getPicUrl(), (ImageView) mapBaseViewHolder.getView(R.id.gift_img));
    }
}
