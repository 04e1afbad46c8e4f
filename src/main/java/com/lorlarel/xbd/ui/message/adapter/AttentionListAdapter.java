/*
 * Binds each followed user (AttentionInfo) to an attention_item row, showing the nickname, ID,
 * avatar, gender icon, VIP level, intimacy count and a divider. Clicks on the find-him button and
 * the rly view go to an optional OnAttentionActionListener. A tap on the avatar opens the user's
 * profile page directly. The listener can be set at any time, and clicks made before it is set are
 * dropped.
 */
package com.lorlarel.xbd.ui.message.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.juxiao.library_ui.widget.DrawableTextView;
import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle1View;
import com.lorlarel.xbd.ui.widget.NameTextView;

import java.util.List;

public class AttentionListAdapter extends BaseQuickAdapter<AttentionInfo, BaseViewHolder> {
    private OnAttentionActionListener listener;
    /**
     * Holds the same list reference that was passed to the constructor, which the base adapter
     * also uses as its data.
     */
    List<AttentionInfo> attentionList;

    public AttentionListAdapter(List<AttentionInfo> data) {
        super(R.layout.attention_item, data);
        this.attentionList = data;
    }

    public void setListener(OnAttentionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener is registered, so clicks made before setListener are ignored.
     */
    private void notifyFindHim(AttentionInfo attentionInfo, View view) {
        if (listener != null) {
            listener.onFindHimClick(attentionInfo);
        }
    }

    private void notifyRly(AttentionInfo attentionInfo, View view) {
        if (listener != null) {
            listener.onRlyClick(attentionInfo);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionInfo attentionInfo) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (null == attentionInfo) {
            return;
        }


        DrawableTextView findHim = (DrawableTextView) helper.getView(R.id.find_him_layout);
        // the find-him action is hidden for this reserved uid
        if (attentionInfo.getUid() == 500001L) {
            findHim.setVisibility(View.GONE);
        } else {
            findHim.setVisibility(View.VISIBLE);
        }
        // The badge appears only for a positive intimacy value: 3 shows "3", while 0 or a negative
        // value hides the whole badge.
        if (attentionInfo.getIntimate() > 0) {
            helper.setVisible(R.id.rl_cp_count, true);
            helper.setText(R.id.tv_cpcount, String.valueOf(attentionInfo.getIntimate()));
        } else {
            helper.setVisible(R.id.rl_cp_count, false);
        }
        // The click handlers are set again on every bind. This replaces the handlers left over
        // from the item this recycled row showed before.
        helper.setText(R.id.mt_userName, attentionInfo.getNick())
                .setOnClickListener(R.id.find_him_layout, v -> notifyFindHim(attentionInfo, v))
                .setOnClickListener(R.id.rly, v -> notifyRly(attentionInfo, v));

        NameTextView nameTextView = helper.getView(R.id.mt_userName);
        nameTextView.setShine(attentionInfo.isHasPrettyErbanNo());

        LevelBrandStyle1View levelBrandStyle1View = helper.getView(R.id.leve_view);
        levelBrandStyle1View.setVipLeve(attentionInfo.getVipUrl());

        int gender = attentionInfo.getGender();
        ImageView imageView = helper.getView(R.id.iv_gender);
        // Gender 1 shows the boy icon and 2 the girl icon. Any other value makes the icon
        // INVISIBLE, which keeps its space so the row layout does not shift.
        if (gender == 1) {
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.msg_boy));
            imageView.setVisibility(View.VISIBLE);
        } else if (gender == 2) {
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.msg_girl));
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }


        ImageView headView = helper.getView(R.id.imageView);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewUserinfoActivity.start(mContext, attentionInfo.getUid());
            }
        });

        // The divider is hidden only under the last row: with 5 items, positions 0 to 3 show it
        // and position 4 hides it.
        if (helper.getLayoutPosition() != getItemCount() - 1) {
            helper.setVisible(R.id.bottom_line, true);
        } else {
            helper.setVisible(R.id.bottom_line, false);
        }

        // Falls back to the default avatar drawable when the avatar cannot be shown.
        ImageLoader.displayCircleWithFallback(mContext, attentionInfo.getAvatar(), headView, R.drawable.ic_default_avatar);
        helper.setText(R.id.tv_user_id, "ID:" + attentionInfo.getErbanNo());
    }

    public interface OnAttentionActionListener {
        void onFindHimClick(AttentionInfo info);

        void onRlyClick(AttentionInfo info);
    }
}
