/*
 * Binds one ranking row: the rank number, avatar, gender icon, name, level badges and, for the top
 * three, a special background and avatar ornament. rankType picks the styling: 1 uses the wealth
 * colors and backgrounds, and any other value uses the charm ones. Nothing passes the rank in.
 * Each bind works it out as data.indexOf(item) + 1. Tapping the row's background opens the user
 * page for item.uid.
 */
package com.lorlarel.xbd.ui.rank.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ImageLoader
import app.ui.presenter.ThrottledClickListener700
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.bean.RankingInfo
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity
import com.lorlarel.xbd.ui.widget.LeveBrandView
import com.lorlarel.xbd.ui.widget.NameTextView

class RankingWealthTagAdapter(private val rankType: Int) : BaseQuickAdapter<RankingInfo,
            BaseViewHolder>(R.layout.layout_ranking_list_item) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: RankingInfo) {
        // indexOf searches the list by equality. Two equal items both get the first one's rank,
        // and an item not in the list gets rank 0. Examples: index 2 gives rank 3, so the number
        // is INVISIBLE (its space is kept) and the ornament shows instead; index 3 gives rank 4,
        // so "4" is shown.
        helper.getView<TextView>(R.id.tv_num)
            .visibility = if (data.indexOf(item) + 1 > 3) View.VISIBLE else View.INVISIBLE
        helper.getView<TextView>(R.id.tv_num).text = (data.indexOf(item) + 1).toString()
        helper.getView<TextView>(R.id.tv_num)
            .setTextColor(
                mContext.resources.getColor(
                    if (rankType == 1
                    ) R.color.color_FFFFC2D9 else R.color.color_FFB7B5FF
                )
            )
        ImageLoader.displayAvatar(
            mContext,
            item.avatar,
            helper.getView(R.id.avatar)
        )
        helper.getView<ImageView>(R.id.iv_sex)
            .setImageResource(if (item.gender == 1) R.mipmap.sex_boy else R.mipmap.sex_girl)
        helper.getView<NameTextView>(R.id.tv_name).text = item.nick
        helper.getView<NameTextView>(R.id.tv_name).setShine(
            item.isHasPrettyNo)
        // All four badge setters are called on every bind, so a recycled view is overwritten with
        // this item's levels.
        helper.getView<LeveBrandView>(R.id.leve_brand_view)
            .setVipLeve(item.vipUrl)
        helper.getView<LeveBrandView>(R.id.leve_brand_view)
            .setWealthLeve(item.experLevel)
        helper.getView<LeveBrandView>(R.id.leve_brand_view)
            .setCharmLeve(item.charmLevel)
        helper.getView<LeveBrandView>(R.id.leve_brand_view)
            .setGloryListLeve(item.medals)

        // Ranks 1 to 3 get their own background and ornament. A rank of 0 from a missing item
        // falls to the else branch.
        when (data.indexOf(item) + 1) {
            1 -> {
                helper.getView<ImageView>(R.id.iv_bg)
                    .setBackgroundResource(
                        if (rankType == 1
                        ) R.mipmap.bg_ranking_wealth_list_item1 else R.mipmap.bg_ranking_charm_list_item1
                    )
                helper.getView<ImageView>(R.id.iv_avatar_wear)
                    .setImageResource(R.mipmap.ranking_one)
            }

            2 -> {
                helper.getView<ImageView>(R.id.iv_bg)
                    .setBackgroundResource(
                        if (rankType == 1
                        ) R.mipmap.bg_ranking_wealth_list_item2 else R.mipmap.bg_ranking_charm_list_item2
                    )
                helper.getView<ImageView>(R.id.iv_avatar_wear)
                    .setImageResource(R.mipmap.ranking_two)
            }

            3 -> {
                helper.getView<ImageView>(R.id.iv_bg)
                    .setBackgroundResource(
                        if (rankType == 1
                        ) R.mipmap.bg_ranking_wealth_list_item3 else R.mipmap.bg_ranking_charm_list_item3
                    )
                helper.getView<ImageView>(R.id.iv_avatar_wear)
                    .setImageResource(R.mipmap.ranking_three)
            }

            else -> {
                // Both images are cleared here because a recycled holder from a top-three row
                // would otherwise keep its background and ornament.
                helper.getView<ImageView>(R.id.iv_bg).setBackgroundResource(0)
                helper.getView<ImageView>(R.id.iv_avatar_wear).setImageResource(0)
            }
        }
        // A new listener is set on every bind and replaces the old one, so a tap always opens the
        // user for the item bound last.
        helper.getView<ImageView>(R.id.iv_bg)
            .setOnClickListener(object : ThrottledClickListener700() {
                override fun onThrottledClick(v: View?) {
                    NewUserinfoActivity.start(
                        mContext,
                        item.uid
                    )
                }
            })
    }
}
