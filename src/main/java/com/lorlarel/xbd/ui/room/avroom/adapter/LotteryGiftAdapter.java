/*
 * Shows each EggGiftInfo as an icon plus an "X" and count label. It uses its own ViewHolder, which
 * looks up both views once so that convert can use the fields directly.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.lorlarel.momi.R;

public class LotteryGiftAdapter extends BaseQuickAdapter<EggGiftInfo, LotteryGiftAdapter.ViewHolder> {

    private Context context;

    @Override
    protected void convert(ViewHolder helper, EggGiftInfo item) {
        // The context comes from the bound row each time, not from a constructor argument.
        context = helper.itemView.getContext();
        ImageLoader.displayUrl(context, item.getPicUrl(), helper.icon);
        // A gift count of 5 shows "X5".
        helper.info.setText("X" + item.getGiftNum());
    }

    protected LotteryGiftAdapter() {
        super(0);
    }

    /**
     * Finds the icon and label views when the holder is built, so each bind reuses them.
     */
    public class ViewHolder extends BaseViewHolder {

        private ImageView icon;
        private TextView info;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.iv_lottery_dialog_gift_icon);
            info = (TextView) itemView.findViewById(R.id.tv_lottery_dialog_gift_info);
        }
    }
}
