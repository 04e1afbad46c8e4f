/*
 * Shows medals either as an SVGA animation or as a static image, and opens a MedalDetailDialog on
 * tap. Each bind installs one attach-state listener on the item view. The listener is kept in the
 * view's tag so the next bind on a recycled view can remove it first. It reloads the animation
 * when the view is attached and clears it when the view is detached, which releases an animation
 * whenever its view leaves the window.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ImageLoader
import app.ui.presenter.ThrottledClickListener700
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.user.bean.MedalInfo
import com.lorlarel.momi.R
import com.lorlarel.xbd.svga.SvgaImageViews
import gift.dialog.MedalDetailDialog

class MedalListAdapter : BaseQuickAdapter<MedalInfo, BaseViewHolder>(R.layout.layout_medal_list_item) {

    override fun convert(helper: BaseViewHolder, item: MedalInfo) {
        // isHasVggPic shows the SVGA view and hides the image view, and the else branch does the
        // reverse, so exactly one of the two is visible.
        if (item.isHasVggPic) {
            helper.getView<ImageView>(R.id.iv_medal_pic).visibility = View.GONE
            helper.getView<SvgaImageViews>(R.id.svga_medal_view).visibility = View.VISIBLE
            val svga: SvgaImageViews = helper.getView(R.id.svga_medal_view)
            svga.setSvgaUrl(item.vggUrl)
        } else {
            ImageLoader.displayUrl(mContext, item.picUrl, helper.getView<ImageView>(R.id.iv_medal_pic))
            helper.getView<ImageView>(R.id.iv_medal_pic).visibility = View.VISIBLE
            helper.getView<SvgaImageViews>(R.id.svga_medal_view).visibility = View.GONE
        }
        helper.getView<ConstraintLayout>(R.id.layout).setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View?) {
                // The dialog takes its mode from the medal's type and gets the item captured by
                // this bind.
                MedalDetailDialog(mContext)
                        .setMode(item.type)
                        .setMedal(item)
                        .show()
            }
        })
        val old = helper.itemView.tag
        // Without this removal, a recycled view would collect one listener per bind, each holding
        // an older item.
        if (old != null && old is View.OnAttachStateChangeListener) {
            helper.itemView.removeOnAttachStateChangeListener(old)
        }
        val listener = AttachStateListener(item, helper)
        helper.itemView.addOnAttachStateChangeListener(listener)
        helper.itemView.tag = listener
    }

    private class AttachStateListener(
            private val item: MedalInfo,
            private val helper: BaseViewHolder
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (item.isHasVggPic) {
                val svgaImageView = helper.getView<SvgaImageViews>(R.id.svga_medal_view)
                svgaImageView.setSvgaUrl(item.vggUrl)
            }
        }

        /**
         * Clears the animation on detach; onViewAttachedToWindow sets the URL again when the view
         * comes back.
         */
        override fun onViewDetachedFromWindow(v: View) {
            if (item.isHasVggPic) {
                helper.getView<SvgaImageViews>(R.id.svga_medal_view)?.clearSvga()
            }
        }
    }
}
