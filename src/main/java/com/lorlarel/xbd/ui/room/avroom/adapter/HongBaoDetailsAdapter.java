/*
 * Binds rows of UserDetailListBean: avatar, nickname, short date, amount, and a luck marker for
 * the row whose uid equals currentUid. Tapping the avatar opens that user's profile dialog.
 * setCurrentUid must be called before binding, or the list refreshed afterward, for the marker to
 * be right.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.HongBaoDetailsBean;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.ui.presenter.ThrottledClickListener700;

public class HongBaoDetailsAdapter extends BaseQuickAdapter<HongBaoDetailsBean.UserDetailListBean, BaseViewHolder> {

    private Context context;

    public HongBaoDetailsAdapter(Context context) {
        super(R.layout.layout_hongbaodetails_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HongBaoDetailsBean.UserDetailListBean item) {
        // A null item leaves the recycled row with its earlier content.
        if (item != null) {
            ImageLoader.displayAvatar(context, item.getUserAvatar(), (ImageView) helper.getView(R.id.avatar));
            ((TextView) helper.getView(R.id.tv_nick)).setText(item.getUserNick());
            // A new formatter is built for each bind, showing month-day and hour:minute in the
            // default locale.
            Format f = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            ((TextView) helper.getView(R.id.tv_time)).setText(f.format(item.getCreateTime()));
            ((TextView) helper.getView(R.id.tv_gold)).setText(String.valueOf(item.getRedAmount()));
            // currentUid is 0 until setCurrentUid is called, so the marker then shows only for a
            // uid of 0.
            helper.getView(R.id.tv_luck).setVisibility(item.getUid() == currentUid ? View.VISIBLE : View.GONE);
            helper.getView(R.id.avatar).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View view) {
                    // The listener captures this row's item, so the dialog opens for the tapped
                    // user.
                    new UserProfileDialog(context, item.getUid()).show();
                }
            });
        }

    }

    private int currentUid;

    public void setCurrentUid(int currentUid) {
        this.currentUid = currentUid;
    }

}
