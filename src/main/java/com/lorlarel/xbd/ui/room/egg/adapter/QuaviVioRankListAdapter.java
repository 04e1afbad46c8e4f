/*
 * Binds UserInfo items into ranking rows that show the value from getTol as the coin text, the
 * nickname and an avatar. The auction number is hidden on every row, and a level badge appears
 * only when the level is above 0.
 */
package com.lorlarel.xbd.ui.room.egg.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.LevelView;

import java.util.Locale;

public class QuaviVioRankListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    /**
     * The constructor is protected, so instances come from this package or from subclasses.
     */
    protected QuaviVioRankListAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        if (item == null) {
            return;
        }

        // The value from getTol goes through String.format with the default locale before it is
        // shown.
        helper.setText(R.id.coin_text, String.format(Locale.getDefault(), String.valueOf(item.getTol())))
                .setText(R.id.nick, item.getNick());


        ImageView avatarView = helper.getView(R.id.avatar);
        // The true argument selects the circular avatar form.
        ImageLoader.displayAvatarOptionalCircle(mContext, item.getAvatar(), avatarView, true);


        TextView auctionNumberView = helper.getView(R.id.auction_number_text);
        auctionNumberView.setVisibility(View.GONE);

        LevelView levelView = helper.getView(R.id.level_info_room_user_list);
        // The badge is shown only for a positive level. A level of 0 or below hides it, which also
        // clears a badge left on a recycled row.
        if (item.getExperLevel() > 0) {
            levelView.setVisibility(View.VISIBLE);
            levelView.setExperLevel(item.getExperLevel());
        } else {
            levelView.setVisibility(View.GONE);
        }
    }
}
