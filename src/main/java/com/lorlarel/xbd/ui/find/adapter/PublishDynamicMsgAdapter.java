/*
 * Binds one message row for a published moment: sender nick with a gender icon at its end, a round
 * avatar with a default fallback, the message text and formatted creation time, and an optional
 * small moment picture. The constructor passes layout id 0 to the base adapter.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.family.bean.PublishDynamicMsgInfo;
import com.pelridor.xchat_framework.util.DrawableUtil;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;

/**
 * 我的发布动态消息列表
 */
public class PublishDynamicMsgAdapter extends BaseQuickAdapter<PublishDynamicMsgInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, PublishDynamicMsgInfo item) {
        TextView tvNikeName = helper.getView(R.id.tv_nick_and_gender);
        tvNikeName.setText(item.getFromNick());
        ImageLoader.displayCircleWithFallback(mContext, item.getFromAvatar(), (ImageView) helper.getView(R.id.avatar), R.drawable.ic_default_avatar);
        // A gender of 1 picks the boy icon; any other value, including 0, picks the girl icon.
        tvNikeName.setCompoundDrawablesRelative(null, null,
                DrawableUtil.getDrawable(mContext, item.getFromGender() == 1 ? R.drawable.msg_boy : R.drawable.msg_girl), null);

        helper.setText(R.id.tv_content, item.getContext());
        helper.setText(R.id.tv_time, DateFormatter.formatTime(item.getCreateDate()));

        ImageView ivImg = helper.getView(R.id.iv);
        // Hidden when the picture string is null or empty, so a recycled row does not keep an
        // earlier image visible.
        if (TextUtils.isEmpty(item.getMomentsPic())) {
            ivImg.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            ImageLoader.displaySmallImage(mContext, item.getMomentsPic(), ivImg, 30);
        }
    }

    protected PublishDynamicMsgAdapter() {
        super(0);
    }
}
