/*
 * Binds each PostsInfo into a layout_item_posts row: circle avatar and name, author avatar and
 * nick with a grey suffix, an optional title and text, zero, one or several pictures, like and
 * comment counts, and a pinned badge. Every visibility is set in both branches because rows are
 * recycled and would otherwise keep the previous post's state. Row taps and like taps go to a
 * PostActionListener, which owns the like state. Picture and circle taps open activities directly,
 * and topType, set from outside, decides whether the pinned badge may appear.
 */
package com.lorlarel.xbd.ui.find.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.find.PostsInfo
import com.pelridor.xchat_framework.util.util.DensityUtil
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.find.activity.MoCircleThemePostsListActivity
import com.lorlarel.xbd.ui.find.activity.PostsDetailsActivity
import com.lorlarel.xbd.ui.find.view.PostsImageView

class MoPostListAdapter : BaseQuickAdapter<PostsInfo, BaseViewHolder>(R.layout.layout_item_posts) {

    /**
     * Stored for later binds only; nothing is refreshed here, so rows already on screen change
     * only once they are bound again.
     */
    fun setTopType(topType: Int) {
        this.topType = topType
    }

    /**
     * Only the value 1 lets the iv_topping badge show, and only for posts whose isTopOfficialFlag
     * is set; the default 0 keeps it hidden.
     */
    private var topType = 0

    /**
     * The adapter never changes isLikeFlag or likes itself, so the implementer must update the
     * item and rebind it for the next tap to take the other branch.
     */
    interface PostActionListener {
        fun onItemClick(view: View, position: Int, info: PostsInfo)
        fun onLikeClick(postId: Int, position: Int)
        fun onUnlikeClick(postId: Int, position: Int)
    }

    /**
     * Null until setOnItemActionListener is called; until then, row taps and like taps are
     * silently dropped.
     */
    private var listener: PostActionListener? = null

    fun setOnItemActionListener(listener: PostActionListener) {
        this.listener = listener
    }

