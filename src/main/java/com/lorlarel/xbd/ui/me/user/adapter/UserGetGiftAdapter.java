/*
 * Binds one received gift per grid cell: it loads the gift picture, colors the name by gift type
 * and gold price, and shows the received count. UserHonorAdapter creates it with the cell layout
 * and a context that is used for the color lookups.
 */
package com.lorlarel.xbd.ui.me.user.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.SpaceInfoBean;
import com.lorlarel.momi.R;

public class UserGetGiftAdapter extends BaseQuickAdapter<SpaceInfoBean.GiftWalllistBean, BaseViewHolder> {
    Context context;

    public UserGetGiftAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceInfoBean.GiftWalllistBean item) {
        ImageView ivGift = helper.getView(R.id.iv_gift);
        ImageLoader.displayUrl(mContext, item.getPicUrl(), ivGift);
        TextView tvGiftName = helper.getView(R.id.tv_gift_name);
        // Type 5 gifts always use color_333333, whatever their price.
        if (item.getGiftType() == 5) {
            tvGiftName.setTextColor(context.getResources().getColor(R.color.color_333333));
        } else {
            // Otherwise the price picks a band: 60000 falls in [52000, 334400) and gets
            // color_9d61f1, while 400000 gets color_ff7ab2. A negative price matches no branch and
            // leaves the color unchanged.
            if (item.getGoldPrice() >= 0 && item.getGoldPrice() < 52000) {
                tvGiftName.setTextColor(context.getResources().getColor(R.color.color_333333));
            } else if (item.getGoldPrice() >= 52000 && item.getGoldPrice() < 334400) {
                tvGiftName.setTextColor(context.getResources().getColor(R.color.color_9d61f1));
            } else if (item.getGoldPrice() >= 334400) {
                tvGiftName.setTextColor(context.getResources().getColor(R.color.color_ff7ab2));
            }
        }
        tvGiftName.setText(item.getGiftName());
        TextView tvGiftNum = helper.getView(R.id.tv_gift_num);
        // The count is prefixed with a literal X, so 3 shows as X3.
        tvGiftNum.setText("X" + item.getReciveCount());
    }
}
