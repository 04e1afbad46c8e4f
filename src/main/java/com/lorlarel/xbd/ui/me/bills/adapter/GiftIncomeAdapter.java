/*
 * Renders rows for gifts the user received, from the item's gift-income IncomeInfo: the diamonds
 * earned, the sender's nickname, the gift name, the time and the gift picture. It reuses the
 * expend row layout, so the same view ids carry income data, with "+" in place of "-".
 */
package com.lorlarel.xbd.ui.me.bills.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.IncomeInfo;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;

import java.util.List;

public class GiftIncomeAdapter extends BillBaseAdapter {

    public GiftIncomeAdapter(List<BillItemEntity> datas) {
        super(datas);
        addItemType(2, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo giftIncomeInfo = item.mGiftInComeInfo;
        if (giftIncomeInfo == null) {
            return;
        }

        // The amount shown is the diamond count, not gold, with "+" in front: 12 diamonds show as
        // "+12" followed by the income label.
        helper.setText(R.id.tv_gift_income, "+" + giftIncomeInfo.getDiamondNum() + mContext.getString(R.string.gift_income_gold))
                .setText(R.id.tv_send_name, "送礼人: " + giftIncomeInfo.getTargetNick())
                .setText(R.id.tv_user_name, giftIncomeInfo.getGiftName())
                .setText(R.id.gift_date, DateFormatter.format(giftIncomeInfo.getRecordTime(), "yyyy-MM-dd HH:mm:ss"));

        ImageView giftPic = helper.getView(R.id.img_avatar);
        ImageLoader.displayUrl(mContext, giftIncomeInfo.getGiftPic(), giftPic);
    }
}
