/*
 * Renders recharge bill rows. Each detail row shows the gold change with its sign, the payment
 * display string and the record time, using the charge row layout.
 */
package com.lorlarel.xbd.ui.me.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.ExpendInfo;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;

import java.util.List;

public class ChargeBillsAdapter extends BillBaseAdapter {

    public ChargeBillsAdapter(List<BillItemEntity> datas) {
        super(datas);
        addItemType(2, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo chargeExpendInfo = item.mChargeExpendInfo;
        if (chargeExpendInfo == null) {
            return;
        }
        // A negative amount keeps its own minus sign and anything else gets "+": -30 shows as
        // "-30" and 50 shows as "+50", each followed by the gold label.
        boolean expend = Integer.valueOf(chargeExpendInfo.getGoldNum()) < 0;
        helper.setText(R.id.tv_gold, (expend ? "" : "+") + chargeExpendInfo.getGoldNum() + mContext.getString(R.string.gift_expend_gold));

        helper.setText(R.id.tv_money, chargeExpendInfo.getShowStr())
                .setText(R.id.tv_charge_time, DateFormatter.format(chargeExpendInfo.getRecordTime(), "yyyy-MM-dd HH:mm:ss"));
    }
}
