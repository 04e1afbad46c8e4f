/*
 * Fills each topic row with its picture, title, lead text and the examine count shown as text. The
 * adapter holds no state beyond the list passed to BaseQuickAdapter.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.family.bean.AllTopicInfo;
import com.lorlarel.momi.R;

import java.util.List;

/**
 * 全部话题  adapter
 */
public class AllTopicAdapter extends BaseQuickAdapter<AllTopicInfo, BaseViewHolder> {

    public AllTopicAdapter(int layoutResId, @Nullable List<AllTopicInfo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, AllTopicInfo item) {
        ImageView iv = helper.getView(R.id.iv);
        ImageLoader.displaySmallImage(mContext, item.getPic(), iv, 20);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getLead());
        helper.setText(R.id.tv_count, String.valueOf(item.getExamine()));
    }
}
