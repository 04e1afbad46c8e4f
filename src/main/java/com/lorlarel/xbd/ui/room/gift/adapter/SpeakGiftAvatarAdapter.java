/*
 * Shows the mic members as avatars from which at most one speaker can be chosen. The chosen item's
 * index in the data is kept in selectedPosition, with -1 meaning none, alongside each item's own
 * select flag. A click clears, moves or sets the choice and tells the listener. It then rebinds
 * the whole list so convert redraws each cell from the flags.
 */
package com.lorlarel.xbd.ui.room.gift.adapter;

import app.common.ImageLoader;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;

import java.util.List;

/**
 * @Description 说话人礼物分配头像列表
 */
public class SpeakGiftAvatarAdapter extends BaseQuickAdapter<MicMemberInfo, BaseViewHolder> {
    /**
     * Index into getData() of the chosen item, or -1 when there is none. It is found with indexOf,
     * so when two items are equal it points at the first match.
     */
    private int selectedPosition = -1;
    private OnSpeakerSelectListener listener;

    public SpeakGiftAvatarAdapter(@Nullable List<MicMemberInfo> data) {
        super(R.layout.list_item_gift_avatar, data);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    protected void convert(BaseViewHolder helper, MicMemberInfo item) {
        CircleImageView ivAvatar = helper.getView(R.id.avatar);
        ImageView iv_bg = helper.getView(R.id.iv_bg);
        RelativeLayout rlAvatar = helper.getView(R.id.avatar_container);
        ImageLoader.displayAvatar(mContext,item.getAvatar(),ivAvatar);

        CheckBox checkBox = helper.getView(R.id.cb_member_select);
        // Same label rule as the other avatar list: -1 shows 主, and position 0 shows 1.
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

        rlAvatar.setOnClickListener(v -> selectSpeaker(item, v));
    }

    private void selectSpeaker(MicMemberInfo item, View v) {
        // There are three cases. Clicking the chosen item clears it and reports false. Clicking
        // another item clears the old flag, selects the new item and reports true. With nothing
        // chosen, the clicked item is selected and reported true.
        if (selectedPosition > -1) {
            // 判断是否点击的是已选中的item
            if (selectedPosition == getData().indexOf(item)) {
                item.setSelect(false);
                selectedPosition = -1;
                if (listener != null) {
                    listener.onSpeakerSelected(item, false);
                }
            } else {
                // 取消之前选择的
                getData().get(selectedPosition).setSelect(false);
                // 选择新的
                item.setSelect(true);
                // For example, moving from index 2 to index 4 clears the flag on item 2 and stores
                // 4.
                selectedPosition = getData().indexOf(item);
                if (listener != null) {
                    listener.onSpeakerSelected(item, true);
                }
            }
        } else { // selectedPosition == -1
            item.setSelect(true);
            selectedPosition = getData().indexOf(item);
            if (listener != null) {
                listener.onSpeakerSelected(item, true);
            }
        }
        // The whole list is rebound because two cells can change on one click: the old choice and
        // the new one.
        notifyDataSetChanged();
    }

    /**
     * Returns -1 while no speaker is chosen.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnSelectListener(OnSpeakerSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSpeakerSelectListener {
        void onSpeakerSelected(MicMemberInfo item, boolean isSelected);
    }
}
