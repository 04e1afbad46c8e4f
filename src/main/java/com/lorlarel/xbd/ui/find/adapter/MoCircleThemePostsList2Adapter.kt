/*
 * Binds each post in a list to a row layout showing author details, title, content, images, like
 * and comment counts, top-pin badges and the users who cared. A host screen passes a list type,
 * and only type 1 shows pin badges; it also registers an OnPostActionListener that receives
 * follow, like, unlike, share, set-top and cancel-top events. Each of these events carries the
 * item's current index in the adapter data. The more button opens a popup menu built from the
 * post's admin and top flags, and showMoreMenu places that popup above or below the button
 * according to where the button sits in the window.
 */
package com.lorlarel.xbd.ui.find.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.common.ImageLoader
import app.dialog2.PostsPopupWindow
import app.room.dialog.LabelDetailsDialog
import app.ui.presenter.ThrottledClickListener700
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.find.PostsInfo
import com.pelridor.xchat_framework.util.util.DensityUtil
import com.pelridor.xchat_framework.util.util.StringUtils
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.find.activity.PostsDetailsActivity
import com.lorlarel.xbd.ui.find.view.PostsImageView
import com.lorlarel.xbd.ui.find.view.UserNickListHorizontalView
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity
import app.util.ListUtils
/**
 * 关注/热门的该版块帖子列表
 */
