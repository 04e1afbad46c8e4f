/*
 * Lists auction item choices by their name. The selected flag of each item drives the view's
 * selected state, so state-list resources can mark the chosen one.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.RoomAuctionConfigInfo;
import com.lorlarel.momi.R;

public class RoomAuctionConfigItemAdapter extends BaseQuickAdapter<RoomAuctionConfigInfo.Item, BaseViewHolder> {

    protected RoomAuctionConfigItemAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomAuctionConfigInfo.Item item) {
        TextView tv_name = helper.getView(R.id.tv_auction_name);
        tv_name.setText(item.getItem());
        // Set on every bind, so a recycled view always reflects the current item's selection
        // rather than the previous one.
        tv_name.setSelected(item.isSelector());
    }
}
