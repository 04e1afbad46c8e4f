/*
 * Draws one cell per sign-in day from the adapter position. Cells with mission status 3 show the
 * image and hide the number. Otherwise the seventh cell (position 6) shows the bean's picture
 * instead of a number, and every other cell shows its one-based day number.
 */
package com.lorlarel.xbd.ui.sign.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.galvovan.GalvoVanBean;
import com.lorlarel.momi.R;

public class SignInAdapter extends BaseQuickAdapter<GalvoVanBean, BaseViewHolder> {

    protected SignInAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, GalvoVanBean item) {
        int position = helper.getLayoutPosition();
        ImageView iv = helper.getView(R.id.iv);
        TextView tv = helper.getView(R.id.tv);
        View view = helper.getView(R.id.view);
        // The extra view is made visible on every bind because only position 6 hides it, and
        // holders are reused.
        view.setVisibility(View.VISIBLE);
        if (item.getMissionStatus() == 3) {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
        } else {
            if (position == 6) {
                view.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                // The picture is loaded with ic_give_gift passed as the fallback drawable.
                ImageLoader.displayUrlWithFallback(mContext, item.getPicUrl(), iv, R.drawable.ic_give_gift);
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                // Positions are zero-based, so position 2 shows "3".
                tv.setText(String.valueOf(position + 1));
                tv.setBackgroundResource(R.drawable.ic_sign_in);
                iv.setVisibility(View.GONE);
            }
        }
    }
}
