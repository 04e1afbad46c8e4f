/*
 * Lists users with a check icon and keeps a selection of at most five users in a list the caller
 * can pass in. Tapping a row adds or removes that user, matched by uid, and updates the icon at
 * once.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.SimplifyUserInfo;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;

import java.util.ArrayList;
import java.util.List;

public class FindListAdapter extends BaseQuickAdapter<SimplifyUserInfo, BaseViewHolder> {

    public interface SelectionCallback {

    }

    /**
     * May be the caller's own list, so changes here appear in the caller's list too; when null is
     * passed a new empty list is used.
     */
    private List<SimplifyUserInfo> selectedUsers;

    public FindListAdapter(@Nullable List<SimplifyUserInfo> data, List<SimplifyUserInfo> selectedUsers) {
        super(R.layout.layout_findlist_item, data);
        if (selectedUsers != null) {
            this.selectedUsers = selectedUsers;
        } else {
            this.selectedUsers = new ArrayList<>();
        }
    }


    /**
     * Matches by uid, not by object, so a user object rebuilt from new data still counts as
     * selected.
     */
    private boolean isSelected(SimplifyUserInfo user) {
        for (int i = 0; i < selectedUsers.size(); i++) {
            if (selectedUsers.get(i).getUid() == user.getUid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes entries whose uid matches, working through the list by index.
     */
    private void removeUser(SimplifyUserInfo user) {
        for (int i = 0; i < selectedUsers.size(); i++) {
            if (selectedUsers.get(i).getUid() == user.getUid()) {
                selectedUsers.remove(i);
            }
        }
    }


    private void setCheckedIcon(ImageView iv_selected, boolean checked) {
        if (checked) {
            iv_selected.setImageResource(R.mipmap.icon_xuanzhong_s);
        } else {
            iv_selected.setImageResource(R.mipmap.icon_weixuanzhong_n);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final SimplifyUserInfo user) {
        if (user != null) {
            String avatar = user.getAvatar();
            if (StringUtils.isNotEmpty(avatar)) {
                ImageLoader.displayAvatar(mContext, avatar, (ImageView) helper.getView(R.id.avatar));
            } else {
                ((ImageView) helper.getView(R.id.avatar)).setImageResource(R.drawable.ic_default_avatar);
            }
            String nick = user.getNick();
            TextView tv_nick = (TextView) helper.getView(R.id.tv_nick);
            if (StringUtils.isNotEmpty(nick)) {
                tv_nick.setText(nick);
            } else {
                tv_nick.setText("");
            }
            // Shows the user's number through the txt_id format string instead of uid.
            long id = user.getErbanNo();
            ((TextView) helper.getView(R.id.tv_id))
                    .setText(String.format(mContext.getString(R.string.txt_id), id));

            final ImageView checkIcon = (ImageView)helper.getView(R.id.iv_selected);
            // The icon is recomputed from the selection on every bind, so recycled rows show the
            // right state.
            setCheckedIcon(checkIcon, isSelected(user));

            helper.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelected(user)) {
                        removeUser(user);
                        setCheckedIcon(checkIcon, false);
                    } else {
                        // A size above 4 means five are already chosen, so the sixth tap only
                        // shows a toast and adds nothing.
                        if (selectedUsers.size() > 4) {
                            ToastUtil.show("已满，最多5人");
                        } else {
                            selectedUsers.add(user);
                            setCheckedIcon(checkIcon, true);

                        }
                    }
                }
            });


        }
    }

}
