/*
 * Fills red-bag bill rows using the charge row layout. The gold slot holds a fixed invite-reward
 * label, the money slot holds the packet amount in yuan, and the time slot holds the creation
 * time.
 */
package com.lorlarel.xbd.ui.me.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.RedBagInfo;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;

import java.util.List;

public class RedBagBillsAdapter extends BillBaseAdapter {

    public RedBagBillsAdapter(List<BillItemEntity> datas) {
        super(datas);
        addItemType(2, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        RedBagInfo payInfo = item.mRedBagInfo;

        if (payInfo == null) {
            return;
        }

        // The amount always gets "+", so a packet amount of 5 shows as "+5元".
        helper.setText(R.id.tv_gold, "邀请奖励")
                .setText(R.id.tv_money, "+" + payInfo.getPacketNum() + "元")
                .setText(R.id.tv_charge_time, DateFormatter.format(payInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
    }
}
