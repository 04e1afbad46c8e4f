/*
 * Binds each RoomConsumeInfo row of an in-room ranking list. The constructor's rankType picks
 * wealth (1) or charm (2) colours, the value field and the background art. The rank is not stored
 * on the item; it is the item's position in the adapter's data list plus one, and that rank
 * decides whether the number shows and which top-three art is used. Tapping the row background
 * opens a UserProfileDialog for the item's ctrbUid.
 */
package com.lorlarel.xbd.ui.rank.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.presenter.ThrottledClickListener700
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog
import com.lorlarel.xbd.ui.widget.LeveBrandView
import com.lorlarel.xbd.ui.widget.NameTextView
import app.common.ImageLoader

/**
 * [房间内主榜单]
 * @param rankType 1-财富榜，2-魅力榜
 */
class RoomRankingTagAdapter(private val rankType: Int) : BaseQuickAdapter<RoomConsumeInfo, BaseViewHolder>(R.layout.layout_ranking_list_item) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: RoomConsumeInfo) {
        // Rank is the item's first index in data (found by equality) plus one, so equal items
        // share the earliest rank. Index 0 gives rank 1 and hides the number, while index 3 gives
        // rank 4 and shows it. INVISIBLE keeps the number's space in the row for the top three.
        helper
                .getView<TextView>(R.id.tv_num)
                .visibility = if (data.indexOf(item) + 1 > 3) View.VISIBLE else View.INVISIBLE
        helper.getView<TextView>(R.id.tv_num).text = "${data.indexOf(item) + 1}"
        helper.getView<TextView>(R.id.tv_num).setTextColor(mContext.resources.getColor(if (rankType == 1) R.color.color_FFB7B5FF else R.color.color_FFFFC2D9))
        ImageLoader.displayAvatar(mContext, item.avatar, helper.getView(R.id.avatar))
        helper.getView<ImageView>(R.id.iv_sex).setImageResource(if (item.gender == 1) R.mipmap.sex_boy else R.mipmap.sex_girl)
        helper.getView<NameTextView>(R.id.tv_name).text = item.nick
        helper.getView<NameTextView>(R.id.tv_name).setShine(item.isHasPrettyErbanNo)
        helper.getView<LeveBrandView>(R.id.leve_brand_view).setVipLeve(item.vipUrl)
        helper.getView<LeveBrandView>(R.id.leve_brand_view).setWealthLeve(item.experLevel)
        helper.getView<LeveBrandView>(R.id.leve_brand_view).setCharmLeve(item.charmLevel)
        helper.getView<LeveBrandView>(R.id.leve_brand_view).setGloryListLeve(item.medals)
        /**财富魅力榜列表会根据类型显示财富或魅力*/
        when (rankType) {
            /**财富*/
            1 -> {
                // Both branches show sumGold. rankType 1 puts it in the wealth field, rankType 2
                // puts it in the charm field, and any other value shows neither.
                helper.getView<TextView>(R.id.tv_wealth_num).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_wealth_num).text = "${item.sumGold}"
            }
            /**魅力*/
            2 -> {
                helper.getView<TextView>(R.id.tv_charm_num).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_charm_num).text = "${item.sumGold}"
            }
        }
        // Ranks 1 to 3 get their own background and rank badge, chosen per rankType. Any other
        // rank clears both with resource 0, so a recycled holder does not keep top-three art from
        // an earlier bind.
        when (data.indexOf(item) + 1) {
            1 -> {
                helper.getView<ImageView>(R.id.iv_bg).setBackgroundResource(if (rankType == 1) R.mipmap.bg_ranking_wealth_list_item1 else R.mipmap.bg_ranking_charm_list_item1)
                helper.getView<ImageView>(R.id.iv_avatar_wear).setImageResource(R.mipmap.ranking_one)
            }
            2 -> {
                helper.getView<ImageView>(R.id.iv_bg).setBackgroundResource(if (rankType == 1) R.mipmap.bg_ranking_wealth_list_item2 else R.mipmap.bg_ranking_charm_list_item2)
                helper.getView<ImageView>(R.id.iv_avatar_wear).setImageResource(R.mipmap.ranking_two)
            }
            3 -> {
                helper.getView<ImageView>(R.id.iv_bg).setBackgroundResource(if (rankType == 1) R.mipmap.bg_ranking_wealth_list_item3 else R.mipmap.bg_ranking_charm_list_item3)
                helper.getView<ImageView>(R.id.iv_avatar_wear).setImageResource(R.mipmap.ranking_three)
            }
            else -> {
                helper.getView<ImageView>(R.id.iv_bg).setBackgroundResource(0)
                helper.getView<ImageView>(R.id.iv_avatar_wear).setImageResource(0)
            }
        }

        // The listener is replaced on every bind, so it opens the profile of the item now shown
        // rather than one bound earlier to this recycled view.
        helper.getView<ImageView>(R.id.iv_bg).setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View?) {
                UserProfileDialog(mContext, item.ctrbUid).show()
            }
        })
    }
}
