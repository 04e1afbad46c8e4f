/*
 * Binds chat-room public-screen messages to recycled list rows, choosing one layout per item type
 * and one bind routine in convert: text, face, hint, member entry and best-friend entry. The text
 * and face routines share helpers for avatar, nick colour, bubble background, fans badge, medal
 * and level views, while the entry routine builds a single styled line with icon badges from
 * appendMemberBadges. Bubble images load asynchronously, and each row's view is tagged with the
 * requested URL so a late result for a row already rebound to another message is dropped.
 * addMessages is the append path; it trims the oldest half of the list once it grows past the
 * limit and picks a full or ranged refresh.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter

import app.common.BitmapLoader
import app.common.ImageLoader
import dimens.DimenUtil
import app.face3.FaceAnimFactory
import app.logging.AppLog
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.NinePatch
import android.graphics.drawable.NinePatchDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.pelridor.xchat_core.bean.ChatRoomMessage
import com.pelridor.xchat_core.bean.IMChatRoomMember
import com.pelridor.xchat_core.im.custom.bean.FaceAttachment
import com.pelridor.xchat_core.room.bean.BestFriendAttachment
import com.pelridor.xchat_core.room.face.IFaceCore
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.utils.NinePatchChunk
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.util.util.DensityUtil
import com.pelridor.xchat_framework.util.util.StringUtils
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.widget.CopyIconSpan
import com.lorlarel.xbd.ui.widget.LevelView
import com.lorlarel.xbd.ui.widget.RemoteImageSpan
import com.lorlarel.xbd.utils.image.PictureSelectorHelper
import com.lorlarel.xbd.ui.room.gift.util.DpUtils
class PublicMessageAdapter(context: Context, data: MutableList<ChatRoomMessage>) :
    BaseMultiItemQuickAdapter<ChatRoomMessage, BaseViewHolder>(data) {

    /**
     * One loader shared by every row; loadBubbleBackground issues one request per bind and relies
     * on the view tag, not on cancellation, to ignore stale results.
     */
    private val bitmapLoader: BitmapLoader = BitmapLoader(context)

    /**
     * mContext is assigned here because every bind helper reads it, including for colours, dp
     * conversion and string lookups.
     */
    init {
        mContext = context
        // The numbers registered here must match the branches in convert; a row whose itemType has
        // no branch there gets its layout but is left unbound.
        addItemType(1, R.layout.item_room_chat_text)
        addItemType(2, R.layout.item_room_chat_face)
        addItemType(4, R.layout.item_room_chat_hint_msg)
        addItemType(10, R.layout.item_room_chat_member_in)
        addItemType(100, R.layout.item_room_chat_member_best_friend)
    }

    /**
     * Fills the shared sender header. With a member it uses that member's nick, levels, avatar,
     * pretty-number colour and bubble. Without a member it falls back to the cached login user's
     * levels, avatar and colour but shows an empty nick. If that cache is also empty, levels
     * become -1, the nick is white and no avatar load is started.
     */
    private fun convertUserInfo(holder: BaseViewHolder, message: ChatRoomMessage) {
        val nickTv = holder.getView(R.id.tv_nick) as TextView
        val iv = holder.getView<ImageView>(R.id.iv)
        val llBg = holder.getView(R.id.ly_bg) as LinearLayout
        val levelView = holder.getView<LevelView>(R.id.level_view)
        val ivNewLabel = holder.getView(R.id.iv_new_label) as ImageView
        val imChatRoomMember = message.imChatRoomMember
        val isNewUser: Boolean
        val nick: String
        val experLevel: Int
        val charmLevel: Int
        if (imChatRoomMember == null) {
            val userInfo = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo
            if (userInfo != null) {
                isNewUser = false
                nick = ""
                experLevel = userInfo.experLevel
                charmLevel = userInfo.charmLevel
                val avatar = userInfo.avatar
                loadAvatar(iv, avatar)
                val isVipNo = userInfo.isHasPrettyErbanNo
                setNickColor(isVipNo, nickTv)
            } else {
                isNewUser = false
                nick = ""
                experLevel = -1
                charmLevel = -1
                nickTv.setTextColor(mContext.resources.getColor(R.color.white))
            }
        } else {
            isNewUser = imChatRoomMember.isIs_new_user
            nick = imChatRoomMember.nick
            experLevel = imChatRoomMember.experLevel
            charmLevel = imChatRoomMember.charmLevel
            val avatar = imChatRoomMember.avatar
            loadAvatar(iv, avatar)
            val isVipNo = imChatRoomMember.isHasPrettyErbanNo
            setNickColor(isVipNo, nickTv)
        }
        // With no member the URL is null, so setBubbleBackground applies the default padded
        // background rather than leaving the previous row's bubble.
        setBubbleBackground(llBg, imChatRoomMember?.bubble_url)
        nickTv.text = nick
        // Both branches set the fans state explicitly, so a recycled row never keeps the previous
        // sender's fans badge.
        val solo_fans_user = imChatRoomMember?.solo_fans_user
        solo_fans_user?.run {
            levelView.updateFansInfo(true, solo_fans_user)
        } ?: run {
            levelView.updateFansInfo(false, null)
        }
        levelView.setMedal(imChatRoomMember?.medal_url)
        // Runs last so the label and level views reflect the values chosen by whichever branch
        // above ran.
        setNewLabelAndLevel(ivNewLabel, levelView, isNewUser, experLevel, charmLevel)
    }

    /**
     * 设置昵称颜色
     */
    private fun setNickColor(isPrettyErban: Boolean, nickTv: TextView) {
        // Both colours are set on every call because the TextView is reused across rows;
        // pretty-number holders get the gold colour, everyone else white.
        if (isPrettyErban) {
            nickTv.setTextColor(mContext.resources.getColor(R.color.color_f5b938))
        } else {
            nickTv.setTextColor(mContext.resources.getColor(R.color.white))
        }
    }

    /**
     * An empty URL shows the default avatar at once; a non-empty URL loads remotely with the same
     * drawable as the fallback.
     */
    private fun loadAvatar(iv: ImageView, avatar: String) {
        if (TextUtils.isEmpty(avatar)) {
            ImageLoader.displayResId(mContext, R.drawable.ic_default_avatar, iv)
        } else {
            ImageLoader.displayUrlWithFallback(mContext, avatar, iv, R.drawable.ic_default_avatar)
        }
    }

    /**
     * Binds a text-or-image message. A non-empty imgPath wins over content: the image is shown,
     * the text view is hidden, and any text is not appended. When imgScalePath exists, the
     * thumbnail shows imgPath and a tap previews imgScalePath; otherwise imgPath is used for both,
     * with adaptive sizing. Tail-light icons from the member are then appended to the builder
     * after the content.
     */
    private fun convertTextMessage(holder: BaseViewHolder, message: ChatRoomMessage) {
        val tvContent = holder.getView(R.id.tv_content) as TextView
        val iv = holder.getView(R.id.iv_img) as ImageView
        convertUserInfo(holder, message)
        // The message is stored on the text view's tag so code holding only the view can get back
        // to the bound message.
        tvContent.tag = message
        val content = message.content
        val imgPath = message.imgPath
        val imgScalePath = message.imgScalePath
        val spannableString = SpannableStringBuilder()
        if (StringUtils.isNotEmpty(imgPath)) {
            // Clears the recycled ImageView before the async load so the previous row's picture
            // does not flash in.
            iv.setImageResource(0)
            if (StringUtils.isNotEmpty(imgScalePath)) {
                ImageLoader.displayUrl(mContext, imgPath, iv)
                setImageClickListener(holder, imgScalePath)
            } else {
                ImageLoader.displayUrlAdaptiveSize(mContext, imgPath, iv)
                setImageClickListener(holder, imgPath)
            }
            tvContent.visibility = View.GONE
            iv.visibility = View.VISIBLE
        } else if (StringUtils.isNotEmpty(content)) {
            spannableString.append(content)
            tvContent.visibility = View.VISIBLE
            iv.visibility = View.GONE
        }
        message.imChatRoomMember?.run {
            // Only 7- or 9-character codes reach Color.parseColor, matching its #RRGGBB and
            // #AARRGGBB forms. For example "#FF8800" is used, while "FF8800" (6 characters) falls
            // back to white.
            if (bubble_text_color_code != null && (bubble_text_color_code.length == 7 || bubble_text_color_code.length == 9)) {
                tvContent.setTextColor(Color.parseColor(bubble_text_color_code))
            } else {
                tvContent.setTextColor(mContext.resources.getColor(R.color.white))
            }
            // Each tail-light entry becomes a space followed by a placeholder word whose whole
            // range is covered by a CopyIconSpan, so the icon is drawn in place of the placeholder
            // text.
            taillight_list?.run {
                if (this?.size!! > 0) {
                    for (i in 0 until size) {
                        val message = "gift_placeholder"
                        val ss = SpannableStringBuilder()
                        ss.append(message)
                        val copyIconSpan = CopyIconSpan(mContext, taillight_list[i]?.picUrl, tvContent)
                        // sizeType picks the icon box in dp: 1 gives 18×18, 2 gives 72×18, 3 gives
                        // 83×18 and 4 gives 93×18. Any other value, including a null entry, gives
                        // 16×16.
                        if (taillight_list[i]?.sizeType == 1) {
                            copyIconSpan.setIconWidth(ScreenUtil.dip2px(18f))
                            copyIconSpan.setIconHeight(ScreenUtil.dip2px(18f))
                        } else if (taillight_list[i]?.sizeType == 2) {
                            copyIconSpan.setIconWidth(ScreenUtil.dip2px(72f))
                            copyIconSpan.setIconHeight(ScreenUtil.dip2px(18f))
                        } else if (taillight_list[i]?.sizeType == 3) {
                            copyIconSpan.setIconWidth(ScreenUtil.dip2px(83f))
                            copyIconSpan.setIconHeight(ScreenUtil.dip2px(18f))
                        } else if (taillight_list[i]?.sizeType == 4) {
                            copyIconSpan.setIconWidth(ScreenUtil.dip2px(93f))
                            copyIconSpan.setIconHeight(ScreenUtil.dip2px(18f))
                        } else {
                            copyIconSpan.setIconWidth(ScreenUtil.dip2px(16f))
                            copyIconSpan.setIconHeight(ScreenUtil.dip2px(16f))
                        }
                        ss.setSpan(copyIconSpan, 0, ss.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.append(" ")
                        spannableString.append(ss)
                    }
                }
            }
        }
        // Assigning an empty string when nothing was built clears text left from a previously
        // bound message.
        if (TextUtils.isEmpty(spannableString.toString())) {
            tvContent.text = ""
        } else {
            tvContent.text = spannableString
        }
    }

    /**
     * Fetches the bubble bitmap and applies it only if the view's tag still equals this URL,
     * because the row may have been rebound while loading. The background is replaced only when
     * the bitmap carries a valid nine-patch chunk. The drawable's paddings come from deserialising
     * that same chunk, so the bubble image defines the content inset.
     */
    private fun loadBubbleBackground(bubbleUrl: String, view: View) {
        bitmapLoader.loadBitmap(bubbleUrl) { bitmap ->
            if (view.getTag(R.id.ly_bg) != bubbleUrl) return@loadBitmap
            val ninePatchChunk = bitmap.ninePatchChunk
            if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
                val ninePatchDrawable = NinePatchDrawable(
                    mContext.resources,
                    bitmap,
                    ninePatchChunk,
                    NinePatchChunk.deserialize(ninePatchChunk).mPaddings,
                    null
                )
                view.setBackground(ninePatchDrawable)
            }
        }
    }

    /**
     * Sets the tag before anything else so any in-flight load for an earlier URL fails its tag
     * check. An empty URL gives 8dp horizontal and 7dp vertical padding with the default rounded
     * shape. A non-empty URL zeroes the padding and leaves the background and its padding to the
     * nine-patch loaded later.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setBubbleBackground(view: View, bubbleUrl: String?) {
        view.setTag(R.id.ly_bg, bubbleUrl)
        if (TextUtils.isEmpty(bubbleUrl)) {
            view.setPadding(
                DensityUtil.dip2px(mContext, 8f),
                DensityUtil.dip2px(mContext, 7f),
                DensityUtil.dip2px(mContext, 8f),
                DensityUtil.dip2px(mContext, 7f)
            )
            view.background = mContext.resources
                .getDrawable(R.drawable.shape_2b050505_right_top_bottom_10dp)
        } else {
            view.setPadding(
                DensityUtil.dip2px(mContext, 0f),
                DensityUtil.dip2px(mContext, 0f),
                DensityUtil.dip2px(mContext, 0f),
                DensityUtil.dip2px(mContext, 0f)
            )
            loadBubbleBackground(bubbleUrl!!, view)
        }
    }

    /**
     * A new user shows the label and has charm level forced to 0, and setExperLevel is not called
     * in that branch. Otherwise the label is hidden and both levels come from the caller, which
     * may pass -1 when no user data exists.
     */
    private fun setNewLabelAndLevel(ivNewLabel: ImageView, levelView: LevelView, isNewUser: Boolean, experLevel: Int, charmLevel: Int) {
        if (isNewUser) {
            ivNewLabel.visibility = View.VISIBLE
            ivNewLabel.setImageResource(R.mipmap.mengxin)
            levelView.setCharmLevel(0)
        } else {
            levelView.setCharmLevel(charmLevel)
            levelView.setExperLevel(experLevel)
            ivNewLabel.visibility = View.GONE
        }
    }

    /**
     * Builds the one-line member-entry notice. With enter_room_type 0 and a car name, the line is
     * badges, nick, the driving text, the car name in quotes and the arrival tip. With
     * enter_room_type 0 and no car, it is badges, nick and the tip. Any other type, including a
     * null member, gives badges (only when a member exists), nick and the recommendation text.
     */
    private fun convertRecommendMessage(holder: BaseViewHolder, message: ChatRoomMessage) {
        val tvContent = holder.getView(R.id.tv_content) as TextView
        if (message == null) return
        tvContent.tag = message
        val imChatRoomMember = message.imChatRoomMember
        var carName: String? = null
        var nick: String? = null
        if (imChatRoomMember != null) {
            carName = imChatRoomMember.car_name
        }
        if (imChatRoomMember != null) {
            nick = imChatRoomMember.nick
        }
        // A null member always falls into the last branch, so the first two branches may use
        // imChatRoomMember without null checks.
        val showEnter = imChatRoomMember != null && imChatRoomMember.enter_room_type == 0L
        val veryRicherColor = R.color.color_f5b938
        if (showEnter) {
            if (!TextUtils.isEmpty(carName)) {
                val spannableString = SpannableStringBuilder("")
                appendMemberBadges(spannableString, tvContent, imChatRoomMember)
                spannableString.append(nick)
                if (imChatRoomMember.account != null && nick != null) {
                    spannableString.setSpan(ForegroundColorSpan(mContext.resources.getColor(if (!imChatRoomMember.isHasPrettyErbanNo) R.color.white else veryRicherColor)), 0, nick?.length!!, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                spannableString.append(mContext.getString(R.string.driving)).append("“")
                spannableString.append(carName)
                // The span covers exactly the car name just appended: with a builder length of 20
                // after appending "Cab", it runs from 17 to 20.
                spannableString.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.color_ffd800)), spannableString.length - carName?.length!!, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.append("” ").append(mContext.getString(R.string.come_msg_tip_not_car))
                tvContent.text = spannableString
            } else {
                val spannableString = SpannableStringBuilder("")
                appendMemberBadges(spannableString, tvContent, imChatRoomMember)
                spannableString.append(nick)
                // A null nick is appended through the builder's null handling, while the span end
                // is taken as 0 in that case.
                spannableString.setSpan(ForegroundColorSpan(mContext.resources.getColor(if (!imChatRoomMember.isHasPrettyErbanNo) R.color.white else veryRicherColor)), 0, if (nick == null) 0 else nick.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.append("  ").append(mContext.getString(R.string.come_msg_tip_not_car))
                tvContent.text = spannableString
            }
        } else {
            val spannableString = SpannableStringBuilder("")
            if (imChatRoomMember != null) appendMemberBadges(spannableString, tvContent, imChatRoomMember)
            // Appends an empty string for a null nick, so the builder never receives null on this
            // branch.
            spannableString.append(nick ?: "")

            spannableString.setSpan(ForegroundColorSpan(mContext.resources.getColor(if (imChatRoomMember == null || !imChatRoomMember.isHasPrettyErbanNo) R.color.white else veryRicherColor)), 0, if (nick == null) 0 else nick.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.append("  ").append(mContext.getString(R.string.by_recommendation))
            tvContent.text = spannableString
        }
    }

    /**
     * Binds a face (emoji result) message entirely from the FaceAttachment for nick, colour,
     * levels and avatar; only the fans badge and medal come from the member, and both are cleared
     * when there is none. flContent is emptied first because the row is recycled and its face
     * views are rebuilt on every bind.
     */
    private fun convertFaceMessage(holder: BaseViewHolder, message: ChatRoomMessage) {
        val flContent = holder.getView(R.id.fl_content) as FrameLayout
        val iv = holder.getView(R.id.iv) as ImageView
        val levelView = holder.getView(R.id.level_view) as LevelView
        val ivNewLabel = holder.getView(R.id.iv_new_label) as ImageView
        val tvNick = holder.getView(R.id.tv_nick) as TextView
        val faceAttachment = (message.attachment as FaceAttachment)
        flContent.removeAllViews()
        tvNick.text = faceAttachment.nick
        val isPrettyErbanNo = faceAttachment.isHasPrettyErbanNo
        setNickColor(isPrettyErbanNo, tvNick)
        // The bubble case gets 8dp horizontal and 12dp vertical padding, and the plain case 0dp
        // and 7dp. Both are captured again below before setBubbleBackground resets them.
        if (faceAttachment.bubbleUrl != null && faceAttachment.bubbleUrl != "") {
            flContent.setPadding(
                DensityUtil.dip2px(mContext, 8f),
                DensityUtil.dip2px(mContext, 12f),
                DensityUtil.dip2px(mContext, 8f),
                DensityUtil.dip2px(mContext, 12f)
            )
        } else {
            flContent.setPadding(
                DensityUtil.dip2px(mContext, 0f),
                DensityUtil.dip2px(mContext, 7f),
                DensityUtil.dip2px(mContext, 0f),
                DensityUtil.dip2px(mContext, 7f)
            )
        }
        setNewLabelAndLevel(ivNewLabel, levelView, faceAttachment.isIs_new_user, faceAttachment.experLevel, faceAttachment.charmLevel)
        message.imChatRoomMember?.run {
            val solo_fans_user = message.imChatRoomMember.solo_fans_user
            if (solo_fans_user != null) {
                levelView.updateFansInfo(true, solo_fans_user)
            } else {
                levelView.updateFansInfo(false, null)
            }
            levelView.setMedal(message.imChatRoomMember.medal_url)
        } ?: run {
            levelView.updateFansInfo(false, null)
            levelView.setMedal(null)
        }
        val avatar = faceAttachment.avatar
        loadAvatar(iv, avatar)
        val faceReceiveInfos = faceAttachment.faceReceiveInfos
        val faceCount = faceReceiveInfos.size
        // Each receive info gets its own vertical LinearLayout in flContent. An info is skipped
        // when it has a non-null result list that is empty, or when its face id is unknown to the
        // face core. A null result list is not skipped and goes to the animation branch.
        for (i in 0 until faceCount) {
            val faceReceiveInfo = faceReceiveInfos[i]
            val faceInfo = CoreManager.getCore(IFaceCore::class.java).findFaceInfoById(faceReceiveInfo.faceId)
            if (faceReceiveInfo.resultIndexes != null && (faceReceiveInfo.resultIndexes.size <= 0 || faceInfo == null)) {
                continue
            }
            val ll = LinearLayout(mContext)
            ll.orientation = LinearLayout.VERTICAL
            val padding = DimenUtil.dp2px(mContext, 5f)
            val llLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            llLayoutParams.gravity = Gravity.CENTER
            llLayoutParams.setMargins(padding, 0, padding, 0)
            ll.layoutParams = llLayoutParams
            flContent.addView(ll)
            val horizontalLl = LinearLayout(mContext)
            horizontalLl.orientation = LinearLayout.HORIZONTAL
            val horizontalLlParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            horizontalLlParams.gravity = Gravity.CENTER_VERTICAL
            horizontalLl.layoutParams = horizontalLlParams
            // With results, each index becomes a 35dp static image. Face id 17 with more than one
            // result uses 22dp cropped images with margins, and face id 23 stretches to fill with
            // vertical margins.
            if (faceReceiveInfo.resultIndexes != null && faceReceiveInfo.resultIndexes.size > 0) {
                for (j in faceReceiveInfo.resultIndexes) {
                    val faceIv = ImageView(mContext)
                    faceIv.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    var layoutParams = LinearLayout.LayoutParams(
                        DpUtils.dp2px(mContext, 35.0),
                        DpUtils.dp2px(mContext, 35.0)
                    )
                    layoutParams.gravity = Gravity.CENTER
                    if (faceInfo.id == 17 && faceReceiveInfo.resultIndexes.size > 1) {
                        layoutParams = LinearLayout.LayoutParams(
                            DpUtils.dp2px(mContext, 22.0),
                            DpUtils.dp2px(mContext, 22.0)
                        )
                        layoutParams.setMargins(0, padding, padding, padding)
                        faceIv.scaleType = ImageView.ScaleType.CENTER_CROP
                    } else if (faceInfo.id == 23) {
                        faceIv.scaleType = ImageView.ScaleType.FIT_XY
                        layoutParams.setMargins(0, padding, 0, padding)
                    }
                    faceIv.layoutParams = layoutParams
                    horizontalLl.addView(faceIv)
                    //加载静态图
                    ImageLoader.displayUrl(mContext, faceInfo.getFacePath(j), faceIv)
                }
                // setBubbleBackground overwrites padding with its own values, so the padding
                // chosen above is saved here and restored right after the bubble is applied.
                val pl = flContent.paddingLeft
                val pt = flContent.paddingTop
                val pr = flContent.paddingRight
                val pb = flContent.paddingBottom
                setBubbleBackground(flContent, faceAttachment.bubbleUrl)
                flContent.setPadding(pl, pt, pr, pb)
            } else {
                // Without results, the face plays as a 60dp one-shot animation started
                // immediately, and the container background becomes transparent.
                val layoutarms = LinearLayout.LayoutParams(DpUtils.dp2px(mContext, 60.0), DpUtils.dp2px(mContext, 60.0))
                layoutarms.gravity = Gravity.CENTER
                val faceIv = ImageView(mContext)
                faceIv.scaleType = ImageView.ScaleType.FIT_CENTER
                faceIv.layoutParams = layoutarms
                horizontalLl.addView(faceIv)

                //加载gif图
                val animationDrawable = FaceAnimFactory.createSilentFaceAnimation(
                    faceReceiveInfo,
                    mContext,
                    DpUtils.dp2px(mContext, 60.0),
                    DpUtils.dp2px(mContext, 60.0)
                )
                if (animationDrawable != null) {
                    faceIv.setImageDrawable(animationDrawable)
                    animationDrawable.isOneShot = true
                    animationDrawable.start()
                    flContent.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
                } else {
                    // When no animation can be built, the loop moves on before horizontalLl is
                    // attached, so the vertical layout already added to flContent stays empty.
                    continue
                }
            }
            ll.addView(horizontalLl)
        }
    }

    /**
     * Shows the hint text and colours its first five characters only when the content is longer
     * than five. For example "Hello world" gets "Hello" in yellow, while a content of exactly five
     * characters stays uncoloured.
     */
    private fun convertHintMessage(holder: BaseViewHolder, message: ChatRoomMessage) {
        val tvContent = holder.getView(R.id.tv_content) as TextView
        val spannableString = SpannableStringBuilder(message.content)
        val yellowSpan = ForegroundColorSpan(
            mContext.resources.getColor(R.color.color_ffb300))
        if (message.content.length>5) {
            spannableString.setSpan(yellowSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tvContent.text = spannableString
    }

    /**
     * Called on every image bind, so it replaces the listener left by the recycled row's previous
     * message. The tap wraps the URL in a single LocalMedia and opens the preview at index 0.
     */
    private fun setImageClickListener(holder: BaseViewHolder, imgUrl: String) {
        val view = holder.getView(R.id.iv_img) as View
        view.setOnClickListener {
            val medias: ArrayList<LocalMedia> = ArrayList()
            val localMedia = LocalMedia()
            localMedia.setPath(imgUrl)
            medias.add(localMedia)
            PictureSelectorHelper.openPreview2(mContext, 0, medias)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addMessages(newData: List<ChatRoomMessage>) {
        var isNeedObv = false
        if (mData.size == 0) {
            isNeedObv = true
        }
        mData.addAll(newData)
        try {
            // Trims at most once per call. 290 items plus 20 makes 310, which is over 300, so the
            // first 150 are removed and 160 remain. A batch of 500 added to an empty list leaves
            // 350, still over the limit until the next call.
            if (mData.size > DEFAULT_DATA_SIZE) {
                // The sublist is copied because it is a view over mData itself. removeAll matches
                // by equality, so any later message equal to one of the first 150 is removed as
                // well.
                mData.removeAll(
                    ArrayList(mData.subList(0, DEFAULT_DELETE_DATA_SIZE))
                )
                isNeedObv = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.error("messageView", " add data limit fail = ${e.message}")
        }
        if (isNeedObv) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(
                mData.size - newData.size + headerLayoutCount,
                newData.size
            )
        }
    }

    /**
     * Dispatches on itemType using the numbers registered in init; types 1, 2, 4, 10 and 100 each
     * have one bind routine.
     */
    override fun convert(helper: BaseViewHolder, item: ChatRoomMessage) {
        AppLog.debug("公屏列表itemtype = ${item.itemType}")
        when (item.itemType) {
            1 -> convertTextMessage(helper, item)
            2 -> convertFaceMessage(helper, item)
            4 -> convertHintMessage(helper, item)
            10 -> convertRecommendMessage(helper, item)
            100 -> convertBestFriendMessage(helper, item)
        }
    }

    /**
     * Builds the best-friend entry line: the friend's nick in colour, the rank and title text, the
     * mic user's nick in the same colour, then the room-entry text. The second span starts after
     * the first nick and the rank text: with "Ann" (3) and rank " 的 1-Pal " (9), the span on "Bob
     * " runs from 12 to 16, trailing space included.
     */
    fun convertBestFriendMessage(helper: BaseViewHolder, chatRoomMessage: ChatRoomMessage) {
        val tvContent = helper.getView(R.id.tv_content) as TextView
        val bestFriend = (chatRoomMessage.attachment as BestFriendAttachment)
        val greatFriendNick = bestFriend.greatFriendNick
        val rank = " 的 " + bestFriend.greatFriendRank + "-" + bestFriend.greatFriendTitle + " "
        val nick = bestFriend.micNick + " "
        val color1 = R.color.color_FFD143
        val spannableString = SpannableStringBuilder(greatFriendNick)
        spannableString.setSpan(ForegroundColorSpan(mContext.resources.getColor(color1)), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.append(rank)
        spannableString.append(nick)
        spannableString.setSpan(ForegroundColorSpan(mContext.resources.getColor(color1)), greatFriendNick.length + rank.length, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.append(mContext.getString(R.string.enter_the_room))
        tvContent.text = spannableString
    }

    /**
     * Appends icon badges to the builder, each as a placeholder word fully covered by an icon span
     * and followed by a space. A new user gets only the newbie icon. Everyone else may get, in
     * order, the level icon, charm icon, fans badge and medal, each added only when its data is
     * present. Each span range is computed as the builder length minus the placeholder length:
     * "level_placeholder" appended to an empty builder gives 0 to 17.
     */
    private fun appendMemberBadges(spannableString: SpannableStringBuilder, tvContent: TextView, imChatRoomMember: IMChatRoomMember) {
        if (imChatRoomMember.is_new_user) {
            spannableString.append("label_placeholder")
            val copyIconSpan1 = CopyIconSpan(mContext, R.mipmap.mengxin)
            copyIconSpan1.setIconWidth(mContext.resources.getDimensionPixelOffset(R.dimen.newbie_icon_width))
            copyIconSpan1.setIconHeight(mContext.resources.getDimensionPixelOffset(R.dimen.newbie_icon_height))
            val span1start = spannableString.toString().length - "label_placeholder".length
            val span1end = spannableString.toString().length
            spannableString.setSpan(copyIconSpan1, span1start, span1end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.append(" ")
        } else {
            // Looks up the drawable by name, so level 12 resolves "lv12". getIdentifier returns 0
            // when no such drawable exists, and that case adds no badge.
            val levelResId = mContext.resources
                .getIdentifier("lv" + imChatRoomMember.experLevel, "drawable", mContext.packageName)
            if (imChatRoomMember.experLevel > 0 && levelResId > 0) {
                spannableString.append("level_placeholder")
                val levelIconSpan = CopyIconSpan(mContext, levelResId)
                levelIconSpan.setIconWidth(mContext.resources.getDimensionPixelOffset(R.dimen.charm_icon_width))
                levelIconSpan.setIconHeight(mContext.resources.getDimensionPixelOffset(R.dimen.charm_icon_height))
                val span1startLevel = spannableString.toString().length - "level_placeholder".length
                val span1endLevel = spannableString.toString().length
                spannableString.setSpan(levelIconSpan, span1startLevel, span1endLevel, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.append(" ")
            }
            val charmLevelResId =
                mContext.resources.getIdentifier("ml" + imChatRoomMember.charmLevel, "drawable", mContext.packageName)
            if (imChatRoomMember.charmLevel > 0 && charmLevelResId > 0) {
                spannableString.append("charmLevel_placeholder")

                val chamIconSpan = CopyIconSpan(mContext, charmLevelResId)
                chamIconSpan.setIconWidth(mContext.resources.getDimensionPixelOffset(R.dimen.charm_icon_width))
                chamIconSpan.setIconHeight(mContext.resources.getDimensionPixelOffset(R.dimen.charm_icon_height))
                val span1startCharm = spannableString.toString().length - "charmLevel_placeholder".length
                val span1endCharm = spannableString.toString().length
                spannableString.setSpan(chamIconSpan, span1startCharm, span1endCharm, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.append(" ")
            }
            // The fans badge is a remote image span given the text view, the picture URL and the
            // fans nick; its height matches the charm icons.
            if (imChatRoomMember.solo_fans_user != null) {
                spannableString.append("fansLevel_placeholder")
                val fansSpan = RemoteImageSpan(
                    mContext,
                    imChatRoomMember.solo_fans_user.picUrl,
                    tvContent,
                    imChatRoomMember.solo_fans_user.fansNick
                )
                fansSpan.setWidth(-1)
                fansSpan.setHeight(mContext.resources.getDimensionPixelOffset(R.dimen.charm_icon_height))
                val span1startFans = spannableString.toString().length - "fansLevel_placeholder".length
                val span1endFans = spannableString.toString().length
                spannableString.setSpan(fansSpan, span1startFans, span1endFans, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.append(" ")
            }
            if (StringUtils.isNotEmpty(imChatRoomMember.medal_url)) {
                spannableString.append("medal_placeholder")

                val medalSpan = CopyIconSpan(mContext, imChatRoomMember.medal_url)
                medalSpan.setIconWidth(mContext.resources.getDimensionPixelOffset(R.dimen.medal_icon_width))
                medalSpan.setIconHeight(mContext.resources.getDimensionPixelOffset(R.dimen.medal_icon_height))
                val span1startMedal = spannableString.toString().length - "medal_placeholder".length
                val span1endMedal = spannableString.toString().length
                spannableString.setSpan(medalSpan, span1startMedal, span1endMedal, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.append(" ")
            }
        }
    }

    companion object {
        /**
         * The list is trimmed once it exceeds DEFAULT_DATA_SIZE, and each trim drops
         * DEFAULT_DELETE_DATA_SIZE of the oldest items.
         */
        private const val DEFAULT_DATA_SIZE = 300
        private const val DEFAULT_DELETE_DATA_SIZE = 150
    }

}
