/*
 * Binds each GiftInfo to one cell of the gift grid: its name, price with a currency icon, image
 * loaded by URL, an owned-count badge, a selection frame and a set of flag icons. The two
 * constructor ints stay fixed for the adapter's life and decide which parts can appear. mode 1
 * enables the count badge and turns off the exclusive-gift rule button. cpType 1 enables the
 * box-code icons. convert does the per-cell work, then passes the flag icons to updateGiftIcons;
 * selection state is read from each item, not kept here.
 */
package com.lorlarel.xbd.ui.room.gift.adapter;

import app.common.ImageLoader;
import app.logging.AppLog;
import app.ui.presenter.ThrottledClickListener700;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_framework.util.DrawableUtil;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.gift.ZhuanshuGiftDetailsDialog;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftInfo, BaseViewHolder> {

    /**
     * Only the value 1 lets updateGiftIcons show the box-code icons; any other value hides just
     * the cp icon.
     */
    private int cpType;
    /**
     * Value 1 shows the owned-count badge and never shows the exclusive-gift rule button; any
     * other value hides the badge and allows the button.
     */
    private int mode;
    public GiftAdapter(int layoutResId, @Nullable List<GiftInfo> data, int cpType, int mode) {
        super(layoutResId, data);
        this.cpType = cpType;
        this.mode = mode;
    }

    /**
     * Runs on every bind, and cells are recycled, so most views are given an explicit visibility
     * and background here rather than keeping what the previous item left behind.
     */
    @Override
    protected void convert(BaseViewHolder holder, GiftInfo item) {
        ImageView ivIcon = holder.getView(R.id.gift_image);
        View rlIcon = holder.getView(R.id.gift_image_selected);
        ImageView icon_gift_cp = holder.getView(R.id.icon_gift_cp);
        FrameLayout flGift = holder.getView(R.id.fl_gift);
        ImageView icon_gift_week_star = holder.getView(R.id.icon_gift_week_star);
        ImageView icon_gift_double_click = holder.getView(R.id.icon_gift_double_click);
        ImageView icon_gift_effect = holder.getView(R.id.icon_gift_effect);
        ImageView icon_gift_limit_time = holder.getView(R.id.icon_gift_limit_time);
        ImageView icon_gift_new = holder.getView(R.id.icon_gift_new);
        AppCompatTextView tvFreeGiftCount = holder.getView(R.id.tv_free_gift_count);
        ImageView iv_guize = holder.getView(R.id.iv_guize);
        ImageView iv_tab_zhuanshu = holder.getView(R.id.iv_tab_zhuanshu);
        ImageView icon_gift_box = holder.getView(R.id.icon_gift_box);
        ImageView icon_best_friend = holder.getView(R.id.icon_best_friend);
        ImageView icon_magic_gift = holder.getView(R.id.icon_magic_gift); // 是否显示魔法表情
        ImageView icon_fans_gift = holder.getView(R.id.icon_fans_gift); // 是否显示粉丝礼物
        ImageView icon_hanhua_gift = holder.getView(R.id.icon_hanhua_gift); // 是否显示喊话礼物

        holder.setText(R.id.gift_name, item.getGiftName());// 礼物名
        TextView tvBall = holder.getView(R.id.gift_gold);
        // Appending an empty string turns the number into text, so a price of 520 shows as 520.
        tvBall.setText(item.getGoldPrice() + "");// 礼物价格
        // Loads with the application context from BasicConfig rather than the adapter's mContext.
        ImageLoader.displayUrl(BasicConfig.INSTANCE.getAppContext(), item.getGiftUrl(),ivIcon);

        // The badge needs both mode 1 and a positive count: a count of 3 shows X3, a count of 0
        // hides it, and every other mode hides it.
        if (mode == 1) {
            if (item.getUserGiftPurseNum() > 0) {
                tvFreeGiftCount.setVisibility(View.VISIBLE);
                tvFreeGiftCount.setText("X" + item.getUserGiftPurseNum());
            } else {
                tvFreeGiftCount.setVisibility(View.GONE);
            }
        } else {
            tvFreeGiftCount.setVisibility(View.GONE);
        }

        // Hidden up front; the branches below only turn it on for a selected exclusive gift when
        // mode is not 1.
        iv_guize.setVisibility(View.GONE);
        if(item.isSelected()) {
            // A selected cell gets the highlighted frame, and an unselected cell clears it with
            // resource id 0.
            rlIcon.setBackgroundResource(R.mipmap.icon_room_liwu_s);
            // 专属礼物
            if (mode != 1) {
                if (item.isExcluGift) {
                    iv_guize.setVisibility(View.VISIBLE);
                    // The listener is attached again on each bind, so the dialog it opens always
                    // uses the URL, name, price and id of the item now in this cell.
                    iv_guize.setOnClickListener(new ThrottledClickListener700() {
                        @Override
                        public void onThrottledClick(View v) {
                            new ZhuanshuGiftDetailsDialog(mContext).setGiftInfo(

                                    item.getGiftUrl(),
                                    item.getGiftName(),
                                    item.getGoldPrice(),
                                    item.getGiftId()
                            ).show();
                        }
                    });
                }
            }
        } else {
            rlIcon.setBackgroundResource(0);
            // 专属礼物
            if (mode != 1) {
                if (item.isExcluGift) {
                    iv_guize.setVisibility(View.GONE);
                }
            }
        }

        // Gift type 5 puts a different currency icon after the price, and every other type uses
        // the small gold coin. The drawable goes in the end slot, so it follows the text in
        // reading direction.
        if (item.getGiftType() == 5) {
            tvBall.setCompoundDrawablesRelative(null, null,DrawableUtil.getDrawable(mContext, R.drawable.gift_xiaoyugan), null);
        } else {
            tvBall.setCompoundDrawablesRelative(null, null,DrawableUtil.getDrawable(mContext, R.drawable.icon_gift_gold_coin_small), null);
        }

        // The flag icons are handed over using the views already fetched above.
        updateGiftIcons(item, icon_gift_cp, icon_gift_week_star, icon_gift_double_click, icon_gift_effect,
                icon_gift_limit_time, icon_gift_new, icon_gift_box, icon_best_friend, icon_magic_gift, icon_fans_gift, icon_hanhua_gift,iv_tab_zhuanshu);
    }


    /** - 礼物icon设置 **/
    private void updateGiftIcons(GiftInfo item, ImageView icon_gift_cp, ImageView icon_gift_week_star,
                                 ImageView icon_gift_double_click, ImageView icon_gift_effect, ImageView icon_gift_limit_time,
                                 ImageView icon_gift_new, ImageView icon_gift_box, ImageView icon_best_friend,
                                 ImageView icon_magic_gift, ImageView icon_fans_gift, ImageView icon_hanhua_gift,
                                 ImageView iv_tab_zhuanshu) {

        // 是否显示周星标志
        if (item.isWeekStar()) {
            // Each flag maps one boolean on the item to one icon, VISIBLE when true and GONE when
            // false, so any combination of icons can show at once.
            icon_gift_week_star.setVisibility(View.VISIBLE);
        } else {
            icon_gift_week_star.setVisibility(View.GONE);
        }
        // 是否支持双击标志
        if (item.isDoubleHit()) {
            icon_gift_double_click.setVisibility(View.VISIBLE);
        } else {
            icon_gift_double_click.setVisibility(View.GONE);
        }

        // 是否显示特效标志
        if (item.isHasEffect()) {
            icon_gift_effect.setVisibility(View.VISIBLE);
        } else {
            icon_gift_effect.setVisibility(View.GONE);
        }

        // 是否显示限时标志
        if (item.isHasTimeLimit()) {
            icon_gift_limit_time.setVisibility(View.VISIBLE);
        } else {
            icon_gift_limit_time.setVisibility(View.GONE);
        }

        // 是否显示新品标志
        if (item.isHasLatest()) {
            icon_gift_new.setVisibility(View.VISIBLE);
        } else {
            icon_gift_new.setVisibility(View.GONE);
        }

        // Debug trace for a single gift name, logging the cpType and box code it was drawn with;
        // it does not change the view.
        if(item.getGiftName().equals("心動邂逅")) {
            AppLog.debug("礼物栏---- cpType = " + cpType +", item.getIsBoxGift() = "+item.getIsBoxGift());
        }

        // 是否显示cp标志
        if(cpType == 1){
            // getIsBoxGift is a code: 1 shows the cp icon, 2 the box icon, 3 the best-friend icon
            // and 5 the fans icon. Any other value, such as 0 or 4, shows none of them, and at
            // most one of the four can be visible.
            if(item.getIsBoxGift() == 1){
                icon_gift_cp.setVisibility(View.VISIBLE);
            } else {
                icon_gift_cp.setVisibility(View.GONE);
            }

            if(item.getIsBoxGift() == 2){
                icon_gift_box.setVisibility(View.VISIBLE);
            } else {
                icon_gift_box.setVisibility(View.GONE);
            }

            if(item.getIsBoxGift() == 3){
                icon_best_friend.setVisibility(View.VISIBLE);
            } else {
                icon_best_friend.setVisibility(View.GONE);
            }
            if(item.getIsBoxGift() == 5){
                icon_fans_gift.setVisibility(View.VISIBLE);
            } else {
                icon_fans_gift.setVisibility(View.GONE);
            }
        } else {
            // Outside cpType 1 only the cp icon is set; the box, best-friend and fans icons keep
            // whatever visibility they already had.
            icon_gift_cp.setVisibility(View.GONE);
        }

        // 是否显示魔法表情标志
        if(item.getIsTricky()){
            icon_magic_gift.setVisibility(View.VISIBLE);
        } else {
            icon_magic_gift.setVisibility(View.GONE);
        }

        // 是否显示喊话礼物标志
        if(item.getIsCall()){
            icon_hanhua_gift.setVisibility(View.VISIBLE);
        } else {
            icon_hanhua_gift.setVisibility(View.GONE);
        }

        // 是否显示专属礼物标志
        if(item.isExcluGift){
            // The same field that gates the rule button in convert; here it shows the tab icon
            // regardless of mode or selection.
            iv_tab_zhuanshu.setVisibility(View.VISIBLE);
        } else {
            iv_tab_zhuanshu.setVisibility(View.GONE);
        }
    }
}
