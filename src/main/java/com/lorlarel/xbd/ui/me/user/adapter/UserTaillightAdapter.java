/*
 * Binds taillight entries to rows that show each entry's picture and its remaining day count as
 * plain text.
 */
package com.lorlarel.xbd.ui.me.user.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.SpaceInfoBean;
import com.lorlarel.momi.R;

public class UserTaillightAdapter extends BaseQuickAdapter<SpaceInfoBean.TaillightListBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, SpaceInfoBean.TaillightListBean item) {
        ImageView iv_taillight = helper.getView(R.id.iv_taillight);
        TextView tv_time = helper.getView(R.id.tv_time);
        // String.valueOf turns the count into text, so 30 shows as "30". An int passed straight to
        // setText would be read as a string resource id.
        tv_time.setText(String.valueOf(item.getDaysRemaining()));
        ImageLoader.displayUrl(mContext, item.getPicUrl(), iv_taillight);
    }

    /**
     * The protected constructor limits creation to this package or a subclass.
     */
    protected UserTaillightAdapter() {
        super(0);
    }
}
