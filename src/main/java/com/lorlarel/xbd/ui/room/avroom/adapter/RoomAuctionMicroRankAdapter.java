/*
 * Shows microphone auction ranking entries with an avatar, a nick, charm and experience levels and
 * a gender icon. The context is taken from each bound item view, not from the adapter, and each
 * row gets a click listener that forwards the item and the view.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelridor.xchat_core.room.bean.RoomAuctionRankMicrInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.LevelView;

public class RoomAuctionMicroRankAdapter extends BaseQuickAdapter<RoomAuctionRankMicrInfo, BaseViewHolder> {

    /**
     * Overwritten on every bind with the context of the row being bound, and used only within that
     * bind.
     */
    private Context context;

    protected RoomAuctionMicroRankAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomAuctionRankMicrInfo item) {
        context = helper.itemView.getContext();
        RoundedImageView iv_avatar_micr = helper.getView(R.id.riv_rank_micr_avatar);
        ImageLoader.displayUrl(context, item.getAvatar(), iv_avatar_micr);
        helper.setText(R.id.mt_user_name, item.getNick());
        LevelView level_view = helper.getView(R.id.level_info);
        level_view.setCharmLevel(item.getCharmLevel());
        level_view.setExperLevel(item.getExperLevel());

        ImageView iv_gender = helper.getView(R.id.iv_gender);
        // Only gender 1 gets the boy icon. Every other value, including unset ones, gets the girl
        // icon.
        if (item.getGender() == 1) {
            iv_gender.setBackground(context.getResources().getDrawable(R.drawable.msg_boy));
        } else {
            iv_gender.setBackground(context.getResources().getDrawable(R.drawable.msg_girl));
        }
        helper.getView(R.id.rl_root).setOnClickListener(v -> onItemClick(item, v));
    }

    private void onItemClick(RoomAuctionRankMicrInfo item, View v) {


    }
}
