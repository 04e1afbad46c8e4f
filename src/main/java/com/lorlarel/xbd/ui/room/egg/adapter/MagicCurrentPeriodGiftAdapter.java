/*
 * Binds GiftInfo items to rows that show the gift image, the name, and the gold price followed by
 * a suffix from string resources.
 */
package com.lorlarel.xbd.ui.room.egg.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.lorlarel.momi.R;

import java.util.List;

public class MagicCurrentPeriodGiftAdapter extends BaseQuickAdapter<GiftInfo, BaseViewHolder> {

    public MagicCurrentPeriodGiftAdapter(@Nullable List<GiftInfo> data) {
        super(R.layout.adapter_room_magic_period_gift, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GiftInfo item) {
        // Null entries are skipped and leave the row's views unchanged.
        if (item == null) {
            return;
        }

        ImageView imageView = helper.getView(R.id.iv_img);
        ImageLoader.displayAvatar(mContext, item.getGiftUrl(), imageView);

        // Appending "" turns a null name into the text "null" instead of passing null.
        helper.setText(R.id.tv_name, item.getGiftName() + "");
        helper.setText(R.id.tv_price, item.getGoldPrice() + mContext.getString(R.string.gift_expend_gold));
    }

}
