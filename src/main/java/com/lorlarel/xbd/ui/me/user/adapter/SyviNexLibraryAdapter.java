/*
 * Each cell shows an item's picture and a name picked by the type field, which the caller sets
 * with setType. One SyviNexBean2 carries a separate name getter for each kind, and nameOf chooses
 * among them.
 */
package com.lorlarel.xbd.ui.me.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.SyviNexBean2;
import com.lorlarel.momi.R;

import java.util.ArrayList;

import app.common.ImageLoader;

/**
 * Dress-up library grid of a profile. type: 1 headwear, 2 car, 3 taillight, 5 bubble, 6 sonic;
 * the name shown is the one of that kind.
 */
public class SyviNexLibraryAdapter extends BaseQuickAdapter<SyviNexBean2, BaseViewHolder> {

    /**
     * This field is read on every bind, so after a change the visible cells show the new kind's
     * names only once the data is refreshed and they are bound again.
     */
    private int type;

    public SyviNexLibraryAdapter(Context context) {
        super(R.layout.item_syvinex_library, new ArrayList<>());
        mContext = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SyviNexBean2 item) {
        ImageLoader.displayUrl(mContext, item.getPicUrl(), (ImageView) helper.getView(R.id.iv_syvinex_pic));
        helper.setText(R.id.tv_syvinex_name, nameOf(item));
    }

    /**
     * Type 4, the default 0 when setType was never called, and any other unlisted value all fall
     * through to the gift name.
     */
    private String nameOf(SyviNexBean2 item) {
        switch (type) {
            case 1:
                return item.getHeadwearName();
            case 2:
                return item.getCarName();
            case 3:
                return item.getTaillightName();
            case 5:
                return item.getBubbleName();
            case 6:
                return item.getSonicName();
            default:
                return item.getGiftName();
        }
    }
}
