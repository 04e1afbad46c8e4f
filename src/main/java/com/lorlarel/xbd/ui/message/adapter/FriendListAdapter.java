/*
 * Binds friends from NIM user info through a data-binding adapter, adding the avatar, gender icon,
 * divider, and the ID from the cached user profile. Tapping find-him passes the friend to an
 * optional OnFriendClickListener. Tapping the avatar opens the profile page unless the account is
 * the reserved one.
 */
package com.lorlarel.xbd.ui.message.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;

import com.juxiao.library_ui.widget.DrawableTextView;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.StringParser;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.bindadapter.BaseAdapter;
import com.lorlarel.xbd.base.bindadapter.BindingViewHolder;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;

import app.binding.UserInfoBaseBinding;

public class FriendListAdapter extends BaseAdapter<NimUserInfo> {

    private OnFriendClickListener listener;

    public FriendListAdapter(int layoutId, int brId) {
        super(layoutId, brId);
    }

    @Override
    protected void convert(BindingViewHolder bindingViewHolder, NimUserInfo data) {
        // Runs the base adapter's binding before the views below are set, so these later settings
        // win for any view that both touch.
        super.convert(bindingViewHolder, data);
        UserInfoBaseBinding binding = (UserInfoBaseBinding) bindingViewHolder.getBinding();
        DrawableTextView findHim = (DrawableTextView) bindingViewHolder.getView(R.id.find_him_layout);
        bindingViewHolder.setOnClickListener(R.id.find_him_layout, v -> notifyFindHim(data, v));
        binding.avatar.setOnClickListener(v -> openUserInfo(data, v));

        ImageLoader.displayCircleWithFallback(mContext, data.getAvatar(), binding.avatar, R.drawable.ic_default_avatar);

        // Gender comes from the NIM gender enum's value. 1 and 2 show the boy and girl icons, and
        // any other value hides the icon but keeps its space.
        int gender = data.getGenderEnum().getValue();
        ImageView imageView = bindingViewHolder.getView(R.id.iv_gender);
        if (gender == 1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.msg_boy);
        } else if (gender == 2) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.msg_girl);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }


        // The divider is shown for every row except the last one.
        if (bindingViewHolder.getLayoutPosition() != getItemCount() - 1) {
            bindingViewHolder.setVisible(R.id.bottom_line, true);
        } else {
            bindingViewHolder.setVisible(R.id.bottom_line, false);
        }

        // The account string is parsed with Long.valueOf, which throws for a non-numeric account.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(Long.valueOf(data.getAccount()), true);
        if (null != userInfo) {
            binding.userIdText.setText("ID:" + userInfo.getErbanNo());
            binding.userIdText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the ID line's space when no cached profile exists, so the row keeps
            // its height.
            binding.userIdText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Ignored when no listener is set.
     */
    private void notifyFindHim(NimUserInfo data, View view) {
        if (listener != null) {
            listener.onFriendClick(data);
        }
    }

    private void openUserInfo(NimUserInfo friend, View view) {
        // this reserved account has no profile page
        if ("90000000".equals(friend.getAccount())) {
            return;
        }
        NewUserinfoActivity.start(mContext, StringParser.parseLong(friend.getAccount()));
    }


    public interface OnFriendClickListener {
        void onFriendClick(NimUserInfo call);
    }

    public void setListener(OnFriendClickListener listener) {
        this.listener = listener;
    }
}
