/*
 * Binds GiftInfo items to prize-pool rows that show the gift image, name and gold price.
 */
package com.lorlarel.xbd.ui.room.egg.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.lorlarel.momi.R;

public class PoundPrizePoolAdapter extends BaseQuickAdapter<GiftInfo, BaseViewHolder> {


    /**
     * Starts with no data, so the list is supplied later through the adapter's data setters.
     */
    public PoundPrizePoolAdapter() {
        super(R.layout.item_pound_egg_prize_pool);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftInfo item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        // A failed or missing image URL falls back to the empty-content drawable.
        ImageLoader.displayUrlWithFallback(mContext, item.getGiftUrl(), imageView, R.drawable.content_empty);

        helper.setText(R.id.tv_gift_name, item.getGiftName());
        // String.valueOf makes the price a CharSequence, so setText does not treat the int as a
        // string resource id.
        helper.setText(R.id.tv_money, String.valueOf(item.getGoldPrice()));
    }
}
