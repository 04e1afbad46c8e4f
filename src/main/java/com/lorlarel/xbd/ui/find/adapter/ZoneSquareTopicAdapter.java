/*
 * Binds hot topic cards for the friend square, showing each topic's title and examine count over a
 * background image that cycles with row position.
 */
package com.lorlarel.xbd.ui.find.adapter;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.family.bean.TopicsBean;
import com.lorlarel.momi.R;

import java.util.List;

/**
 * 交友圈 话题
 */

public class ZoneSquareTopicAdapter extends BaseQuickAdapter<TopicsBean,BaseViewHolder>{
    /**
     * 按位置轮换的背景图
     */
    int[] backgroundResIds = new int[]{R.mipmap.img_remenhuati_one, R.mipmap.img_remenhuati_two, R.mipmap.img_remenhuati_three};
    public ZoneSquareTopicAdapter(@Nullable List<TopicsBean> data) {
        super(R.layout.adapter_zone_square_hot_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicsBean item) {
        ConstraintLayout constraintLayout = helper.getView(R.id.constrainlayout_bg);
        // Position modulo three picks the background, so rows 0, 3 and 6 share the first image and
        // row 4 uses the second.
        constraintLayout.setBackgroundResource(backgroundResIds[helper.getAdapterPosition() % backgroundResIds.length]);
        helper.setText(R.id.tv_hot_topic1,String.valueOf(item.getTitle()));
        helper.setText(R.id.tv_hot_num,String.valueOf(item.getExamine()));
    }
}
