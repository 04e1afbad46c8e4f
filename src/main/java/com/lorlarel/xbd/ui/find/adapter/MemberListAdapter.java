/*
 * Binds family member rows with nickname, avatar and a coloured role badge, and shows or hides the
 * remove and appointment controls by role status and by whether the list is in manage mode. Taps
 * on those two controls are registered as child clicks, so the host handles them through the base
 * adapter's item-child click listener. manageMode and manageRole are read on every bind, so a
 * change to either shows only after rows are rebound.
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

public class MemberListAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {
    /**
     * When true, rows never show the appointment control, and the remove control is filtered by
     * the member's role status and manageRole.
     */
    private boolean manageMode;
    /**
     * Compared only with 2, which hides the remove control on rows whose role status is also 2.
     */
    private int manageRole;

    protected MemberListAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {

        helper.setText(R.id.nickName, item.getNike())
                .addOnClickListener(R.id.remove)
                .addOnClickListener(R.id.appointment);
        DrawableTextView tv_role = helper.getView(R.id.position);
        // Reset to visible first because a recycled holder may still be INVISIBLE from an earlier
        // row that had no role badge.
        tv_role.setVisibility(View.VISIBLE);
        if (item.getRoleStatus() == 1) {
            tv_role.setText("族长");
            tv_role.setSolidColor(tv_role.getContext().getResources().getColor(R.color.color_ffe6a3f4));
        } else if (item.getRoleStatus() == 2) {
            tv_role.setText("副族长");
            tv_role.setSolidColor(tv_role.getContext().getResources().getColor(R.color.color_ff91d9ee));
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the row layout.
            tv_role.setVisibility(View.INVISIBLE);
        }
        if (manageMode) {
            helper.setVisible(R.id.appointment, false);

            // manageRole 2副族长 1族长
            if (item.getRoleStatus() == 1) {
                // Rows with role status 1 can never be removed in manage mode.
                helper.setVisible(R.id.remove, false);
            } else if (item.getRoleStatus() == 2) {
                // Role status 2 rows are removable only when manageRole is not 2; for example,
                // manageRole 1 shows remove and manageRole 2 hides it.
                if (manageRole == 2) {//副族长管理
                    helper.setVisible(R.id.remove, false);
                } else {
                    helper.setVisible(R.id.remove, true);
                }
            } else {
                // Every other role status, such as 3, is removable.
                helper.setVisible(R.id.remove, true);
            }
        } else {
            // Outside manage mode, role 3 shows only appointment, role 2 shows only remove, and
            // role 1 or any other value shows neither.
            helper.setVisible(R.id.appointment, item.getRoleStatus() == 3)
                    .setVisible(R.id.remove, item.getRoleStatus() == 2);
            ImageView appointment = helper.getView(R.id.appointment);
            // The selected state mirrors the item's check flag and is reapplied on every bind, so
            // recycled rows never keep a stale selection.
            appointment.setSelected(item.isCheck());
        }
        ImageView headImage = helper.getView(R.id.avatar);
        ImageLoader.displayCircleWithFallback(headImage.getContext(), item.getAvatar(), headImage,R.drawable.ic_default_avatar);


    }
}
