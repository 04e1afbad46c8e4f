/*
 * Gives one container for a user's identity badges: it inflates a layout holding a
 * LevelBrandStyle1View for the leading level, VIP, fans and rookie marks, and a
 * LevelBrandStyle2View for up to three trailing medals. Each setter forwards to one of those two
 * views. setMember and setUserInfo take a chat room member or a user profile and map its fields
 * onto the same setters, with empty fallbacks, so a null argument hides every badge.
 */
package com.lorlarel.xbd.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LayoutLevelBrandBinding
import com.pelridor.xchat_core.bean.IMChatRoomMember
import com.pelridor.xchat_core.user.bean.MedalInfo
import com.pelridor.xchat_core.user.bean.UserInfo
import app.util.ListUtils
class LeveBrandView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's children become direct children of this
     * ConstraintLayout.
     */
    private val binding =
        LayoutLevelBrandBinding.inflate(LayoutInflater.from(context), this, true)

    fun setFansInfo(picUrl: String?, fansNick: String?) {
        binding.levelBrandStyle1View.setFansInfo(picUrl, fansNick)
    }

    fun setCharmLeve(level: Int) {
        binding.levelBrandStyle1View.setCharmLeve(level)
    }

    fun setGlory1Leve(url: String?) {
        binding.levelBrandStyle2View.setGlory1Leve(url)
    }

    fun setGlory2Leve(url: String?) {
        binding.levelBrandStyle2View.setGlory2Leve(url)
    }

    fun setGlory3Leve(url: String?) {
        binding.levelBrandStyle2View.setGlory3Leve(url)
    }

    /**
     * The container's visibility is set before setMedals because each medal image copies the
     * container's visibility when it is shown. An empty list hides the whole medal row.
     */
    fun setGloryListLeve(medalList: List<MedalInfo>?) {
        binding.levelBrandStyle2View.run {
            visibility = if (ListUtils.isEmpty(medalList)) GONE else VISIBLE
            setMedals(medalList)
        }
    }

    fun setMember(member: IMChatRoomMember?) {
        setVipLeve(member?.vip_url)
        setWealthLeve(member?.experLevel ?: 0)
        setCharmLeve(member?.charmLevel ?: 0)
        setFansInfo(member?.solo_fans_user?.picUrl, member?.solo_fans_user?.fansNick)
        setRookieLeve(member?.is_new_user ?: false)
        setGloryListLeve(member?.medal_list)
    }

    fun setRookieLeve(rookieLeve: Boolean) {
        binding.levelBrandStyle1View.setRookieLeve(rookieLeve)
    }

    fun setUserInfo(info: UserInfo?) {
        setVipLeve(info?.vipUrl)
        setWealthLeve(info?.experLevel ?: 0)
        setCharmLeve(info?.charmLevel ?: 0)
        setFansInfo(info?.soloFansUserInfo?.picUrl, info?.soloFansUserInfo?.fansNick)
        setRookieLeve(info?.isSevenDayStatus ?: false)
        setGloryListLeve(info?.medalList)
    }

    fun setVipLeve(leve: String?) {
        binding.levelBrandStyle1View.setVipLeve(leve)
    }

    fun setWealthLeve(level: Int) {
        binding.levelBrandStyle1View.setWealthLeve(level)
    }
}
