/*
 * Shows blocked users as rows built from NIM user info, and adds the ID and gender from the
 * locally cached user profile when one exists. Tapping a row reports its current position and user
 * to an optional OnBlackItemClickListener. The remove button is registered as a child click, so it
 * goes to the adapter's item-child listener.
 */
package com.lorlarel.xbd.ui.message.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;

public class FriendBlackAdapter extends BaseQuickAdapter<NimUserInfo, BaseViewHolder> {

    private OnBlackItemClickListener listener;

    /**
     * No data list is passed here, so items must be supplied later through the base adapter.
     */
    public FriendBlackAdapter() {
        super(R.layout.item_rv_friend_black_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NimUserInfo imUserInfo) {
        helper.setText(R.id.mt_userName, imUserInfo.getName())
                .addOnClickListener(R.id.remove);
        ImageLoader.displayCircleWithFallback(mContext, imUserInfo.getAvatar(), (ImageView) helper.getView(R.id.imageView), R.drawable.ic_default_avatar);
        // The account must be a decimal number, because Long.valueOf throws NumberFormatException
        // otherwise.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(Long.valueOf(imUserInfo.getAccount()), true);
        ImageView imageView = helper.getView(R.id.iv_gender);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it matches the current layout.
                    listener.onBlackItemClick(helper.getLayoutPosition(), imUserInfo);
                }
            }
        });
        // Only the last row hides its divider.
        if (helper.getLayoutPosition() != getItemCount() - 1) {
            helper.setVisible(R.id.bottom_line, true);
        } else {
            helper.setVisible(R.id.bottom_line, false);
        }
        // Without a cached profile, both the ID and the gender icon are hidden rather than keeping
        // the values from a recycled row.
        if (null != userInfo) {
            int gender1 = userInfo.getGender();
            if (gender1 == 1) {
                imageView.setBackground(mContext.getResources().getDrawable(R.drawable.msg_boy));
                imageView.setVisibility(View.VISIBLE);
            } else if (gender1 == 2) {
                imageView.setBackground(mContext.getResources().getDrawable(R.drawable.msg_girl));
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }

            helper.setText(R.id.tv_user_id, "ID:" + userInfo.getErbanNo())
                    .setVisible(R.id.tv_user_id, true);

        } else {
            helper.setVisible(R.id.tv_user_id, false);
            imageView.setVisibility(View.INVISIBLE);
        }
    }


    public void setListener(OnBlackItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnBlackItemClickListener {
        void onBlackItemClick(int position, NimUserInfo imUserInfo);
    }
}
