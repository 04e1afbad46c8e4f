/*
 * Renders rows for gifts the user sent, reading the item's gift-expend ExpendInfo: the amount
 * spent, the recipient's nickname, the gift name, the time and the gift picture. It shares its row
 * layout with GiftIncomeAdapter, so the view ids used here must stay in that layout.
 */
package com.lorlarel.xbd.ui.me.bills.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.ExpendInfo;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;

import java.util.List;

public class GiftExpendAdapter extends BillBaseAdapter {

    public GiftExpendAdapter(List<BillItemEntity> datas) {
        super(datas);
        addItemType(2, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo giftIncomeInfo = item.mGiftExpendInfo;
        if (giftIncomeInfo == null) {
            return;
        }

        // The minus sign is prepended to the stored count, so a count of 20 shows as "-20"
        // followed by the gold label.
        helper.setText(R.id.tv_gift_income, "-" + giftIncomeInfo.getGoldNum() + mContext.getString(R.string.gift_expend_gold))
                .setText(R.id.tv_send_name, "收礼人: " + giftIncomeInfo.getTargetNick())
                .setText(R.id.tv_user_name, giftIncomeInfo.getGiftName())
                .setText(R.id.gift_date, DateFormatter.format(giftIncomeInfo.getRecordTime(), "yyyy-MM-dd HH:mm:ss"));

        ImageView giftPic = helper.getView(R.id.img_avatar);
        ImageLoader.displayUrl(mContext, giftIncomeInfo.getGiftPic(), giftPic);
    }
}
