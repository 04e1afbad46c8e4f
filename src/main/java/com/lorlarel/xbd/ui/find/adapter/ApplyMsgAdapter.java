/*
 * Binds join-request entries to rows showing avatar, nickname, level badge, and either action
 * buttons or a status text, with confirm and ignore clicks sent to the adapter's child-click
 * listener.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.family.bean.ApplyMsgInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.LevelView;

public class ApplyMsgAdapter extends BaseQuickAdapter<ApplyMsgInfo, BaseViewHolder> {

    public ApplyMsgAdapter() {
        super(R.layout.item_member_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyMsgInfo item) {
        // Status 0 means pending: the buttons show and the status text is hidden. Status 1 shows
        // agreed, 2 shows ignored, and any other value shows automatically exited.
        helper.setText(R.id.nickName, item.getNick())
                .setVisible(R.id.level_view, item.getLevel() > 0)
                .setGone(R.id.btn_container, item.getStatus() == 0)
                .setVisible(R.id.status, item.getStatus() != 0)
                .setText(R.id.status, item.getStatus() == 1 ? "已同意" : (item.getStatus() ==2 ? "已忽略" : "已自动退出"))
                .addOnClickListener(R.id.confirm)
                .addOnClickListener(R.id.ignore);


        // LevelView is only set for a positive level; otherwise its view is hidden by setVisible
        // above.
        if (item.getLevel() > 0) {
            LevelView levelView = helper.getView(R.id.level_view);
            levelView.setExperLevel(item.getLevel());
        }

        ImageView avatar = helper.getView(R.id.avatar);
        ImageLoader.displayCircleWithFallback(avatar.getContext(), item.getAvatar(), avatar, R.drawable.ic_default_avatar);
    }
}
