/*
 * Binds EggGiftInfo items to win-record rows that show the picture, the name with X and the count,
 * and the time of the win.
 */
package com.lorlarel.xbd.ui.room.egg.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;

import java.util.List;

public class MagicWinRecordAdapter extends BaseQuickAdapter<EggGiftInfo, BaseViewHolder> {

    public MagicWinRecordAdapter(@Nullable List<EggGiftInfo> data) {
        super(R.layout.adapter_room_win_record, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, EggGiftInfo egg) {
        ImageView imageView = helper.getView(R.id.iv_img);
        ImageLoader.displayAvatar(mContext, egg.getPicUrl(), imageView);
        helper.setText(R.id.tv_name_num, egg.getGiftName() + "X" + egg.getGiftNum());
        // createTime is formatted to the second, as year-month-day then hour:minute:second.
        helper.setText(R.id.tv_time, DateFormatter.format(egg.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
    }

}
