/*
 * Renders withdrawal bill rows from the item's withdraw IncomeInfo, showing the time, the diamonds
 * withdrawn with the income label, and the cash received in yuan.
 */
package com.lorlarel.xbd.ui.me.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.IncomeInfo;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;

import java.util.List;

public class WithdrawBillsAdapter extends BillBaseAdapter {

    public WithdrawBillsAdapter(List<BillItemEntity> datas) {
        super(datas);
        addItemType(2, R.layout.list_withdraw_bills_item);
    }


    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo payInfo = item.mWithdrawInfo;
        if (payInfo == null) {
            return;
        }
        // Both amounts are shown as stored: 100 diamonds and a money value of 10 read "提现100" plus
        // the label, and "+10元".
        helper.setText(R.id.tv_date, DateFormatter.format(payInfo.getRecordTime(), "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_diamondNum, "提现" + payInfo.getDiamondNum() + mContext.getString(R.string.gift_income_gold))
                .setText(R.id.tv_money, "+" + payInfo.getMoney() + "元");
    }
}
