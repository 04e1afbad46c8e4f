/*
 * Shows backpack gifts from KnapsackInfo, each with a picture that falls back to a default image,
 * a name, an owned count and a price. The currency icon shown beside the price depends on the gift
 * type.
 */
package com.lorlarel.xbd.ui.me.shopping.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.KnapsackInfo;
import com.pelridor.xchat_framework.util.DrawableUtil;
import com.lorlarel.momi.R;

/**
 * 背包礼物
 *
 */
public
class GiftKnapsackAdapter extends BaseQuickAdapter<KnapsackInfo, BaseViewHolder> {

	protected GiftKnapsackAdapter() {
		super(0);
	}

	@Override
	protected void convert(BaseViewHolder mapBaseViewHolder, KnapsackInfo item) {
		ImageView imageView = mapBaseViewHolder.getView(R.id.iv);
		ImageLoader.displayUrlWithFallback(mContext, item.getGiftUrl(), imageView, R.drawable.default_occupation);
		mapBaseViewHolder.setText(R.id.tv_name, item.getGiftName());
		// The count is shown with an "x" prefix, so an owned count of 3 appears as "x3".
		mapBaseViewHolder.setText(R.id.tv_count, "x" + item.getUserGiftPurseNum() +
				"");
        TextView tvPrice = mapBaseViewHolder.getView(R.id.tv_money);
        // giftType 5 shows the sign-in coin icon before the price, and every other type shows the
        // gold icon.
        if (item.getGiftType() == 5) {
            tvPrice.setCompoundDrawablesRelative(DrawableUtil.getDrawable(mContext,R.drawable.ic_sign_in_coin), null, null, null);
        } else {
            tvPrice.setCompoundDrawablesRelative(DrawableUtil.getDrawable(mContext,R.drawable.ic_gold), null, null, null);
        }
        tvPrice.setText(String.valueOf(item.getGoldPrice()));
	}
}
