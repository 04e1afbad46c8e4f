/*
 * Binds each followed user's avatar, gender icon and nickname into a row with a share button, and
 * sends button taps to one optional listener. The button's background, text colour and label come
 * from the item's isClick flag, so the caller sets that flag and refreshes the row to show it as
 * shared. Tapping the avatar opens that user's profile page.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.presenter.ThrottledClickListener700;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;

import java.util.List;

public class ShareFollowFriendListAdapter extends BaseQuickAdapter<AttentionInfo, BaseViewHolder> {

    /**
     * Optional callback for share taps; while it is null, taps on the button do nothing.
     */
    private OnInviteClickListener listener;


    /**
     * mContext is set here because convert uses it to load avatars and to start the profile
     * screen.
     */
    public ShareFollowFriendListAdapter(@Nullable List<AttentionInfo> data, Context context) {
        super(R.layout.item_share_friend_list, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttentionInfo item) {
        // Falls back to the default avatar drawable when the avatar URL gives no image.
        ImageLoader.displayCircleWithFallback(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.imageView), R.drawable.ic_default_avatar);
        ((ImageView) helper.getView(R.id.iv_gender)).setImageResource(item.getGender() == 1 ? R.drawable.msg_boy : R.drawable.msg_girl);
        ((TextView) helper.getView(R.id.tv_item_name)).setText(item.getNick());

        ////// 用户id字段
        ((TextView) helper.getView(R.id.tv_id)).setText("ID :" + item.getAccount());

        //////// 默认隐藏id
        helper.getView(R.id.tv_id).setVisibility(View.GONE);
        //// 判断是否已分享
        if (item.isClick()) {
            // The shared look (second background, grey text) and the unshared look (first
            // background, white text) are both set in full on every bind, so a recycled row never
            // keeps the other state.
            helper.getView(R.id.bu_invite).setBackgroundResource(R.drawable.shape_buttom_bg2);
            ((TextView) helper.getView(R.id.bu_invite)).setTextColor(Color.parseColor("#666666"));
            ((TextView) helper.getView(R.id.bu_invite)).setText(R.string.txt_yifenxiang);
        } else {

            helper.getView(R.id.bu_invite).setBackgroundResource(R.drawable.shape_buttom_bg);
            ((TextView) helper.getView(R.id.bu_invite)).setTextColor(Color.WHITE);
            ((TextView) helper.getView(R.id.bu_invite)).setText(R.string.txt_fenxiang);

        }


        // The throttled listener drops repeat taps that come too close together; the position is
        // looked up with indexOf at tap time and is -1 if the item has left the list.
        helper.getView(R.id.bu_invite).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onInviteClick(item.getAccount(), getData().indexOf(item));
                }
            }
        });

        helper.getView(R.id.imageView).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // Expects getAccount to be a decimal number; Long.valueOf throws
                // NumberFormatException otherwise.
                NewUserinfoActivity.start(mContext, Long.valueOf(item.getAccount()));
            }
        });

    }

    public void setListener(OnInviteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped user's account and that user's current position in the adapter's data.
     */
    public interface OnInviteClickListener {
        void onInviteClick(String account, int position);
    }
}
