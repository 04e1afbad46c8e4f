/*
 * Binds red-packet withdrawal amounts to rows and mirrors each item's selected flag onto the
 * checkbox image and text views.
 */
package com.lorlarel.xbd.ui.me.wallet.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.redpacket.bean.WithdrawRedListInfo;
import com.lorlarel.momi.R;

public class WithdrawRedListAdapter extends BaseQuickAdapter<WithdrawRedListInfo, BaseViewHolder> {

    public WithdrawRedListAdapter() {
        super(R.layout.withdraw_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRedListInfo item) {
        if (item == null) {
            return;
        }
        // The packet amount is shown with a yuan sign; tv_wd_money only has its selection state
        // set here, its text is untouched.
        helper.setText(R.id.list_name, "¥" + item.getPacketNum());

        ((ImageView) helper.itemView.findViewById(R.id.select_withdraw)).setSelected(item.isSelected);
        ((TextView) helper.getView(R.id.list_name)).setSelected(item.isSelected);
        ((TextView) helper.getView(R.id.tv_wd_money)).setSelected(item.isSelected);
    }
}
