/*
 * Binds medal records to rows with an image and a name, and picks the status line from the medal's
 * status code. Codes 1, 2 and 3 each set a fixed text, and code 2 also embeds the remaining day
 * count.
 */
package com.lorlarel.xbd.ui.me.user.adapter;

import app.common.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.MedalInfo;
import com.lorlarel.momi.R;

import java.util.List;

import app.logging.AppLog;

public class UserRemembranceMedalAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {

    private Context context;

    public UserRemembranceMedalAdapter(Context context, @Nullable List<MedalInfo> data) {
        super(R.layout.item_remembrancemedal_layout, data);
        this.context = context;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, MedalInfo item) {
        ImageView iv_medal = helper.getView(R.id.iv_medal);
        TextView tv_title = helper.getView(R.id.tv_txt);
        TextView tv_time = helper.getView(R.id.tv_time_txt);
        ImageLoader.displayUrl(context, item.getPicUrl(), iv_medal);
        tv_title.setText(item.getMedalName());
        // Logs the status code on every bind.
        AppLog.debug("item.getStatus() = " + item.getStatus());
        // A status outside 1 to 3 leaves tv_time untouched, so a recycled row keeps the text of
        // the item it showed before.
        if (item.getStatus() == 1) {
            tv_time.setText("\u6c38\u4e45\u52db\u7ae0");
        } else if (item.getStatus() == 2) {
            // The residue value goes between two fixed text pieces, so a residue of 7 appears as
            // "7" in the middle of the line.
            tv_time.setText("\u5269\u9918" + item.getResidueDate() + "\u5929");
        } else if (item.getStatus() == 3) {
            tv_time.setText("\u5df2\u5931\u6548");
        }
    }
}
