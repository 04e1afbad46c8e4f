/*
 * Shows room backgrounds for the create-room dialog with a single-choice check mark. The checked
 * flag on each RoomBGListInfo decides which check icon a row shows. A tap rewrites that flag on
 * every item so only the tapped position stays checked, redraws all rows, then passes the tapped
 * item to the OnBgSelectListener. Until setListener has supplied a listener, taps change nothing.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;
import app.room.RoomBackgroundHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.room.bean.RoomBGListInfo;
import com.lorlarel.momi.R;

import java.util.List;

public class RoomCreateDialogSelBGAdapter extends BaseQuickAdapter<RoomBGListInfo, BaseViewHolder> {
    private OnBgSelectListener listener;

    public RoomCreateDialogSelBGAdapter() {
        super(R.layout.item_create_room_select_bg_list);
    }

    public void setListener(OnBgSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBGListInfo item) {
        ImageView selectBgImageView = helper.getView(R.id.iv_select_bg);
        ImageView selectCheckedImageView = helper.getView(R.id.iv_create_room_select_checked);
        RelativeLayout itemLayout = helper.getView(R.id.rl_create_room_select);
        // Both branches set the icon so a recycled view never keeps the previous item's check
        // state.
        if (item.isChecked()) {
            selectCheckedImageView.setBackground(mContext.getResources().getDrawable(R.drawable.icon_create_room_checked));
        } else {
            selectCheckedImageView.setBackground(mContext.getResources().getDrawable(R.drawable.icon_create_room_unchecked));
        }
        // With no picture URL, the preview is the local resource that
        // RoomBackgroundHelper.applyRoomBackground returns for the item's id. Otherwise the URL is
        // loaded, with the default avatar as placeholder and error image.
        if (StringUtil.isEmpty(item.picUrl)) {
            ImageLoader.displayResWithPlaceholder(mContext, RoomBackgroundHelper.applyRoomBackground(item.id), selectBgImageView, R.drawable.ic_default_avatar);
        } else {
            ImageLoader.displayUrlWithPlaceholder(mContext, item.picUrl, selectBgImageView, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
        }
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    List<RoomBGListInfo> mData = getData();
                    // The position is read from the holder at click time, not at bind time, so it
                    // matches where the row sits now. Tapping the third row checks index 2 and
                    // clears every other index.
                    int layoutPosition = helper.getLayoutPosition();
                    for (int i = 0; i < mData.size(); i++) {
                        RoomBGListInfo listInfo = mData.get(i);
                        if (layoutPosition == i) {
                            listInfo.setChecked(true);
                        } else {
                            listInfo.setChecked(false);
                        }
                    }
                    // A full refresh is needed because the row that was checked before, anywhere
                    // in the list, must redraw as unchecked.
                    notifyDataSetChanged();
                    listener.onBgSelected(item);
                }
            }
        });
    }

    public interface OnBgSelectListener {
        void onBgSelected(RoomBGListInfo bgInfo);
    }
}
