/*
 * Binds chat bill detail rows from the IncomeInfo in each item: both nicknames joined with "&",
 * the record time, an amount with its unit label, and two avatars. The constructor is protected
 * and starts the adapter with no data.
 */
package com.lorlarel.xbd.ui.me.bills.adapter;

import app.common.ImageLoader;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.IncomeInfo;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;

public class ChatBillsAdapter extends BillBaseAdapter {

    protected ChatBillsAdapter() {
        super(null);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo result = item.mChatInComeInfo;
        if (result == null) return;

        // A nonzero gold amount takes priority and is shown as stored, with the expend label. Only
        // when gold is 0 is the diamond count shown, with "+" and the income label; for example,
        // gold 0 and 15 diamonds give "+15".
        helper.setVisible(R.id.rly_gold, true)
                .setText(R.id.tv_user_pro, result.getTargetNick() + "&" + result.getUserNick())
                .setText(R.id.tv_date, DateFormatter.formatTime(result.getRecordTime()))
                .setText(R.id.tv_gold, result.getGoldNum() != 0 ? String.valueOf(result.getGoldNum()) : "+" + result.getDiamondNum())
                .setText(R.id.tv_bill_type, result.getGoldNum() != 0 ? mContext.getString(R.string.gift_expend_gold) : mContext.getString(R.string.gift_income_gold));


        CircleImageView userAvatar = helper.getView(R.id.user_avatar);
        CircleImageView proAvatar = helper.getView(R.id.pro_avatar);

        ImageLoader.displayAvatar(mContext, result.getUserAvatar(), userAvatar);
        ImageLoader.displayAvatar(mContext, result.getTargetAvatar(), proAvatar);
    }
}
