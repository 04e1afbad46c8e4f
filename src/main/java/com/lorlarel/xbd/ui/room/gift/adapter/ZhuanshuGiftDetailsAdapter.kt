/*
 * Binds each UserExcluInfo to one row of the gift's user list: avatar, nickname, experience and
 * charm levels, an optional medal, a remark, and a remaining-count label. The cycleType field
 * decides whether that label is shown and which format string it uses. Tapping the avatar opens
 * that user's profile by uid. Rows are reused, so visibility is set again on every bind.
 */
package com.lorlarel.xbd.ui.room.gift.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ImageLoader
import app.ui.presenter.ThrottledClickListener700
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.uikit.common.util.string.StringUtil
import com.pelridor.xchat_core.user.bean.UserExcluInfo
import com.pelridor.xchat_core.utils.DisplayUtils
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity
import com.lorlarel.xbd.ui.widget.LevelView

class ZhuanshuGiftDetailsAdapter(list: MutableList<UserExcluInfo>?)
    : BaseQuickAdapter<UserExcluInfo, BaseViewHolder>(R.layout.layout_zhaunshu_giftdetails_item, list)
{

    override fun convert(helper: BaseViewHolder, item: UserExcluInfo) {

        ImageLoader.displayAvatar(mContext,item.avatar,helper.getView(R.id.avatar))

        helper.getView<TextView>(R.id.tv_name).text = item.nick
       // Both sizes are given in dp and converted to pixels for the current screen density, 10 dp
       // and 22 dp.
       helper.getView<LevelView>(R.id.level_view).setLevelSize(
                DisplayUtils.dp2px(mContext, 10),
                DisplayUtils.dp2px(mContext, 22)
        )
        helper.getView<LevelView>(R.id.level_view).setExperLevel(item.experLevel)
        helper.getView<LevelView>(R.id.level_view).setCharmLevel(item.charmLevel)
        // Visibility is set in both branches so that a reused row does not keep a medal from
        // another user.
        if (!StringUtil.isEmpty(item.medalUrl)) {
            helper.getView<ImageView>(R.id.iv_medal).visibility = View.VISIBLE
            ImageLoader.displayUrl( mContext,
                    item.medalUrl,
                    helper.getView<ImageView>(R.id.iv_medal)
            )
        } else {
            helper.getView<ImageView>(R.id.iv_medal).visibility = View.GONE
        }

        helper.getView<TextView>(R.id.tv_desc).text = item.userRemark

        // Value 0 hides the count. Values 1 and 2 show leftoverCount in two different string
        // formats. Any other value leaves the label as the reused row last had it.
        if (item.cycleType ==0)
        {
            helper.getView<View>(R.id.tv_gift_num).visibility=View.GONE
        }else if ( item.cycleType ==1)
        {
            helper.getView<View>(R.id.tv_gift_num).visibility=View.VISIBLE
            helper.getView<TextView>(R.id.tv_gift_num).text= String.format(mContext.getString(R.string.txt_shengyuzhengsonggeshu),item.leftoverCount)
        }else if ( item.cycleType ==2)
        {
            helper.getView<View>(R.id.tv_gift_num).visibility=View.VISIBLE
            helper.getView<TextView>(R.id.tv_gift_num).text= String.format(mContext.getString(R.string.txt_benyueshengyuzhengsonggeshu),item.leftoverCount)
        }

        // A new listener is attached on each bind, replacing the previous one, so the tap uses
        // this item's uid rather than the uid of a row the view showed before.
        helper.getView<ImageView>(R.id.avatar).setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(view: View) {
                NewUserinfoActivity.start(mContext, item.uid)
            }
        })
    }


}
