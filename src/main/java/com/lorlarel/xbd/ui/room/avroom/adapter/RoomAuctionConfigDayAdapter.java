/*
 * Lists auction duration choices as "<n>天" labels. The selected flag of each item drives the
 * view's selected state.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.RoomAuctionConfigInfo;
import com.lorlarel.momi.R;

public class RoomAuctionConfigDayAdapter extends BaseQuickAdapter<RoomAuctionConfigInfo.Duration, BaseViewHolder> {

    protected RoomAuctionConfigDayAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomAuctionConfigInfo.Duration item) {
        TextView tv_name = helper.getView(R.id.tv_auction_name);
        // getInteger() must be non-null, because intValue() is called on it directly. For example,
        // 3 is shown as "3天".
        tv_name.setText(item.getInteger().intValue()+"天");
        // setSelected lets state-list drawables or colors in the layout change the look of the
        // chosen duration.
        tv_name.setSelected(item.isSelector());
    }
}
