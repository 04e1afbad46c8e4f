/*
 * Lists MagicGiftInfo items with images from local drawable resources, name and price, and marks
 * one row as selected by giving it a different background.
 */
package com.lorlarel.xbd.ui.room.egg.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.MagicGiftInfo;
import com.lorlarel.momi.R;

import java.util.List;

public class MagicGiftAdapter extends BaseQuickAdapter<MagicGiftInfo, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row; it starts at 0, so the first item is highlighted by
     * default.
     */
    private int selectedPosition = 0;
    public MagicGiftAdapter(@Nullable List<MagicGiftInfo> data) {
        super(R.layout.adapter_room_make_list2, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MagicGiftInfo item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        imageView.setImageResource(item.getResId());
        helper.setText(R.id.tv_name, item.getGiftName() + "");
        helper.setText(R.id.tv_price, item.getGiftPrice() + "");
        LinearLayout linearLayout = helper.getView(R.id.ll_container);
        if (selectedPosition == helper.getAdapterPosition()) {
            linearLayout.setBackgroundResource(R.mipmap.xuangzhon_liwu);
        } else {
            linearLayout.setBackgroundResource(R.mipmap.weixuanzhon_liwu);
        }
    }

    /**
     * Only stores the index. Rows already drawn keep their old background until the caller
     * notifies the adapter, for example with notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