    /**
     * A null item leaves every view as the recycled holder had it.
     */
    override fun convert(helper: BaseViewHolder, item: PostsInfo?) {
        val nickView = helper.getView<TextView>(R.id.tv_user_nick)
        item?.let { info ->
            ImageLoader.displayUrlCenteredWithFallback(
                mContext,
                info.moBarAvatar,
                helper.getView(R.id.iv_circle_rounded),
                R.drawable.default_occupation
            )
            (helper.getView<View>(R.id.tv_circle_name) as TextView).text = info.moBarNick
            ImageLoader.displayAvatar(
                mContext,
                info.avatar,
                helper.getView(R.id.iv_user_avatar)
            )
            // The grey span always covers the last three characters, whatever the length of
            // txt_fabule; with nick "Amy" and a three-character suffix the text is 8 long and the
            // span runs from 5 to 8, exactly the suffix.
            val nick = info.nick + "  " + mContext.getString(R.string.txt_fabule)
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(nick)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#999999"))
            spannableStringBuilder
                .setSpan(
                    colorSpan,
                    nick.length - 3,
                    nick.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            nickView.text = spannableStringBuilder


            // Null and empty titles are treated alike and collapse the view.
            if (info.title != null && info.title.isNotEmpty()) {
                helper.getView<View>(R.id.tv_title).visibility = View.VISIBLE
                (helper.getView<View>(R.id.tv_title) as TextView).text = info.title
            } else {
                helper.getView<View>(R.id.tv_title).visibility = View.GONE
            }
            if (info.content != null && info.content.isNotEmpty()) {
                helper.getView<View>(R.id.tv_txt_content).visibility = View.VISIBLE
                (helper.getView<View>(R.id.tv_txt_content) as TextView).text = info.content
            } else {
                helper.getView<View>(R.id.tv_txt_content).visibility = View.GONE
            }
            // With no pictures both image views are hidden, one picture uses iv_img, and two or
            // more use the PostsImageView grid.
            if (info.moBarMomentPics != null && info.moBarMomentPics.size > 0) {
                if (info.moBarMomentPics.size > 1) {
                    val posImageView: PostsImageView = helper.getView(R.id.posimageview)
                    posImageView.visibility = View.VISIBLE
                    helper.getView<View>(R.id.iv_img).visibility = View.GONE
                    // The grid height is a third of the screen width less 40 dp; for example, a
                    // 1080 px screen where dip2px returns 120 gives (1080 - 120) / 3 = 320 px.
                    val width = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 40.0f)) / 3
                    val layoutParams = posImageView.layoutParams
                    layoutParams.height = width
                    posImageView.layoutParams = layoutParams
                    val imageUrls: MutableList<String> = ArrayList()
                    // At most the first three URLs are passed, while setImageNum below gets the
                    // full count, so 5 pictures give 3 URLs and a count of 5.
                    for (i in 0 until info.moBarMomentPics.size) {
                        if (i < 3) {
                            imageUrls.add(info.moBarMomentPics[i].pic)
                        }
                    }
                    posImageView.setImageNum(info.moBarMomentPics.size)
                    posImageView.showImages(1, imageUrls, "")
                    // Tapping the grid opens the detail screen directly, without going through the
                    // listener.
                    posImageView.setOnItemClickListener {
                        PostsDetailsActivity.start(mContext, info.id, info.moBarId)

                    }
                } else {
                    helper.getView<View>(R.id.posimageview).visibility = View.GONE
                    val ivImg: ImageView = helper.getView(R.id.iv_img)
                    // The placeholder is set before the load so that a recycled row does not show
                    // the previous post's picture in the meantime.
                    ivImg.setImageResource(R.drawable.default_occupation)
                    ivImg.visibility = View.VISIBLE
                    val picUrl = info.moBarMomentPics[0].pic
                    ivImg.tag = picUrl
                    ImageLoader.displayPoster(mContext, picUrl, ivImg)
                }
            } else {
                helper.getView<View>(R.id.posimageview).visibility = View.GONE
                helper.getView<View>(R.id.iv_img).visibility = View.GONE
            }
            (helper.getView<View>(R.id.tv_dianzan) as TextView).text = info.likes.toString()
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon first
            // gets bounds of its minimum size; both icons are fetched anew on every bind.
            val drawable2Normal = mContext.getDrawable(R.mipmap.ic_find_dianzan_n)
            drawable2Normal?.setBounds(
                0,
                0,
                drawable2Normal.minimumWidth,
                drawable2Normal.minimumHeight
            )
            val drawable1Selected = mContext.getDrawable(R.mipmap.ic_find_dianzan_s)
            drawable1Selected?.setBounds(
                0,
                0,
                drawable1Selected.minimumWidth,
                drawable1Selected.minimumHeight
            )
            (helper.getView<View>(R.id.tv_dianzan) as TextView).setCompoundDrawables(
                if (info.isLikeFlag) drawable1Selected else drawable2Normal,
                null,
                null,
                null,
            )

            (helper.getView<View>(R.id.tv_pinlun) as TextView).text = info.comments.toString()
            // The index is looked up when the row is tapped; indexOf matches by equality, so
            // duplicates report the first match and an item no longer in data reports -1.
            helper.getView<View>(R.id.layout).setOnClickListener {
                listener?.onItemClick(it, data.indexOf(info), info)
            }

            // 点赞按钮事件
            val position = data.indexOf(info)
            // Unlike the row tap, the like tap uses the index captured at bind time, so it
            // reflects the list as it was when this row was bound.
            helper.getView<View>(R.id.tv_dianzan).setOnClickListener {
                // The branch reads isLikeFlag at tap time, so repeated taps stay on the same
                // branch until the listener changes the flag.
                if (info.isLikeFlag) {
                    // 已经点赞了，执行取消点赞操作
                    listener?.onUnlikeClick(info.id, position)
                } else {
                    // 未点赞，执行点赞操作
                    listener?.onLikeClick(info.id, position)
                }
            }

            // 头像点击事件
            helper.getView<View>(R.id.iv_circle_rounded).setOnClickListener {
                // Tapping the circle avatar opens that circle's post list, looked up by moBarId.
                MoCircleThemePostsListActivity.start(mContext, info.moBarId)
            }


            // Otherwise iv_topping is hidden explicitly, since a recycled row may have shown it
            // for an earlier post.
            if (info.isTopOfficialFlag && topType == 1) {
                helper.getView<View>(R.id.iv_topping).visibility = View.VISIBLE
                (helper.getView<View>(R.id.iv_topping) as ImageView).setImageResource(R.mipmap.ic_find_guangfangzhiding)
            } else {
                helper.getView<View>(R.id.iv_topping).visibility = View.GONE
            }
        }

    }


}
