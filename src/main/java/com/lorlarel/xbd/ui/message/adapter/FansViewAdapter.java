/*
 * Binds each follower (FansInfo) to a fans_list_item row, with a follow button whose text, colour
 * and background depend on whether the friend core reports that user as a friend. Clicks on the
 * rly view and the follow button are registered as child clicks, so they reach the item-child
 * click listener set on the adapter. The avatar opens the profile page by itself. The friend state
 * found while binding is written back into the item.
 */
package com.lorlarel.xbd.ui.message.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.juxiao.library_ui.widget.DrawableTextView;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.user.bean.FansInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle1View;
import com.lorlarel.xbd.ui.widget.NameTextView;

import java.util.List;

public class FansViewAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    /**
     * Used for resources and for starting the profile activity, in place of the base adapter's own
     * context.
     */
    private Context context;

    public FansViewAdapter(List<FansInfo> data, Context context) {
        super(R.layout.fans_list_item, data);
        this.context = context;
    }

    private void openUserInfo(FansInfo fansInfo, View view) {
        NewUserinfoActivity.start(context, fansInfo.getUid());
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo fansInfo) {
        if (fansInfo == null) {
            return;
        }
        // addOnClickListener only marks these views as clickable children. Handling the click is
        // left to the adapter's item-child click listener.
        helper.setText(R.id.mt_userName, fansInfo.getNick()).addOnClickListener(R.id.rly).addOnClickListener(R.id.attention_img);
        NameTextView nameTextView = helper.getView(R.id.mt_userName);
        nameTextView.setShine(fansInfo.isHasPrettyErbanNo());

        if (helper.getLayoutPosition() != getItemCount() - 1) {
            helper.setVisible(R.id.view_line, true);
        } else {
            helper.setVisible(R.id.view_line, false);
        }
        // setGone takes a visible flag: true shows the badge and false removes it from the layout.
        // An intimacy of 2 shows "2", and 0 hides the badge.
        if (fansInfo.getIntimate() > 0) {
            helper.setGone(R.id.rl_cp_count, true);
            helper.setText(R.id.tv_cpcount, String.valueOf(fansInfo.getIntimate()));
        } else {
            helper.setGone(R.id.rl_cp_count, false);
        }

        DrawableTextView attentionImg = helper.getView(R.id.attention_img);

        // Friend status is asked from the friend core on every bind, passing the uid as a string.
        boolean b = CoreManager.getCore(IIMFriendCore.class).isMyFriend(String.valueOf(fansInfo.getUid()));
        if (b) {
            attentionImg.setTextSize(10F);
        } else {
            attentionImg.setTextSize(10F);
        }

        // A friend gets the mutual-follow text, grey colour and its matching background. Anyone
        // else gets the plain follow text, dark colour and the bordered background.
        attentionImg.setText(b ? context.getString(R.string.mutualattention) : context.getString(R.string.main_attention));
        attentionImg.setTextColor(b ? context.getResources().getColor(R.color.color_999999) : context.getResources().getColor(R.color.color_262626));
        attentionImg.setBackground(b ? context.getResources().getDrawable(R.mipmap.icon_huxiangguanzhu) : context.getResources().getDrawable(R.mipmap.fans_biankuang));
        attentionImg.setSelected(b);
        // Stores the status on the item, so code that reads the list sees the same state the
        // button shows.
        fansInfo.setMyFriend(b);
        ImageView userheadpic = helper.getView(R.id.imageView);
        ImageLoader.displayCircleWithFallback(context, fansInfo.getAvatar(), userheadpic, R.drawable.ic_default_avatar);

        LevelBrandStyle1View levelBrandStyle1View = helper.getView(R.id.level_info);
        levelBrandStyle1View.setVipLeve(fansInfo.getVipUrl());
        userheadpic.setOnClickListener(v -> openUserInfo(fansInfo, v));

        ImageView imageView = helper.getView(R.id.iv_gender);
        helper.setText(R.id.tv_user_id, "ID:" + fansInfo.getErbanNo());

        int gender = fansInfo.getGender();
        // Gender 1 and 2 pick the boy and girl icons. Other values hide the icon but keep its
        // space.
        if (gender == 1) {
            imageView.setBackground(context.getResources().getDrawable(R.drawable.msg_boy));
            imageView.setVisibility(View.VISIBLE);
        } else if (gender == 2) {
            imageView.setBackground(context.getResources().getDrawable(R.drawable.msg_girl));
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
