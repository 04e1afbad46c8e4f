/*
 * Binds one ranking row per RoomConsumeInfo: nickname, gold total, avatar, level badge and a
 * position number. The public rankMode field picks the display mode at bind time. A value of 1
 * shows the gold icon with the experience level, and any other value shows the charm icon with the
 * charm level. Because rankMode is only read inside convert, rows already on screen keep their old
 * mode until the adapter is told to rebind them.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.LevelView;

import java.util.Locale;

public class RoomConsumeListAdapter extends BaseQuickAdapter<RoomConsumeInfo, BaseViewHolder> {
    /**
     * Read by convert on every bind; it starts at 1, and only 0 selects coinFormat for the amount
     * text.
     */
    public int rankMode = 1;
    private int transparentColor;
    private int whiteColor;
    private int primaryTextColor;
    private int secondaryTextColor;
    private int tertiaryTextColor;
    private int quaternaryTextColor;
    private String coinFormat;

    public RoomConsumeListAdapter(Context context) {
        super(R.layout.list_item_room_consume);
        this.transparentColor = ContextCompat.getColor(context, R.color.transparent);
        this.whiteColor = ContextCompat.getColor(context, R.color.white);
        this.primaryTextColor = ContextCompat.getColor(context, R.color.color_1A1A1A);
        this.secondaryTextColor = ContextCompat.getColor(context, R.color.color_1A1A1A);
        this.tertiaryTextColor = ContextCompat.getColor(context, R.color.color_1A1A1A);
        this.quaternaryTextColor = ContextCompat.getColor(context, R.color.color_1A1A1A);
        this.coinFormat = "%s";
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomConsumeInfo item) {
        if (item == null) {
            return;
        }
        // The amount is formatted with the device's default locale, and both format choices here
        // are "%s". A sum of 1500 therefore becomes the text "1500". The gender view is always
        // hidden for these rows.
        helper.setText(R.id.nick, item.getNick()).setGone(R.id.gender, true)
                .setText(R.id.coin_text, String.format(Locale.getDefault(), this.rankMode == 0 ? this.coinFormat : "%s", new Object[]{String.valueOf(item.getSumGold())}))
                .setImageResource(R.id.iv_coin_img, this.rankMode == 1 ? R.drawable.icon_rankinglist_gold : R.drawable.icon_charme_love);
        TextView textNick = (TextView) helper.getView(R.id.nick);
        // Users with a pretty number get a distinct nickname color. The else branch must reset the
        // color because row views are recycled.
        if (item.isHasPrettyErbanNo()) {
            textNick.setTextColor(this.mContext.getResources().getColor(R.color.color_f5b938));
        } else {
            textNick.setTextColor(this.mContext.getResources().getColor(R.color.color_262626));
        }
        ImageView avatarImageView = (ImageView) helper.getView(R.id.avatar);
        ImageLoader.displayAvatarOptionalCircle(this.mContext, item.getAvatar(), avatarImageView, true);
        TextView auctionNumberTextView = (TextView) helper.getView(R.id.auction_number_text);
        LevelView levelInfoView = (LevelView) helper.getView(R.id.level_info_room_user_list);
        // Each mode sets one level and zeroes the other, so a recycled row never shows a level
        // left over from the other mode.
        if (this.rankMode == 1) {
            levelInfoView.setExperLevel(item.getExperLevel());
            levelInfoView.setCharmLevel(0);
        } else {
            levelInfoView.setCharmLevel(item.getCharmLevel());
            levelInfoView.setExperLevel(0);
        }
        // The shown number is the layout position plus 4, so the first row reads "4" and the
        // second "5".
        auctionNumberTextView.setText(String.valueOf(helper.getLayoutPosition() + 4));
    }
}
