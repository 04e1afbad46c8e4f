/*
 * Shows probability options as text. The selected option gets a rounded selection background, and
 * unselected ones have their background cleared.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.ProbabilityInfo;
import com.lorlarel.momi.R;

public class ProbabilityAdapter extends BaseQuickAdapter<ProbabilityInfo, BaseViewHolder> {

    protected ProbabilityAdapter() {
        super(R.layout.item_probability);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProbabilityInfo item) {
        TextView tvInfo = helper.getView(R.id.tv);
        tvInfo.setText(item.getName());
        if (item.isSelected()) {
            tvInfo.setBackgroundResource(R.drawable.shape_finger_guessing_game_selected_30dp);
        } else {
            // Resource 0 clears the background, so a recycled row that was selected does not keep
            // the highlight.
            tvInfo.setBackgroundResource(0);
        }
    }
}
