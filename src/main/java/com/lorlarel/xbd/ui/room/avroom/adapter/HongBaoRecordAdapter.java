/*
 * Binds record tiles in a three-across layout. The constructor fixes each tile's width once,
 * convert sizes the tile, shows the avatar and nickname, and reports a tap to the listener with
 * the record id. setListener can be called at any time, because the listener field is read when
 * the click happens.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.HongBaoRecordBean;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;

import app.ui.presenter.ThrottledClickListener700;

public class HongBaoRecordAdapter extends BaseQuickAdapter<HongBaoRecordBean, BaseViewHolder> {

    private Context context;
    private int itemWidth;
    private OnRecordClickListener listener;

    public HongBaoRecordAdapter(Context context) {
        super(R.layout.layout_hongbaorecord_item);
        this.context = context;
        // Screen width minus 50 dp, split into three. For example, a 1080 px screen with 50 dp at
        // 150 px gives (1080 - 150) / 3 = 310 px.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 50)) / 3;
    }

    public void setListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HongBaoRecordBean item) {
        View view = helper.getView(R.id.layout);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = itemWidth;
        // The height is 1.28 times the width, truncated, so 310 gives 396 px.
        layoutParams.height = (int) (layoutParams.width * 1.28);
        view.setLayoutParams(layoutParams);
        // With a null avatar URL no image is loaded, and the view keeps whatever it showed before.
        if (item.getUserAvatar() != null) {
            ImageLoader.displayUrl(context, item.getUserAvatar(),
                    (ImageView) helper.getView(R.id.avatar));
        }
        ((TextView) helper.getView(R.id.tv_nick)).setText(item.getUserNick());
        view.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // Taps do nothing until a listener is set.
                if (listener != null) {
                    listener.onRecordClick(item.getId());
                }
            }
        });
    }

    /**
     * Callback that receives the id of the tapped record.
     */
    public interface OnRecordClickListener {
        void onRecordClick(int id);
    }
}
