/*
 * Shows NIM user profiles (NimUserInfo) as gift-recipient rows, each with a round avatar that
 * falls back to a default image, the user's name, and a send button. A click on the button passes
 * that row's account and name to the OnGiftSendListener. The listener is read when the click
 * happens, so it can be set after binding.
 */
package com.lorlarel.xbd.ui.me.shopping.adapter;

import app.common.ImageLoader;

import android.view.View;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.bindadapter.BaseAdapter;
import com.lorlarel.xbd.base.bindadapter.BindingViewHolder;

import app.binding.GiftItemBinding;

public class FriendListGiftAdapter extends BaseAdapter<NimUserInfo> {


    /**
     * Set only through setListener; it stays null until then.
     */
    private OnGiftSendListener listener;

    public FriendListGiftAdapter(int layoutResId, int type) {
        super(layoutResId, type);
    }


    @Override
    protected void convert(BindingViewHolder holder, NimUserInfo model) {
        super.convert(holder, model);
        GiftItemBinding mBinding = (GiftItemBinding) holder.getBinding();
        ImageLoader.displayCircleWithFallback(mContext,model.getAvatar(), mBinding.avatarView, R.drawable.ic_default_avatar);
        String nickName = model.getName();
        String account = model.getAccount();
        mBinding.extraView.setVisibility(View.GONE);
        mBinding.nameText.setText(nickName);
        mBinding.sendButton.setText(mContext.getString(R.string.gift_send_text));
        // Each bind replaces the button's click handler, so a reused view sends the user it
        // currently shows.
        mBinding.sendButton.setOnClickListener(view -> dispatchGift(account, nickName, view));
    }

    private void dispatchGift(String account, String nickname, View view) {
        // If no listener has been set, the click is ignored; the view argument is not used.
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
