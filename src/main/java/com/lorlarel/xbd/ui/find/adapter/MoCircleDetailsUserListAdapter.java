/*
 * Shows circle members with avatar and name, plus optional brand and level icons and a follow
 * button, each controlled by its own style setting. A follow tap on a member not yet followed is
 * reported to OnFollowClickListener with position and uid. The avatar opens the user's profile,
 * and the brand icon opens a label details dialog. Both style settings are read at bind time, so
 * the detail page sets them before attaching the adapter.
 */
package com.lorlarel.xbd.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.ImageLoader;
import app.room.dialog.LabelDetailsDialog;
import app.ui.presenter.ThrottledClickListener700;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.find.MoCircleManageInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;

import java.util.List;

public class MoCircleDetailsUserListAdapter extends BaseQuickAdapter<MoCircleManageInfo.MoBarMembersBean, BaseViewHolder> {
    /**
     * Receives follow taps; while it is null they are dropped.
     */
    public OnFollowClickListener listener;
    /**
     * Expects DISPLAY_TYPE or NO_DISPLAY_TYPE; any other StyleType value matches neither branch in
     * convert and leaves the follow views as they were.
     */
    private StyleType displayStyle = StyleType.NO_DISPLAY_TYPE;
    /**
     * Expects BRANDANDLEVEL_TYPE or NO_BRANDANDLEVEL_TYPE; any other value is treated like no
     * brand.
     */
    private StyleType brandStyle = StyleType.NO_BRANDANDLEVEL_TYPE;

    public MoCircleDetailsUserListAdapter(@Nullable List<MoCircleManageInfo.MoBarMembersBean> data, Context mContext) {
        super(R.layout.layout_mocircledetails_userlist_item, data);
        this.mContext = mContext;
    }

    private void onFollowClick(MoCircleManageInfo.MoBarMembersBean item, View v) {
        // Taps on members already followed are ignored, so this list cannot unfollow.
        if (!item.isFollowFlag()) {
            if (listener != null) {
                // The position is the item's current index, or -1 if it is no longer in the list.
                int position = getData().indexOf(item);
                listener.onFollow(position, item.getUid());
            }
        }
    }

    private void onAvatarClick(MoCircleManageInfo.MoBarMembersBean item, View v) {
        NewUserinfoActivity.start(mContext,item.getUid());
    }

    @Override
    protected void convert(BaseViewHolder helper, MoCircleManageInfo.MoBarMembersBean item) {
        ImageLoader.displayAvatar(mContext,item.getAvatar(),helper.getView(R.id.iv_avatar));
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getNick());

        if (brandStyle == StyleType.BRANDANDLEVEL_TYPE) {//有品牌和等级
            // The level icon shows only for a non-empty URL; otherwise it is removed from the
            // layout.
            if (StringUtils.isNotEmpty(item.getMoBarLevelIcon())) {//等级
                ImageLoader.displayAvatar(mContext,item.getMoBarLevelIcon(),helper.getView(R.id.iv_dengji));
                helper.getView(R.id.iv_dengji).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_dengji).setVisibility(View.GONE);
            }

            // The cert tag shows only when both the tag object is non-null and its tag URL is
            // non-empty.
            if (item.getTalentCertTagVO() != null) {
                if (StringUtils.isNotEmpty(item.getTalentCertTagVO().getCertTagUrl())) {//牌子
                    ImageLoader.displayAvatar(mContext,item.getTalentCertTagVO().getCertTagUrl(),helper.getView(R.id.iv_paizi));
                    helper.getView(R.id.iv_paizi).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_paizi).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.iv_paizi).setVisibility(View.GONE);
            }
        } else {
            // With no brand style, both icons are hidden.
            helper.getView(R.id.iv_paizi).setVisibility(View.GONE);
            helper.getView(R.id.iv_dengji).setVisibility(View.GONE);
        }
        if (displayStyle == StyleType.NO_DISPLAY_TYPE) {
            helper.getView(R.id.tv_follow).setVisibility(View.GONE);
            helper.getView(R.id.view2).setVisibility(View.GONE);

        } else if (displayStyle == StyleType.DISPLAY_TYPE) {
            // The current user's own row never shows a follow button, though the divider view2
            // still shows.
            if (item.getUid()== CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                helper.getView(R.id.tv_follow).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_follow).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.view2).setVisibility(View.VISIBLE);
            // Followed members get the grey stroked style and followed text; others get the yellow
            // filled style and follow text.
            if (item.isFollowFlag()) {
                helper.getView(R.id.tv_follow).setBackgroundResource(R.drawable.shape_stroke_999999_radius20);
                ((TextView) helper.getView(R.id.tv_follow)).setTextColor(mContext.getResources().getColor(R.color.color_999999));
                ((TextView) helper.getView(R.id.tv_follow)).setText(mContext.getString(R.string.main_attentioned));
            } else {
                helper.getView(R.id.tv_follow).setBackgroundResource(R.drawable.shape_13dp_ffd143);
                ((TextView) helper.getView(R.id.tv_follow)).setTextColor(mContext.getResources().getColor(R.color.color_ffb300));
                ((TextView) helper.getView(R.id.tv_follow)).setText(mContext.getString(R.string.main_attention));
            }
        }

        helper.getView(R.id.tv_follow).setOnClickListener((v) -> {
            onFollowClick(item, v);
        });

        helper.getView(R.id.iv_avatar).setOnClickListener((v) -> {
            onAvatarClick(item, v);
        });

        // The icon is visible, and so tappable, only when the cert tag object exists, which the
        // dialog's URL lookup relies on.
        helper.getView(R.id.iv_paizi).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                LabelDetailsDialog dialog = new LabelDetailsDialog(mContext, item.getTalentCertTagVO().getCertShowUrl());
                dialog.show();
            }
        });

    }

    public void setListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    public void setBrandStyle(StyleType brandStyle) {
        this.brandStyle = brandStyle;
    }

    public void setDisplayStyle(StyleType displayStyle) {
        this.displayStyle = displayStyle;
    }

    public interface OnFollowClickListener {
        void onFollow(int position, long uid);
    }
    /**
     * One enum serves both settings: the first two values are for displayStyle and the last two
     * for brandStyle.
     */
    public enum StyleType {
        DISPLAY_TYPE, NO_DISPLAY_TYPE, BRANDANDLEVEL_TYPE, NO_BRANDANDLEVEL_TYPE
    }
}
