/*
 * Binds each row by its item type. Type 2 is the footer, whose unlock text passes a click to the
 * listener. Any other type is a friend cell filled from the item's BestFriendInfo. Every click
 * goes through the single ItemActionListener given to setItemListener; while none is set, taps do
 * nothing.
 */
package com.lorlarel.xbd.ui.me.user.adapter;

import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.BestFriendInfo;
import com.lorlarel.momi.R;

import java.util.List;

import app.common.ImageLoader;
import app.ui.bestfriend.BestFriendFragment;

/**
 * Best-friend grid of a profile: one cell per friend (an empty cell for a free place), and a
 * footer that unlocks more places.
 */
public class BestFriendAdapter extends BaseMultiItemQuickAdapter<BestFriendFragment.BestFriendItem, BaseViewHolder> {

    private final FragmentManager fragmentManager;
    private ItemActionListener listener;

    public BestFriendAdapter(List<BestFriendFragment.BestFriendItem> data, FragmentManager fragmentManager) {
        super(data);
        this.fragmentManager = fragmentManager;
        // These ids must match what BestFriendItem.getItemType returns: 1 is a friend cell and 2
        // the footer, which is the value convert checks for.
        addItemType(1, R.layout.item_best_friend);
        addItemType(2, R.layout.item_best_friend_footer);
    }

    public void setItemListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BestFriendFragment.BestFriendItem item) {
        if (item.getItemType() == 2) {
            helper.getView(R.id.tv_unlock).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onUnlockClick();
                }
            });
            return;
        }
        BestFriendInfo info = item.getBestFriendInfo();
        ImageView avatar = helper.getView(R.id.iv_friend_avatar);
        // Recycled cells keep their old text and click handler. So an empty place, meaning no info
        // or info that reports itself null, clears both name fields and removes the click listener
        // rather than leaving the previous friend's.
        if (info == null || info.isNull()) {
            avatar.setImageResource(R.drawable.ic_best_friend_empty);
            helper.setText(R.id.tv_friend_nick, "").setText(R.id.tv_friend_title, "");
            helper.itemView.setOnClickListener(null);
            return;
        }
        ImageLoader.displayAvatar(mContext, info.getAvatar(), avatar);
        helper.setText(R.id.tv_friend_nick, info.getNick())
                .setText(R.id.tv_friend_title, info.getGfTitle());
        // getAdapterPosition is read when the click happens, not at bind time, so it reflects
        // moves since binding. It is RecyclerView.NO_POSITION (-1) while the row is being removed.
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(info, v, helper.getAdapterPosition());
            }
        });
    }

    public interface ItemActionListener {
        void onUnlockClick();

        void onItemClick(BestFriendInfo bestFriendInfo, android.view.View view, int position);
    }
}
