/*
 * Binds EggGiftInfo items to winning-record rows that show the prize picture, the name with X and
 * the count, and the time of the win.
 */
package com.lorlarel.xbd.ui.room.egg.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;

public class QuaviVioWinPrizeRecordAdapter extends BaseQuickAdapter<EggGiftInfo, BaseViewHolder> {

    public QuaviVioWinPrizeRecordAdapter() {
        super(R.layout.item_pound_egg_win_prize_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, EggGiftInfo item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        // A failed or missing picture URL falls back to the empty-content drawable.
        ImageLoader.displayUrlWithFallback(mContext, item.getPicUrl(), imageView, R.drawable.content_empty);

        helper.setText(R.id.tv_gift_name, item.getGiftName() + "X" + item.getGiftNum());
        // createTime is formatted to the second, as year-month-day then hour:minute:second.
        helper.setText(R.id.tv_time, DateFormatter.format(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
    }
}
