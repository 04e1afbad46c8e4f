/*
 * Binds read-only member rows with nickname, avatar and a coloured role badge that appears only
 * for role status 1 or 2, and always hides the container view.
 */
package com.lorlarel.xbd.ui.find.adapter;

import android.view.View;
import android.widget.ImageView;

import app.common.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.juxiao.library_ui.widget.DrawableTextView;
import com.pelridor.xchat_core.find.family.bean.MemberInfo;
import com.lorlarel.momi.R;

public class MembersAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {

    public MembersAdapter() {
        super(R.layout.item_member_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
        // setVisible switches between VISIBLE and INVISIBLE, so rows with other roles keep the
        // badge's space. It also resets recycled holders before the text and colour are set below.
        helper.setText(R.id.nickName, item.getNike())
                .setVisible(R.id.position,item.getRoleStatus() == 1 || item.getRoleStatus() == 2)
                .setGone(R.id.container,false);
        DrawableTextView tv_role = helper.getView(R.id.position);
        if (item.getRoleStatus() == 1) {
            tv_role.setText("族长");
            tv_role.setSolidColor(tv_role.getContext().getResources().getColor(R.color.color_ffe6a3f4));
        } else if (item.getRoleStatus() == 2) {
            tv_role.setText("副族长");
            tv_role.setSolidColor(tv_role.getContext().getResources().getColor(R.color.color_ff91d9ee));
        } else {
            tv_role.setVisibility(View.INVISIBLE);
        }
        ImageView headImage = helper.getView(R.id.avatar);
        ImageLoader.displayCircleWithFallback(headImage.getContext(), item.getAvatar(), headImage,R.drawable.ic_default_avatar);
    }
}
