/*
 * Binds red-bag withdrawal rows: the packet amount behind a withdrawal prefix with the gold label,
 * and the creation time in the DateFormatter.formatTime style. The constructor is protected and
 * starts the adapter with no data.
 */
package com.lorlarel.xbd.ui.me.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.RedBagInfo;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;

public class WithdrawRedBillsAdapter extends BillBaseAdapter {

    protected WithdrawRedBillsAdapter() {
        super(null);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        RedBagInfo payInfo = item.mRedBagInfo;
        // Items without red-bag info are left unbound.
        if (null == payInfo) {
            return;
        }
        helper.setText(R.id.tv_diamondNum, "提现" + payInfo.getPacketNum() + mContext.getString(R.string.gift_expend_gold))
                .setText(R.id.tv_date, DateFormatter.formatTime(payInfo.getCreateTime()));
    }
}
