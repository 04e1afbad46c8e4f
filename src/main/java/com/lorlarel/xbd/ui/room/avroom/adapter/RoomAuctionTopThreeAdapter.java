/*
 * Shows the top three auction bidders with a circular avatar, a nick and a formatted amount. A
 * first, second or third place background image is chosen from the row's layout position.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;
import app.common.NumberFormatter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.RoomAuctionTopThreeInfo;
import com.lorlarel.momi.R;

public class RoomAuctionTopThreeAdapter extends BaseQuickAdapter<RoomAuctionTopThreeInfo, BaseViewHolder> {

    protected RoomAuctionTopThreeAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomAuctionTopThreeInfo item) {
        ImageView riv_auction_top_avatar = helper.getView(R.id.riv_auction_top_avatar);
        ImageLoader.displayCircleWithFallback(mContext, item.getAvatar(), riv_auction_top_avatar, R.drawable.ic_default_avatar);
        helper.setText(R.id.mt_auction_top_nick, item.getNick());
        // The amount is cast to int before formatting, so any fractional part is dropped first.
        helper.setText(R.id.mt_auction_gold_num, NumberFormatter.formatCount((int) item.getAmount()));
        ImageView iv_auction_top_bg = helper.getView(R.id.iv_auction_top_bg);
        // Only positions 0, 1 and 2 set a background. A row at any other position leaves its
        // background as it was.
        int position = helper.getLayoutPosition();
        if (position == 0) {
            iv_auction_top_bg.setBackground(mContext.getResources().getDrawable(R.drawable.img_auction_first));
        }
        if (position == 1) {
            iv_auction_top_bg.setBackground(mContext.getResources().getDrawable(R.drawable.img_auction_second));
        }
        if (position == 2) {
            iv_auction_top_bg.setBackground(mContext.getResources().getDrawable(R.drawable.img_auction_third));
        }
    }
}