class MoCircleThemePostsList2Adapter(
    context: Context,
    private val listType: Int,
    private val fragmentManager: FragmentManager
) : BaseQuickAdapter<PostsInfo, BaseViewHolder>(R.layout.layout_mocirclethemepostslist_item) {
    /**
     * 视图类型
     */
    enum class ViewType {
        FOLLOW,
        PRAISE
    }

    /**
     * Stays null until setActionListener is called. While it is null, popup actions are dropped by
     * the explicit check and the row clicks do nothing through safe calls.
     */
    private var actionListener: OnPostActionListener? = null

    init {
        // The base adapter's mContext is set here because every image load, drawable lookup, dp
        // conversion and activity start in this class reads it.
        this.mContext = context
    }

    /**
     * 显示更多菜单
     */
    private fun showMoreMenu(view: View, info: PostsInfo) {
        // Only the more button's id is handled, so a click from any other view opens no popup.
        when (view.id) {
            R.id.iv_more -> {
                val postsPopupWindow = PostsPopupWindow(mContext)
                // 10-复制，11-置顶，12-取消置顶
                val menu = arrayListOf<Int>(10)
                // Menu entry 10 is always present. An admin gets exactly one more entry: 11 when
                // neither top flag is set, and 12 when either is set. So a menu size above 1 means
                // the viewer is an admin.
                if (info.isAdminFlag || info.isAdminOfficialFlag) {
                    if (!info.isTopFlag && !info.isTopOfficialFlag) {
                        menu.add(11)
                    }
                    if (info.isTopFlag || info.isTopOfficialFlag) {
                        menu.add(12)
                    }
                }
                postsPopupWindow.setItems(menu)
                postsPopupWindow.setSourcePosition(3)
                postsPopupWindow.setSourceType(info.id)
                // The callback only routes actions. It looks up the post's index when the action
                // fires, so a list that changed after the menu opened gives the current position,
                // or -1 if the post is gone.
                postsPopupWindow.setListener { action, type, value ->

                    if (this.actionListener != null) {
                        when (action) {
                            11 ->
                                this.actionListener!!.onSetTop(value.toInt(), data.indexOf(info))

                            12 ->
                                this.actionListener!!.onCancelTop(value.toInt(), data.indexOf(info))

                            // Action 10 is sent to onShare, with the popup's value converted to
                            // Int.
                            10 ->
                                this.actionListener!!.onShare(value.toInt(), data.indexOf(info))
                        }
                    }

                }

                var location = IntArray(2)
                view.tag = info.id
                // This gives the button's window coordinates in pixels. location[1], the y value,
                // decides whether the popup opens above or below the button.
                view.getLocationInWindow(location)  //获取在当前窗口内的绝对坐标
                // A button lower than 2000 px in the window gets the popup above it, with arrow
                // mode 1. Any other button gets the popup below it, with arrow mode 2.
                if (location[1] > 2000) {
                    postsPopupWindow.setArrowVisibility(1)
                    if (view.tag == info.id) {
                        // The horizontal shift is 43dp only for a two-entry menu on a post with
                        // isTopFlag. Every other case uses 21dp, including a post pinned only
                        // through isTopOfficialFlag.
                        var offset = if (menu.size > 1) {
                            if (info.isTopFlag) {
                                DensityUtil.dip2px(mContext, 43F)
                            } else {
                                DensityUtil.dip2px(mContext, 21F)
                            }
                        } else {
                            DensityUtil.dip2px(mContext, 21F)
                        }
                        // The popup is raised by 68dp for a two-entry menu and by 35dp for the
                        // single-entry menu, which lifts it above the button.
                        var yOffset = if (menu.size > 1) {
                            DensityUtil.dip2px(mContext, 68F)
                        } else {
                            DensityUtil.dip2px(mContext, 35F)
                        }
                        postsPopupWindow.showAtLocation(
                            view, Gravity.NO_GRAVITY, location[0] - offset,
                            location[1] - yOffset
                        )
                    }
                } else {
                    postsPopupWindow.setArrowVisibility(2)
                    if (view.tag == info.id) {
                        var offset = if (menu.size > 1) {
                            if (info.isTopFlag) {
                                DensityUtil.dip2px(mContext, 43F)
                            } else {
                                DensityUtil.dip2px(mContext, 21F)
                            }
                        } else {
                            DensityUtil.dip2px(mContext, 21F)
                        }
                        // Below the button the popup sits 26dp under the button's top edge,
                        // whatever the menu size.
                        postsPopupWindow.showAtLocation(
                            view, Gravity.NO_GRAVITY, location[0] - offset,
                            location[1] + DensityUtil.dip2px(mContext, 26F)
                        )
                    }
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(helper: BaseViewHolder, item: PostsInfo) {


        // 用户头像
        ImageLoader.displayUrlCenteredWithFallback(
            mContext, item.avatar, helper.getView(R.id.iv_avatar),
            R.drawable.default_occupation
        )
        //Mo吧主等级图标
        ImageLoader.displayUrl(mContext, item.getMoBarLevelIcon(), helper.getView(R.id.iv_dengji))

        // 有认证牌地址则加载，否则隐藏认证牌
        if (item.getTalentCertTagVO() != null) {
            // The cert badge is shown only when the tag object exists and its URL is non-empty.
            // Both other paths set it GONE, so a recycled row never keeps an old badge.
            if (StringUtils.isNotEmpty(item.getTalentCertTagVO().getCertTagUrl())) {
                ImageLoader.displayUrl(
                    mContext,
                    item.getTalentCertTagVO().getCertTagUrl(),
                    helper.getView<ImageView>(R.id.iv_paizi)
                )
                helper.getView<View>(R.id.iv_paizi).setVisibility(View.VISIBLE)
            } else {
                helper.getView<View>(R.id.iv_paizi).setVisibility(View.GONE)
            }
        } else {
            helper.getView<View>(R.id.iv_paizi).setVisibility(View.GONE)
        }

        // 用户昵称
        helper.getView<TextView>(R.id.tv_user_nick).setText(item.nick)

        // 发帖时间
        helper.getView<TextView>(R.id.tv_sendposts_time).setText(item.showTimeText)

        // 标题
        if (item.title != null && item.title.length > 0) {
            // Title and content each set VISIBLE or GONE on every bind, because row views are
            // reused between posts.
            helper.getView<View>(R.id.tv_posts_title).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_posts_title).setText(item.title)
        } else {
            helper.getView<View>(R.id.tv_posts_title).visibility = View.GONE
        }
        // 内容
        if (item.content != null && item.content.length > 0) {
            helper.getView<View>(R.id.tv_posts_content).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_posts_content).setText(item.content)
        } else {
            helper.getView<View>(R.id.tv_posts_content).visibility = View.GONE
        }
        // 点赞数
        helper.getView<TextView>(R.id.tv_dianzan).setText(item.likes.toString())

        // The two like icons are loaded again on every bind. Their bounds must be set because
        // setCompoundDrawables draws with the bounds it is given, and a drawable with no bounds
        // has no size and does not show.
        var drawableN = mContext.getDrawable(R.mipmap.ic_find_dianzan_n)
        drawableN?.setBounds(0, 0, drawableN.minimumWidth, drawableN.minimumHeight)
        var drawableS = mContext.getDrawable(R.mipmap.ic_find_dianzan_s)
        drawableS?.setBounds(0, 0, drawableS.minimumWidth, drawableS.minimumHeight)
        // 点赞图标
        helper.getView<TextView>(R.id.tv_dianzan)
            .setCompoundDrawables(
                if (item.isLikeFlag) {
                    drawableS
                } else {
                    drawableN
                }, null, null, null
            )
        // 评论数
        helper.getView<TextView>(R.id.tv_pinlun).setText(item.comments.toString())
        // 置顶
        if (listType == 1) {
            // The official pin takes precedence over the normal pin. Any listType other than 1
            // always hides the pin icon.
            if (item.isTopOfficialFlag) {
                helper.getView<ImageView>(R.id.iv_top).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.iv_top)
                    .setImageResource(R.mipmap.ic_find_guangfangzhiding)
            } else if (item.isTopFlag) {
                helper.getView<ImageView>(R.id.iv_top).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.iv_top)
                    .setImageResource(R.mipmap.ic_find_zhiding)
            } else {
                helper.getView<ImageView>(R.id.iv_top).visibility = View.GONE
            }
        } else {
            helper.getView<ImageView>(R.id.iv_top).visibility = View.GONE
        }

        //是否关注
        if (item.isFollowFlag) {
            // The follow label is shown only for authors not yet followed.
            helper.getView<View>(R.id.tv_follow).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.tv_follow).visibility = View.VISIBLE
        }

        // 图片
        if (item.moBarMomentPics != null && item.moBarMomentPics.size > 0) {
            // 大于一张图片显示多图控件
            if (item.moBarMomentPics.size > 1) {
                val posImageView = helper.getView<PostsImageView>(R.id.posimageview)
                posImageView.visibility = View.VISIBLE
                helper.getView<View>(R.id.iv_img).setVisibility(View.GONE)

                // The grid height is a third of the screen width less 40dp. For example, on a 1080
                // px screen at density 3, (1080 − 120) / 3 = 320 px.
                val vv = DensityUtil.getScreenWidth(mContext) -
                        DensityUtil.dip2px(mContext, 40F)
                val childHeight = vv / 3
                val params: ViewGroup.LayoutParams = posImageView.layoutParams
                params.height = childHeight
                posImageView.layoutParams = params

                val list: MutableList<String> = java.util.ArrayList<String>()
                if (item.getMoBarMomentPics() != null) {
                    val len = item.getMoBarMomentPics().size
                    // At most the first three picture URLs are passed to the grid. setImageNum
                    // still receives the full count, for example 5 for a five-image post.
                    for (index in 0 until len) {
                        if (index < 3) {
                            val pic: String = item.getMoBarMomentPics().get(index).getPic()
                            list.add(pic)
                        }
                    }
                }

                posImageView.setImageNum(item.moBarMomentPics.size)
                posImageView.showImages(1, list, "")
                // Tapping any grid image opens the post detail, just as tapping the row does.
                posImageView.setOnItemClickListener {
                    PostsDetailsActivity.start(
                        mContext,
                        item.id,
                        item.moBarId
                    )
                }
            } else {
                // 等于一张图片只显示单图
                helper.getView<ImageView>(R.id.iv_img)
                    .setImageResource(R.drawable.default_occupation)
                // The placeholder is set before the real image loads, so a recycled row does not
                // show the previous post's picture while loading. The URL is stored as the view
                // tag.
                helper.getView<View>(R.id.iv_img).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.posimageview).setVisibility(View.GONE)

                val pic: String = item.getMoBarMomentPics().get(0).getPic()
                helper.getView<ImageView>(R.id.iv_img).setTag(pic)
                ImageLoader.displayPoster(mContext, pic, helper.getView(R.id.iv_img))
            }

        } else {
            helper.getView<View>(R.id.iv_img).setVisibility(View.GONE)
            helper.getView<View>(R.id.posimageview).setVisibility(View.GONE)
        }


        // 点赞的人列表
        var userListView = helper.getView<UserNickListHorizontalView>(R.id.usernicklistview)
        // The list of users who cared is hidden when that list is empty.
        if (ListUtils.isEmpty(item.moBarMomentCares)) {
            userListView.visibility = View.GONE
        } else {
            userListView.visibility = View.VISIBLE
            userListView.setData(item.moBarMomentCares)
        }


        // 更多按钮
        var moreView = helper.getView<ImageView>(R.id.iv_more)
        // The more button appears only when isManageFlag is set. ThrottledClickListener700 guards
        // its click.
        moreView.visibility = if (item.isManageFlag) {
            View.VISIBLE
        } else {
            View.GONE
        }
        moreView.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View) {
                showMoreMenu(moreView, item)
            }
        })

        // 点赞事件
        helper.getView<View>(R.id.tv_dianzan).setOnClickListener {
            // The choice between like and unlike uses the post's flag at click time, not at bind
            // time, so it follows state updated in data.
            if (data[data.indexOf(item)].isLikeFlag) {
                this.actionListener?.onUnlikeClick(item.id, data.indexOf(item))
            } else {
                this.actionListener?.onLikeClick(item.id, data.indexOf(item))
            }
        }
        // 帖子点击事件
        helper.getView<View>(R.id.layout1).setOnClickListener {
            PostsDetailsActivity.start(
                mContext,
                item.id,
                item.moBarId
            )
        }

        // 头像点击事件
        helper.getView<View>(R.id.iv_avatar)
            .setOnClickListener {
                NewUserinfoActivity.start(
                    mContext,
                    item.uid.toLong()
                )
            }

        // 关注标签的点击事件
        helper.getView<View>(R.id.tv_follow).setOnClickListener {
            // The follow callback passes the author's uid and the item's current index.
            this.actionListener?.onFollowClick(item.uid, data.indexOf(item))
        }

        // 星球牌的点击事件
        helper.getView<View>(R.id.iv_paizi)
            .setOnClickListener(object : ThrottledClickListener700() {
                override fun onThrottledClick(v: View) {
                    // This dialog opens the cert tag's show URL. It can only be reached while the
                    // badge is visible, which requires a non-null tag object.
                    LabelDetailsDialog(mContext, item.getTalentCertTagVO().getCertShowUrl())
                        .show()
                }
            })

    }

    /**
     * 帖子操作回调接口：关注、点赞、复制、置顶等
     */
    interface OnPostActionListener {
        /**
         * Every position argument is data.indexOf of the clicked post, computed when the event
         * happens.
         */
        fun onFollowClick(userId: Int, position: Int)
        fun onLikeClick(friendId: Int, position: Int)
        fun onUnlikeClick(friendId: Int, position: Int)
        fun onShare(roomId: Int, position: Int)
        fun onSetTop(postId:Int, position: Int)
        fun onCancelTop(postId:Int, position: Int)
    }

    /**
     * Passing null turns off every callback from the popup and from row clicks.
     */
    fun setActionListener(listener: OnPostActionListener?) {
        this.actionListener = listener
    }
}
