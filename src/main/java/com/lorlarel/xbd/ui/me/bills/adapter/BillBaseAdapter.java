/*
 * Base list adapter for bill screens that mixes date header rows (type 1, whose layout is
 * registered here) with detail rows (type 2). Each subclass registers the type 2 layout and
 * supplies its binding through convertDetail.
 */
package com.lorlarel.xbd.ui.me.bills.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;

import java.util.List;

public abstract class BillBaseAdapter extends BaseMultiItemQuickAdapter<BillItemEntity, BaseViewHolder> {

    public BillBaseAdapter(List<BillItemEntity> datas) {
        super(datas);
        addItemType(1, R.layout.list_income_gift_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillItemEntity item) {
        // A null entry binds nothing, so the recycled view keeps whatever it showed before.
        if (item == null) {
            return;
        }

        // 1: date title row, 2: detail row
        switch (item.getItemType()) {
            case 1:
                // time must hold a decimal long string; anything else makes Long.parseLong throw
                // NumberFormatException.
                helper.setText(R.id.tv_date, DateFormatter.format(Long.parseLong(item.time), "yyyy-MM-dd"));
                break;
            case 2:
                convertDetail(helper, item);
                break;
            default:
        }
    }

    public abstract void convertDetail(BaseViewHolder helper, BillItemEntity item);
}
