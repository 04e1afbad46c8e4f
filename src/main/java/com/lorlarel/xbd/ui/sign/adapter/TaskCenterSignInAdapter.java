/*
 * Binds one day cell of the task-center sign-in row using the layout id passed in. Each cell gets
 * a day label built from its layout position. It then switches among an image view, a gift-box
 * picture and a coin amount by mission status. Status 3 shows only the first image. Otherwise
 * position 6 shows the gift-box picture above an empty text background, and every other position
 * shows the coin amount.
 */
package com.lorlarel.xbd.ui.sign.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.galvovan.GalvoVanBean;
import com.lorlarel.momi.R;

import java.util.List;

public class TaskCenterSignInAdapter extends BaseQuickAdapter<GalvoVanBean, BaseViewHolder> {

    public TaskCenterSignInAdapter(int layoutResId, @Nullable List<GalvoVanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GalvoVanBean item) {
        int position = helper.getLayoutPosition();
        // The day label is one-based: position 0 yields 第1天 and position 6 yields 第7天.
        helper.setText(R.id.tv_day, "第" + (position + 1) + "天");
        ImageView iv_gift = helper.getView(R.id.iv);
        ImageView iv_giftBox = helper.getView(R.id.iv_gift);
        TextView coinTv = helper.getView(R.id.tv);
        if (item.getMissionStatus() == 3) {
            iv_gift.setVisibility(View.VISIBLE);
            coinTv.setVisibility(View.GONE);
            iv_giftBox.setVisibility(View.GONE);
        } else {
            // Position 6, the seventh day, is the only cell that loads the bean's picture, with
            // ic_give_gift passed as the fallback.
            if (position == 6) {
                iv_giftBox.setVisibility(View.VISIBLE);
                ImageLoader.displayUrlWithFallback(mContext, item.getPicUrl(), iv_giftBox, R.drawable.ic_give_gift);
                iv_gift.setVisibility(View.GONE);
                coinTv.setVisibility(View.VISIBLE);
                coinTv.setBackgroundResource(R.drawable.shape_f5f5f5_5dp);
                // Clearing the text keeps a reused holder from showing an earlier coin amount
                // under the gift box.
                coinTv.setText("");
            } else {
                coinTv.setVisibility(View.VISIBLE);
                // The amount is cast to int, so any fraction is dropped: 20.0 shows as +20.
                coinTv.setText("+" + (int) item.getMcoinAmount());
                coinTv.setBackgroundResource(R.drawable.shape_f5f5f5_5dp);
                iv_giftBox.setVisibility(View.GONE);
                iv_gift.setVisibility(View.GONE);
            }
        }
    }
}
