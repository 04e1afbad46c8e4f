/*
 * Binds won EggGiftInfo items to rows that show the gift picture and its quantity as X plus the
 * count, so a count of 3 shows X3.
 */
package com.lorlarel.xbd.ui.room.egg.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.lorlarel.momi.R;

import java.util.List;

public class MagicGetGiftAdapter extends BaseQuickAdapter<EggGiftInfo, BaseViewHolder> {

    public MagicGetGiftAdapter(@Nullable List<EggGiftInfo> data) {
        super(R.layout.adapter_room_magic_gift_get, data);

    }

    /**
     * Each row shows only the picture and the count, without the gift name.
     */
    @Override
    protected void convert(BaseViewHolder helper, EggGiftInfo item) {

        ImageView imageView = helper.getView(R.id.iv_img);
        ImageLoader.displayAvatar(mContext, item.getPicUrl(), imageView);
        helper.setText(R.id.tv_num, "X" + item.getGiftNum());
    }

}
