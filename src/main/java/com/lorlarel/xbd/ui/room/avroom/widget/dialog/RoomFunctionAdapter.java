/*
 * Binds a two-type list for a room function dialog: type 1 rows are group titles and type 2 rows
 * are function tiles with an icon and a label. The two-argument constructor works out a square
 * tile size from the screen width, and bindFunctionItem applies it to each icon. Clicks on a tile
 * go to an OnFunctionClickListener with the item type, the tile view, the item's position in the
 * data and its RoomFunctionBean.
 */
package com.lorlarel.xbd.ui.room.avroom.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.RoomFunctionBean;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;

import java.util.List;

public class RoomFunctionAdapter extends BaseMultiItemQuickAdapter<RoomFunctionDialog.RoomFunctionItem, BaseViewHolder> {

    /**
     * Stays 0 when only the one-argument constructor is used, because the size is computed only in
     * the two-argument one.
     */
    private int itemSize = 0;

    private OnFunctionClickListener itemClickListener;

    public RoomFunctionAdapter(List<RoomFunctionDialog.RoomFunctionItem> dataList) {
        super(dataList);
        addItemType(1, R.layout.item_title);
        addItemType(2, R.layout.item_room_bottom_function);
    }

    public RoomFunctionAdapter(Context mContext, List<RoomFunctionDialog.RoomFunctionItem> dataList) {
        this(dataList);
        this.mContext = mContext;
        // Fits five tiles with six gaps of 20 dp. Example: a 1080 px wide screen at density 3
        // gives 20 dp = 60 px, so (1080 − 360) / 5 = 144 px per tile.
        itemSize = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 10 * 2) * 6) / 5;
    }

    private void onItemClick(RoomFunctionDialog.RoomFunctionItem item, BaseViewHolder helper, View view) {
        if (itemClickListener != null) {
            // The position comes from indexOf, so it is the index of the first list element equal
            // to this item, not the holder's adapter position.
            itemClickListener.onFunctionClick(item.getItemType(), helper.getView(R.id.layout),
                    getData().indexOf(item), item.getFunction());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomFunctionDialog.RoomFunctionItem item) {
        // Item types other than 1 and 2 bind nothing, so a recycled view keeps whatever it showed
        // before.
        switch (item.getItemType()) {
            case 1:
                bindTitleItem(helper, item);
                break;
            case 2:
                bindFunctionItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindTitleItem(BaseViewHolder holder, RoomFunctionDialog.RoomFunctionItem item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        // Only groups 1 to 3 set a title; for any other group the TextView keeps its previous
        // text.
        if (item.getGroup() == 1) {
            tvTitle.setText(R.string.txt_fangjiangongju);
        } else if (item.getGroup() == 2) {
            tvTitle.setText(R.string.txt_yinyuegongju);
        } else if (item.getGroup() == 3) {
            tvTitle.setText(R.string.more);
        }

        View view1 = holder.getView(R.id.view1);
        view1.setVisibility(View.VISIBLE);
    }

    private void bindFunctionItem(BaseViewHolder holder, RoomFunctionDialog.RoomFunctionItem item) {
        ImageView ivBottomFunction = holder.getView(R.id.iv_bottom_function);
        ViewGroup.LayoutParams params = ivBottomFunction.getLayoutParams();
        // Width and height are both set to itemSize, which keeps the icon square.
        params.height = itemSize;
        params.width = itemSize;
        ivBottomFunction.setLayoutParams(params);

        ivBottomFunction.setImageResource(item.getFunction().getImgRes());
        TextView tvBottomFunction = holder.getView(R.id.tv_bottom_function);
        tvBottomFunction.setText(item.getFunction().getTitle());
        // The listener is set again on every bind, so it always holds the item and holder
        // currently shown in that row.
        holder.getView(R.id.layout).setOnClickListener(v -> onItemClick(item, holder, v));
    }

    public void setFunctionClickListener(OnFunctionClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnFunctionClickListener {
        void onFunctionClick(int itemType, View itemView, int position, RoomFunctionBean function);
    }
}
