/*
 * Shows one user line for public messages: an avatar, a nickname in a NameTextView, and the same
 * LevelBrandStyle1View and LevelBrandStyle2View badge rows, with the badge setters forwarding to
 * those rows. setMember and setUserInfo map a chat room member or a user profile onto these
 * setters. Each badge is hidden when its field is null, empty or zero, and the name shines only
 * when isHasPrettyErbanNo is true.
 */
package com.lorlarel.xbd.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PublicMessageItemBinding
import app.common.ImageLoader
import com.pelridor.xchat_core.bean.IMChatRoomMember
import com.pelridor.xchat_core.user.bean.MedalInfo
import com.pelridor.xchat_core.user.bean.UserInfo
import app.util.ListUtils
/**
 * 公告样式显示用户信息的view
 */
class PublicMessageItemUserView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding =
        PublicMessageItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setFansInfo(picUrl: String?, fansNick: String?) {
        binding.levelBrandStyle1.setFansInfo(picUrl, fansNick)
    }

    fun setNickname(nickname: String?, hasPrettyErbanNo: Boolean) {
        // A null nickname shows empty text. Shine is set on every call, so a row that is set again
        // drops the sweep when the flag is false.
        binding.nameText.text = nickname ?: ""
        binding.nameText.setShine(hasPrettyErbanNo)
    }

    fun setAvatarUrl(url: String?) {
        // A null or empty URL leaves the previously loaded avatar in place rather than clearing
        // it.
        if (!url.isNullOrEmpty()) {
            ImageLoader.displayAvatar(context, url, binding.avatar)
        }
    }

    fun setCharmLeve(level: Int) {
        binding.levelBrandStyle1.setCharmLeve(level)
    }

    fun setGlory1Leve(url: String?) {
        binding.levelBrandStyle2.setGlory1Leve(url)
    }

    fun setGlory2Leve(url: String?) {
        binding.levelBrandStyle2.setGlory2Leve(url)
    }

    fun setGlory3Leve(url: String?) {
        binding.levelBrandStyle2.setGlory3Leve(url)
    }

    fun setGloryListLeve(medalList: List<MedalInfo>?) {
        // Visibility is assigned before setMedals so that the medal images, which copy their
        // container's visibility, come up shown.
        binding.levelBrandStyle2.run {
            visibility = if (ListUtils.isEmpty(medalList)) GONE else VISIBLE
            setMedals(medalList)
        }
    }

    fun setMember(member: IMChatRoomMember?) {
        setAvatarUrl(member?.avatar)
        member?.nick.run {
            setNickname(member?.nick, member?.isHasPrettyErbanNo == true)
        }
        setVipLeve(member?.vip_url)
        setWealthLeve(member?.experLevel ?: 0)
        setCharmLeve(member?.charmLevel ?: 0)
        setFansInfo(member?.solo_fans_user?.picUrl, member?.solo_fans_user?.fansNick)
        // The == true comparison turns a null flag into false.
        setRookieLeve(member?.is_new_user == true)
        setGloryListLeve(member?.medal_list)
    }

    /**
     * Changes only the text; the shine state set by setNickname stays as it was.
     */
    fun setName(name: String?) {
        binding.nameText.text = name ?: ""
    }

    fun setRookieLeve(rookieLeve: Boolean) {
        binding.levelBrandStyle1.setRookieLeve(rookieLeve)
    }

    fun setUserInfo(info: UserInfo?) {
        setAvatarUrl(info?.avatar)
        info?.nick.run {
            setNickname(info?.nick, info?.isHasPrettyErbanNo == true)
        }
        setVipLeve(info?.vipUrl)
        setWealthLeve(info?.experLevel ?: 0)
        setCharmLeve(info?.charmLevel ?: 0)
        setFansInfo(info?.soloFansUserInfo?.picUrl, info?.soloFansUserInfo?.fansNick)
        setRookieLeve(info?.isSevenDayStatus == true)
        setGloryListLeve(info?.medalList)
    }

    fun setVipLeve(leve: String?) {
        binding.levelBrandStyle1.setVipLeve(leve)
    }

    fun setWealthLeve(level: Int) {
        binding.levelBrandStyle1.setWealthLeve(level)
    }
}
