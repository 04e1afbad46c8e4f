/*
 * Lists room types for room creation as single-choice labels. The checked flag on each
 * RoomTypeInfo picks the label background. A tap sets checked and istop on the tapped position,
 * clears both on every other item, redraws the list and reports the tapped type to the
 * OnTypeSelectListener. Taps do nothing until a listener is set.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.RoomTypeInfo;
import com.lorlarel.momi.R;

import java.util.List;

public class RoomCreateTypeAdapter extends BaseQuickAdapter<RoomTypeInfo, BaseViewHolder> {
    private OnTypeSelectListener listener;

    public RoomCreateTypeAdapter() {
        super(R.layout.item_create_room_type_list);
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomTypeInfo item) {
        View itemLayout = helper.getView(R.id.rl_room_type);
        TextView typeNameTextView = helper.getView(R.id.tv_item_create_roomm);
        typeNameTextView.setText(item.getName());
        // Both branches assign a background so recycled rows don't keep a stale selected look.
        if (item.isChecked()) {
            itemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.img_room_create_title_label_checked));
        } else {
            itemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.img_room_create_title_label_no_checked));
        }
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    List<RoomTypeInfo> mData = getData();
                    // The holder's current layout position is taken at click time, so the loop
                    // marks the row where it is now, e.g. index 1 for the second label.
                    int layoutPosition = helper.getLayoutPosition();
                    for (int i = 0; i < mData.size(); i++) {
                        RoomTypeInfo typeInfo = mData.get(i);
                        if (layoutPosition == i) {
                            // checked and istop always change together, so the tapped item ends up
                            // the only one with both flags true.
                            typeInfo.setChecked(true);
                            typeInfo.setIstop(true);
                        } else {
                            typeInfo.setChecked(false);
                            typeInfo.setIstop(false);
                        }
                    }
                    // Every row is redrawn so the old selection loses its checked background
                    // before the listener is told.
                    notifyDataSetChanged();
                    listener.onTypeSelected(item);
                }
            }
        });
    }

    public interface OnTypeSelectListener {
        void onTypeSelected(RoomTypeInfo typeInfo);
    }
}
