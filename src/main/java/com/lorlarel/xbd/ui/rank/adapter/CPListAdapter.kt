/*
 * Binds one couple row: both avatars and nicknames, a days-together line, the ring, and a
 * background skin. The ring is either an animation or a static image, depending on item.isHasVgg.
 * Rows are recycled, so each bind resets what the previous item may have set. This includes
 * swapping the attach-state listener kept in the row's tag, so each row view carries one listener,
 * for its current item. That listener reloads the ring animation when the row is attached and
 * clears it when the row is detached. Tapping the background opens a web page for the pair.
 */
package com.lorlarel.xbd.ui.rank.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ImageLoader
import app.ui.presenter.ThrottledClickListener700
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.pelridor.xchat_core.WebUrl
import com.pelridor.xchat_core.bean.CoupleVOInfo
import com.lorlarel.momi.R
import com.lorlarel.xbd.svga.SvgaImageViews
import com.lorlarel.xbd.svga.SvgaParserManager
import com.lorlarel.xbd.svga.SvgaViewCallback
import com.lorlarel.xbd.svga.clearView
import com.lorlarel.xbd.ui.web.CommonWebViewActivity

class CPListAdapter(context: Context) :
    BaseQuickAdapter<CoupleVOInfo.MyCoupleInfoBean, BaseViewHolder>(R.layout.layout_cplist_item) {

    init {
        // The base constructor gets only the layout id, so the context is stored here. convert and
        // CPLoveZoneClickListener both read it from mContext.
        mContext = context
    }

    override fun convert(helper: BaseViewHolder, item: CoupleVOInfo.MyCoupleInfoBean) {
        ImageLoader.displayAvatar(
            mContext, item.avatar, helper.getView(R.id.me_avatar)
        )
        ImageLoader.displayAvatar(
            mContext, item.coupleAvatar, helper.getView(R.id.she_avatar)
        )
        helper.getView<TextView>(R.id.tv_me_nick).text = item.nick
        helper.getView<TextView>(R.id.tv_she_nick).text = item.coupleNick
        helper.getView<TextView>(R.id.tv_she_nick)
            .setTextColor(mContext.resources.getColor(R.color.color_FF9A3C34))
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        // The string resource is a format pattern, and item.days fills its placeholder.
        tvTime.text =
            String.format(mContext.getString(R.string.txt_womenzaiyiqitianshu), item.days)

        // Both branches set the visibility of both ring views, because a recycled row may still
        // show the other kind of ring.
        if (item.isHasVgg) {
            helper.getView<SVGAImageView>(R.id.svga_view).visibility =
                View.VISIBLE
            helper.getView<ImageView>(R.id.iv_jiezi).visibility =
                View.GONE
            // The view is cleared before the new URL loads, so a recycled row does not briefly
            // play the previous item's animation.
            clearView(helper.getView<SVGAImageView>(R.id.svga_view))
            helper.getView<SVGAImageView>(R.id.svga_view)
                .loops = -1
            SvgaParserManager.getInstance().loadUrl(
                item.ringUrl,
                SvgaViewCallback(helper.getView<SVGAImageView>(R.id.svga_view), false)
            )
        } else {
            helper.getView<ImageView>(R.id.iv_jiezi).visibility =
                View.VISIBLE
            helper.getView<SVGAImageView>(R.id.svga_view).visibility =
                View.GONE
            ImageLoader.displayUrl(
                mContext,
                item.ringUrl,
                helper.getView<ImageView>(R.id.iv_jiezi)
            )
        }
        // The old background resource is dropped before the skin loads, so a recycled row does not
        // show the previous skin first.
        helper.getView<ImageView>(R.id.iv_bg).setBackgroundResource(0)
        ImageLoader.displayUrl(
            mContext,
            item.rankSkin,
            helper.getView<ImageView>(R.id.iv_bg)
        )
        helper.getView<ImageView>(R.id.iv_bg)
            .setOnClickListener(CPLoveZoneClickListener(item, this))

        // The itemView tag stores the listener added on the last bind. It is removed here so that
        // listeners do not pile up as the view is reused. A tag of any other type is left alone
        // and is overwritten at the end of this method.
        val existingListener = helper.itemView.getTag()
        if (existingListener is View.OnAttachStateChangeListener) {
            helper.itemView.removeOnAttachStateChangeListener(existingListener)
        }
        // 添加 View 的 attach/detach 监听器
        val attachStateChangeListener: View.OnAttachStateChangeListener =
            SvgaAttachStateListener(item, helper)
        helper.itemView.addOnAttachStateChangeListener(attachStateChangeListener)
        helper.itemView.setTag(attachStateChangeListener)
    }

    /**
     * Holds the item and holder from the bind that created it. It acts only when that item has an
     * animated ring. Its getView calls fetch svga_view as SvgaImageViews, so the layout's view
     * must be of that type.
     */
    private class SvgaAttachStateListener(
        bean: CoupleVOInfo.MyCoupleInfoBean,
        holder: BaseViewHolder
    ) :
        View.OnAttachStateChangeListener {
        private val bean: CoupleVOInfo.MyCoupleInfoBean
        private val holder: BaseViewHolder

        init {
            this.bean = bean
            this.holder = holder
        }

        override fun onViewAttachedToWindow(v: View) {
            if (bean.isHasVgg) {
                holder.getView<SvgaImageViews>(R.id.svga_view).setSvgaUrl(
                    bean.ringUrl
                )
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            if (bean.isHasVgg) {
                // The nullable type lets the safe call skip the clear when no view is returned.
                val svgaImageView = holder.getView<SvgaImageViews?>(R.id.svga_view)
                svgaImageView?.clearSvga()
            }
        }
    }

    /**
     * Holds the adapter only to reach its mContext when starting the web page.
     */
    class CPLoveZoneClickListener(
        private val bean: CoupleVOInfo.MyCoupleInfoBean,
        private val adapter: CPListAdapter
    ) :
        ThrottledClickListener700() {
        override fun onThrottledClick(v: View?) {
            // 跳转爱的小窝
            val queryUid = bean.uid
            val coupleUid = bean.coupleUid//CP中另一方的uid
            // Example: with uid 10 and coupleUid 20, the url is WebUrl.CP_LOVE_ZONE followed by
            // "?queryUid=10&coupleUid=20".
            val url = (WebUrl.CP_LOVE_ZONE + "?queryUid=" + queryUid
                    + "&coupleUid=" + coupleUid)
            CommonWebViewActivity.start(
                adapter.mContext,
                url
            )
        }
    }
}
