/*
 * Shows followed users (AttentionInfo) as gift-recipient rows, each with a round avatar that falls
 * back to a default image, the user's name, and a send button. A click on the button passes that
 * row's account and name to the OnGiftSendListener. The listener is looked up when the click
 * happens, not when the row is bound, so it can be set after the list is filled, either through
 * setListener or the public field.
 */
package com.lorlarel.xbd.ui.me.shopping.adapter;

import app.common.ImageLoader;

import android.view.View;

import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.bindadapter.BaseAdapter;
import com.lorlarel.xbd.base.bindadapter.BindingViewHolder;

import app.binding.GiftItemBinding;

public class AttentionListGiftAdapter extends BaseAdapter<AttentionInfo> {
    public OnGiftSendListener listener;

    public AttentionListGiftAdapter(int layoutResId, int type) {
        super(layoutResId, type);
    }


    @Override
    protected void convert(BindingViewHolder holder, AttentionInfo attentionInfo) {
        super.convert(holder, attentionInfo);
        GiftItemBinding mBinding = (GiftItemBinding) holder.getBinding();
        ImageLoader.displayCircleWithFallback(mContext,attentionInfo.getAvatar(), mBinding.avatarView, R.drawable.ic_default_avatar);
        String nickName = attentionInfo.getName();
        String account = attentionInfo.getAccount();
        mBinding.extraView.setVisibility(View.GONE);
        mBinding.nameText.setText(nickName);
        mBinding.sendButton.setText(mContext.getString(R.string.gift_send_text));
        // The account and name are captured for this row on each bind. Each bind replaces the
        // button's earlier click handler, so a reused view always sends the user it currently
        // shows.
        mBinding.sendButton.setOnClickListener(view -> dispatchGift(account, nickName, view));
    }

    private void dispatchGift(String account, String nickname, View view) {
        // If no listener has been set yet, the click is ignored. The clicked view is accepted but
        // not used.
        if (null == listener) return;
        listener.onGiftSend(account, nickname);
    }

    public void setListener(OnGiftSendListener listener) {
        this.listener = listener;
    }

    public interface OnGiftSendListener {
        void onGiftSend(String account, String nick);
    }
}
