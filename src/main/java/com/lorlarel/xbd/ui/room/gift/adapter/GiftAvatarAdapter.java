/*
 * Shows the mic members as avatars for sharing a gift, and any number of them can be selected at
 * once. Each item carries its own select flag. A click flips that flag, updates the running
 * selectedCount, and tells the listener whether every item is now selected. It then rebinds the
 * whole list so convert redraws each cell from the flags.
 */
package com.lorlarel.xbd.ui.room.gift.adapter;

import app.common.ImageLoader;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;

/**
 * @Description 礼物分配头像列表
 */
public class GiftAvatarAdapter extends BaseQuickAdapter<MicMemberInfo, BaseViewHolder> {

    private OnSelectionListener listener;
    /**
     * Changed only by toggleSelect and selectAll and never recounted from the data, so it relies
     * on the item flags and the count starting out in agreement.
     */
    private int selectedCount = 0;

    public GiftAvatarAdapter() {
        super(R.layout.list_item_gift_avatar);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    protected void convert(BaseViewHolder helper, MicMemberInfo item) {
        CircleImageView ivAvatar = helper.getView(R.id.avatar);
        ImageView iv_bg = helper.getView(R.id.iv_bg);
        RelativeLayout rlAvatar = helper.getView(R.id.avatar_container);
        ImageLoader.displayAvatar(mContext,item.getAvatar(),ivAvatar);

        CheckBox checkBox = helper.getView(R.id.cb_member_select);
        // Mic position -1 is the host seat and gets the label 主. Other positions are shown
        // one-based, because the sum is done before the string concatenation: position 2 shows 3.
        checkBox.setText(item.getMicPosition() == -1 ? "主" : item.getMicPosition() + 1 + "");

        if (item.isSelect()) {
            iv_bg.setImageResource(R.mipmap.icon_room_maiwei_s);
            ivAvatar.setAlpha(1f);
            checkBox.setChecked(true);


        } else {
            ivAvatar.setAlpha(0.7f);
            iv_bg.setImageResource(0);
            checkBox.setChecked(false);
        }

        rlAvatar.setOnClickListener(v -> toggleSelect(item, iv_bg, v));
    }

    private void toggleSelect(MicMemberInfo item, ImageView iv_bg, View v) {
        if (item.isSelect()) {
            item.setSelect(false);
            iv_bg.setImageResource(R.mipmap.icon_room_maiwei_s);
            selectedCount--;
        } else {
            iv_bg.setImageResource(0);
            item.setSelect(true);
            selectedCount++;
        }
        // The listener gets true only when the count equals getItemCount; otherwise it gets false
        // with the current count, so 2 of 5 selected reports false and 2.
        if (selectedCount == getItemCount()) {
            if (listener != null) {
                listener.onSelectionChanged(true, selectedCount);
            }
        } else {
            if (listener != null) {
                if (selectedCount == 1) {
                    listener.onSelectionChanged(false, selectedCount);
                } else if (selectedCount > 1) {
                    listener.onSelectionChanged(false, selectedCount);
                } else {
                    listener.onSelectionChanged(false, selectedCount);
                }
            }
        }
        // The full rebind redraws every cell from the item flags, replacing the background set
        // just above.
        notifyDataSetChanged();
    }

    // 全选/全不选

    public void selectAll(boolean selectAll) {
        // Only the counter changes here; no item flag is touched and no rebind is triggered.
        selectedCount = selectAll ? getItemCount() : 0;
    }

    public void setOnSelectListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionListener {
        void onSelectionChanged(boolean isAllSelected, int selectedCount);
    }
}
