/*
 * Binds diamond withdrawal options to rows, splitting each product name into an amount and a label
 * and mirroring the item's selected flag onto the row's views.
 */
package com.lorlarel.xbd.ui.me.wallet.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.withdraw.bean.WithdrwaListInfo;
import com.lorlarel.momi.R;

public class WithdrawJewelAdapter extends BaseQuickAdapter<WithdrwaListInfo, BaseViewHolder> {

    public WithdrawJewelAdapter() {
        super(R.layout.withdraw_item_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrwaListInfo item) {
        if (item == null) {
            return;
        }
        try {
            // Example: a name "100钻=10" puts 10 in list_name and 100 plus the gift_income_gold
            // text in tv_wd_money. A name without the separator has no second part, so the
            // exception branch shows the whole name and clears the amount.
            String[] money = item.cashProdName.split("钻=");
            helper.setText(R.id.list_name, money[1]);
            helper.setText(R.id.tv_wd_money, money[0] + mContext.getString(R.string.gift_income_gold));
        } catch (Exception e) {
            helper.setText(R.id.list_name, item.cashProdName);
            helper.setText(R.id.tv_wd_money, "");
        }

        ((ImageView) helper.itemView.findViewById(R.id.select_withdraw)).setSelected(item.isSelected);
        ((TextView) helper.getView(R.id.list_name)).setSelected(item.isSelected);
        ((TextView) helper.getView(R.id.tv_wd_money)).setSelected(item.isSelected);
        ((TextView) helper.getView(R.id.tv_wd_money)).setEnabled(item.isWd());
        helper.getView(R.id.container).setSelected(item.isSelected);
        helper.getView(R.id.tv_diamond).setSelected(item.isSelected);
    }
}
