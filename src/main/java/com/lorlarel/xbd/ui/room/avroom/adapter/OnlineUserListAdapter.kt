/*
 * Binds one online chat member per row, showing avatar, gender icon, highlighted name, level
 * badges and an optional car image, and skips rows whose chatRoomMember is null. The mode field,
 * set through setMode, decides whether a row shows the on-mic marker or the owner/admin marker.
 * Mode is read at bind time, so a change shows only on rows bound after it. Tapping the avatar
 * opens a profile dialog for that account. Tapping the car passes the car's URLs to the listener
 * registered with setCarClickListener, if one is set.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.common.ImageLoader
import app.ui.presenter.ThrottledClickListener700
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.room.bean.OnlineChatMember
import com.pelridor.xchat_framework.util.AppLogger
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.common.widget.CircleImageView
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog
import com.lorlarel.xbd.ui.widget.LevelBrandStyle1View
import com.lorlarel.xbd.ui.widget.NameTextView

class OnlineUserListAdapter(private val context: Context) :
    BaseQuickAdapter<OnlineChatMember, BaseViewHolder>(R.layout.layout_onlineuserlist_item) {
    /**
     * Optional callback for car taps; while it is null, taps on the car image do nothing.
     */
    private var carClickListener: CarClickListener? = null

    // 0：显示上麦标识；1：显示房主/管理员标识
    private var mode = 0


    override fun convert(helper: BaseViewHolder, item: OnlineChatMember) {
        val member = item.chatRoomMember
        if (member != null) {
            ImageLoader.displayAvatar(context,member.avatar,helper.getView(R.id.avatar))
            // A gender value of 1 selects the boy icon; any other value selects the female icon.
            helper.getView<ImageView>(R.id.iv_sex).setImageResource(if (member.gender == 1) R.drawable.msg_boy else R.drawable.icon_female)
            helper.getView<NameTextView>(R.id.tv_name).setText(member.nick)
            helper.getView<NameTextView>(R.id.tv_name).setShine(member.isHasPrettyErbanNo)
            AppLogger.log("在线列表 name = " + member.nick + "  ishas = " + member.isHasPrettyErbanNo)
            // Each branch shows one marker and hides the other; a mode value other than 0 or 1
            // changes neither view.
            when (mode) {
                0 -> {
                    helper.getView<ImageView>(R.id.iv_up_mic).setVisibility(if (item.isOnMic) View.VISIBLE else View.GONE)
                    helper.getView<ImageView>(R.id.iv_is_admin).setVisibility(View.GONE)
                }

                1 -> {
                    helper.getView<ImageView>(R.id.iv_is_admin).setVisibility(View.VISIBLE)
                    // In mode 1 every member gets a marker: the owner icon when isRoomOwer is
                    // true, otherwise the admin icon.
                    helper.getView<ImageView>(R.id.iv_is_admin)
                        .setImageResource(if (item.isRoomOwer) R.drawable.icon_user_list_room_owner else R.drawable.icon_admin_logo)
                    helper.getView<ImageView>(R.id.iv_up_mic).setVisibility(View.GONE)
                }
            }
            helper.getView<LevelBrandStyle1View>(R.id.level_view).setVipLeve(member.vip_url)
            helper.getView<LevelBrandStyle1View>(R.id.level_view).setCharmLeve(member.charm_level)
            helper.getView<LevelBrandStyle1View>(R.id.level_view).setWealthLeve(member.exper_level)

            // The car view is hidden when car_pic is null or empty, and the image load below is
            // skipped in the same case.
            helper.getView<ImageView>(R.id.iv_car)
                .setVisibility(if (TextUtils.isEmpty(member.car_pic)) View.GONE else View.VISIBLE)
            if (!TextUtils.isEmpty(member.car_pic)) {
                ImageLoader.displayUrlWithFallback(context,member.car_pic, helper.getView(R.id.iv_car),R.drawable.default_occupation)

            }
            // Listeners are set again on every bind, so the member captured in the click handler
            // always matches the row this recycled view currently shows.
            helper.getView<CircleImageView>(R.id.avatar).setOnClickListener(object: ThrottledClickListener700() {

                override fun onThrottledClick(view: View) {
                    val account = member.account
                    // Opens the profile dialog for this member, passing the account as a numeric
                    // id.
                    UserProfileDialog(context, account.toLong()).show()
                }
            })
            helper.getView<ImageView>(R.id.iv_car).setOnClickListener(object: ThrottledClickListener700() {

                override fun onThrottledClick(view: View) {
                    // The listener field is read when the click happens, so a listener registered
                    // after binding still receives taps.
                    if (carClickListener != null) carClickListener!!.onCarClick(
                        member.car_url,
                        member.car_video_url
                    )
                }

            })
        }
    }

    fun setCarClickListener(listener: CarClickListener?) {
        carClickListener = listener
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    interface CarClickListener {
        fun onCarClick(carUrl: String?, carVideoUrl: String?)
    }
}
