/*
 * Shows a numbered microphone auction ranking in a dialog with an avatar, a nick, levels and a
 * gender icon. The row of the current user is highlighted and gets a remove button. Tapping that
 * button hands the row's position back to the owning AuctionRankDialog, which does the confirming.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.juxiao.library_ui.widget.DrawableTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.room.bean.RoomAuctionRankMicrInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.LevelView;

import app.room.dialog.AuctionRankDialog;

public class RoomAuctionMicroRankDialogAdapter extends BaseQuickAdapter<RoomAuctionRankMicrInfo, BaseViewHolder> {

    /**
     * The dialog that handles remove requests. It may be null, in which case remove taps do
     * nothing.
     */
    private AuctionRankDialog dialog;

    public RoomAuctionMicroRankDialogAdapter(int layoutResId,AuctionRankDialog dialog) {
        super(layoutResId);
        this.dialog = dialog;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomAuctionRankMicrInfo item) {
        // The rank shown is the layout position plus one, so the first row reads "1".
        helper.setText(R.id.tv_rank_micr_index, String.valueOf(helper.getLayoutPosition() + 1));
        RoundedImageView iv_avatar_micr = helper.getView(R.id.riv_rank_micr_avatar);
        ImageLoader.displayUrl(mContext, item.getAvatar(), iv_avatar_micr);
        helper.setText(R.id.mt_user_name, item.getNick());
        LevelView level_view = helper.getView(R.id.level_info);
        level_view.setCharmLevel(item.getCharmLevel());
        level_view.setExperLevel(item.getExperLevel());

        ImageView iv_gender = helper.getView(R.id.iv_gender);
        // Only gender 1 gets the boy icon. Any other value gets the girl icon.
        if (item.getGender() == 1) {
            iv_gender.setBackground(mContext.getResources().getDrawable(R.drawable.msg_boy));
        } else {
            iv_gender.setBackground(mContext.getResources().getDrawable(R.drawable.msg_girl));
        }
        DrawableTextView dtv_remove_micr = helper.getView(R.id.dtv_remove_micr);
        RelativeLayout rl_root = helper.getView(R.id.rl_root);
        //自己操自己的下架按钮
        if(String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()).equals(String.valueOf(item.getUid()))){
            dtv_remove_micr.setVisibility(View.VISIBLE);
            rl_root.setBackgroundColor(mContext.getResources().getColor(R.color.color_faf3ff));
        }else{
            dtv_remove_micr.setVisibility(View.GONE);
            rl_root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // The listener captures the holder, not a position, so the position is read at tap time
        // and reflects any shifts in the list since the row was bound.
        dtv_remove_micr.setOnClickListener(v -> onRemoveClick(helper,v));
    }

    /**
     * Passes the current layout position, which the dialog uses to identify the entry to remove.
     */
    private void onRemoveClick(BaseViewHolder helper,View v){
        if(dialog!=null){
            dialog.confirmRemove(helper.getLayoutPosition());
        }
    }
}
