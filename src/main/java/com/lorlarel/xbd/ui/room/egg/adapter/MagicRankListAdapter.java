/*
 * Binds UserInfo items into a ranking list. Each row gets a rank label from its position, a
 * circular avatar with a default image, and the nickname. The first three ranks get their own
 * icon, row background and text colour, and the other ranks get a plain style.
 */
package com.lorlarel.xbd.ui.room.egg.adapter;

import app.common.ImageLoader;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.lorlarel.momi.R;

import java.util.List;

public class MagicRankListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public MagicRankListAdapter(@Nullable List<UserInfo> data) {
        super(R.layout.adapter_magic_box_ranking_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        ImageView mIvIcon = helper.getView(R.id.iv_sort);
        TextView mTvPosition = helper.getView(R.id.tv_sort);
        FrameLayout mFlMyFrameLayout = helper.getView(R.id.frameLayout);

        // getAdapterPosition counts from 0, so adding 1 makes the first row show NO.1 and the
        // fourth row show NO.4.
        int postion = helper.getAdapterPosition() + 1;
        mTvPosition.setText("NO." + postion);
        // Every branch sets icon visibility, row background and text colour, because recycled rows
        // would otherwise keep another rank's style.
        switch (postion) {
            case 1:
                mIvIcon.setVisibility(View.VISIBLE);
                mIvIcon.setImageResource(R.mipmap.champion);
                mFlMyFrameLayout.setBackgroundResource(R.mipmap.no1di);
                mTvPosition.setTextColor(mContext.getResources().getColor(R.color.color_ff9a17));
                break;
            case 2:
                mIvIcon.setVisibility(View.VISIBLE);
                mIvIcon.setImageResource(R.mipmap.runner_up);
                mFlMyFrameLayout.setBackgroundResource(R.mipmap.no2di);
                mTvPosition.setTextColor(mContext.getResources().getColor(R.color.color_50b1fc));
                break;
            case 3:
                mIvIcon.setVisibility(View.VISIBLE);
                mIvIcon.setImageResource(R.mipmap.runner_up1);
                mFlMyFrameLayout.setBackgroundResource(R.mipmap.no3di);
                mTvPosition.setTextColor(mContext.getResources().getColor(R.color.color_ff9574));
                break;
            // From rank 4 on, the icon is hidden and an empty BitmapDrawable replaces any
            // top-three background left on a recycled row.
            default:
                mIvIcon.setVisibility(View.GONE);
                mFlMyFrameLayout.setBackground(new BitmapDrawable());
                mTvPosition.setTextColor(mContext.getResources().getColor(R.color.color_496253));
                break;
        }

        ImageView imageView = helper.getView(R.id.iv_img);
        // The default avatar drawable is used when the avatar URL cannot be shown.
        ImageLoader.displayCircleWithFallback(mContext, item.getAvatar(), imageView, R.drawable.ic_default_avatar);

        helper.setText(R.id.tv_name, item.getNick() + "");
    }
}
