/*
 * Binds EggGiftInfo items to record rows that show the gift name with X and the count, the
 * creation time, and the gift picture.
 */
package com.lorlarel.xbd.ui.room.egg.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;

public class QuaviVioRewordListAdapter extends BaseQuickAdapter<EggGiftInfo, BaseViewHolder> {

    public QuaviVioRewordListAdapter() {
        super(R.layout.lv_item_egg_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, EggGiftInfo item) {
        // Null entries are skipped and leave the row's views unchanged.
        if (item == null) {
            return;
        }

        // For example, a name of Rose with a count of 2 shows RoseX2, and the time is formatted to
        // the second.
        helper.setText(R.id.tv_gift_name, item.getGiftName() + "X" + item.getGiftNum())
                .setText(R.id.tv_gift_date, DateFormatter.format(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        ImageView giftImage = helper.getView(R.id.img_avatar);
        ImageLoader.displayUrl(mContext, item.getPicUrl(), giftImage);
    }
}
