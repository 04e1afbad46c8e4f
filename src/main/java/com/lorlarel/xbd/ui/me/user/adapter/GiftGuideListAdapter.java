/*
 * Shows each gift's picture and its name followed by the received count. The picture is fully
 * opaque when the count is above zero and at 0.4 alpha otherwise. The list starts empty and is
 * filled through the base adapter's data methods.
 */
package com.lorlarel.xbd.ui.me.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.SyviNexBean2;
import com.lorlarel.momi.R;

import java.util.ArrayList;

import app.common.ImageLoader;

/**
 * Gift wall of a profile: each gift received with how many times it came; received gifts are
 * lit, the others greyed.
 */
public class GiftGuideListAdapter extends BaseQuickAdapter<SyviNexBean2, BaseViewHolder> {

    private FragmentManager fragmentManager;

    public GiftGuideListAdapter(Context context) {
        super(R.layout.item_syvinex_library, new ArrayList<>());
        // convert passes mContext to ImageLoader, so the caller's context is stored here instead
        // of waiting for the base adapter to supply one.
        mContext = context;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, SyviNexBean2 item) {
        ImageView picView = helper.getView(R.id.iv_syvinex_pic);
        ImageLoader.displayUrl(mContext, item.getPicUrl(), picView);
        // For example, a count of 3 gives alpha 1 and the label "name x3", while a count of 0
        // gives alpha 0.4 and "name x0".
        picView.setAlpha(item.getReciveCount() > 0 ? 1f : 0.4f);
        helper.setText(R.id.tv_syvinex_name, item.getGiftName() + " x" + item.getReciveCount());
    }
}
