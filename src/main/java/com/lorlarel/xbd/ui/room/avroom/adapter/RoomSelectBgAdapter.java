/*
 * Background picker for a chat room that tracks the selection by id in selectedBgId, not by a flag
 * on each item. Tapping an image stores that item's id, redraws every row so the check icon
 * follows the id, then tells the listener if one is set. Each row also shows the background name
 * and an image from a URL or a local resource. A days label appears only when the item's day count
 * is positive.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;
import app.room.RoomBackgroundHelper;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.room.bean.ChatSelectBgBean;
import com.lorlarel.momi.R;

public class RoomSelectBgAdapter extends BaseQuickAdapter<ChatSelectBgBean, BaseViewHolder> {
    OnBgSelectListener listener;
    /**
     * Starts as "0", so an item whose id equals "0" shows as selected before any tap. Matching
     * uses equals on the id strings.
     */
    public String selectedBgId = "0";

    public RoomSelectBgAdapter() {
        super(R.layout.item_select_chat_room_bg);
    }

    /**
     * The selection changes even when no listener is set; only the callback is skipped.
     */
    private void onBgClicked(ChatSelectBgBean item, View button) {
        this.selectedBgId = item.id;
        notifyDataSetChanged();
        if (this.listener != null) {
            this.listener.onBgSelected(item);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatSelectBgBean item) {
        helper.getView(R.id.iv_select_icon).setVisibility(this.selectedBgId.equals(item.id) ? View.VISIBLE : View.GONE);
        // Concatenating with "" always passes a String to setText.
        helper.setText(R.id.tv_select_bg_name, "" + item.getBackName());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_select_bg);
        imageView.setOnClickListener(v -> onBgClicked(item, v));
        if (StringUtil.isEmpty(item.picUrl)) {
            ImageLoader.displayResWithPlaceholder(this.mContext, RoomBackgroundHelper.applyRoomBackground(item.id), imageView, R.drawable.ic_default_avatar);
        } else {
            ImageLoader.displayUrlWithPlaceholder(this.mContext, item.picUrl, imageView, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
        }
        // A day count of zero or less hides the label and returns early. A count of 7 fills the
        // string resource with 7 and shows it.
        if (item.getDays() <= 0) {
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
            return;
        }
        helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_time, String.format(this.mContext.getString(R.string.txt_xianshijitian), new Object[]{Integer.valueOf(item.getDays())}));
    }

    public void setListener(OnBgSelectListener listener) {
        this.listener = listener;
    }

    public interface OnBgSelectListener {
        void onBgSelected(ChatSelectBgBean bgInfo);
    }
}
