/*
 * Binds family ranking rows: name, prestige, member count, notice, a rank taken from list
 * position, a special background for the first row, the family logo and up to three member
 * avatars.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.family.FamilyInfo;
import com.lorlarel.momi.R;

import app.util.ListUtils;
public class FindFamilyAdapter extends BaseQuickAdapter<FamilyInfo, BaseViewHolder> {
    public FindFamilyAdapter() {
        super(R.layout.family_item);
    }

    /**
     * Shows as many member avatar slots as there are members, capped at three; with no members, or
     * a null list, all three slots are hidden.
     */
    private void bindMemberAvatars(BaseViewHolder helper, FamilyInfo item) {
        ImageView Avatar = helper.getView(R.id.avatar);
        ImageLoader.displayCircleWithFallback(Avatar.getContext(), item.getFamilyLogo(), Avatar, R.drawable.ic_default_avatar);

        ImageView avatarFirst = helper.getView(R.id.avatar_first);
        ImageView avatarSecond = helper.getView(R.id.avatar_second);
        ImageView avatarThird = helper.getView(R.id.avatar_third);

        if (!ListUtils.isEmpty(item.getFamilyUsersDTOS())) {
            final int avatarCount = item.getFamilyUsersDTOS().size();
            switch (avatarCount) {
                case 1:
                    avatarFirst.setVisibility(View.VISIBLE);
                    avatarSecond.setVisibility(View.GONE);
                    avatarThird.setVisibility(View.GONE);
                    ImageLoader.displayCircleWithFallback(avatarFirst.getContext(), item.getFamilyUsersDTOS().get(0).getAvatar(), avatarFirst, R.drawable.ic_default_avatar);
                    break;
                case 2:
                    avatarFirst.setVisibility(View.VISIBLE);
                    avatarSecond.setVisibility(View.VISIBLE);
                    avatarThird.setVisibility(View.GONE);
                    ImageLoader.displayCircleWithFallback(avatarFirst.getContext(), item.getFamilyUsersDTOS().get(0).getAvatar(), avatarFirst, R.drawable.ic_default_avatar);
                    avatarSecond.setVisibility(View.VISIBLE);
                    ImageLoader.displayCircleWithFallback(avatarSecond.getContext(), item.getFamilyUsersDTOS().get(1).getAvatar(), avatarSecond, R.drawable.ic_default_avatar);
                    break;
                default:
                    // A count of 3 or more fills all three slots from the first three members;
                    // extra members are not shown.
                    if (avatarCount >= 3) {
                        avatarFirst.setVisibility(View.VISIBLE);
                        avatarSecond.setVisibility(View.VISIBLE);
                        avatarFirst.setVisibility(View.VISIBLE);
                        ImageLoader.displayCircleWithFallback(avatarFirst.getContext(), item.getFamilyUsersDTOS().get(0).getAvatar(), avatarFirst, R.drawable.ic_default_avatar);
                        avatarSecond.setVisibility(View.VISIBLE);
                        ImageLoader.displayCircleWithFallback(avatarSecond.getContext(), item.getFamilyUsersDTOS().get(1).getAvatar(), avatarSecond, R.drawable.ic_default_avatar);
                        avatarThird.setVisibility(View.VISIBLE);
                        ImageLoader.displayCircleWithFallback(avatarThird.getContext(), item.getFamilyUsersDTOS().get(2).getAvatar(), avatarThird, R.drawable.ic_default_avatar);
                    }
                    break;
            }
        } else {
            avatarFirst.setVisibility(View.GONE);
            avatarSecond.setVisibility(View.GONE);
            avatarThird.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyInfo item) {
        helper.setText(R.id.family_name, item.getFamilyName())
                .setText(R.id.gold_count, (item.getPrestige() + ""))
                .setText(R.id.member, item.getMember() + "个成员")
                .setText(R.id.family_notice, item.getFamilyNotice())
                .setText(R.id.ranking, (helper.getAdapterPosition() + 1) + "");

        RelativeLayout rootView = helper.getView(R.id.rootView);
        final int position = helper.getAdapterPosition();
        // Only the top-ranked row gets the first-place background; every other row resets to the
        // normal one, which matters for recycled views.
        if (position == 0) {
            rootView.setBackgroundResource(R.drawable.icon_find_family_item_bg_first);
        } else {
            rootView.setBackgroundResource(R.drawable.icon_find_family_item_bg_other);
        }

        bindMemberAvatars(helper, item);

    }
}
