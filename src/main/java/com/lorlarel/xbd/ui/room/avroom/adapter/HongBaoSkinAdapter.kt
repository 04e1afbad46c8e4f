/*
 * Binds red packet cover items into fixed-size grid cards and tracks a single selection across
 * them. convert sizes each card from the screen width, then draws either a cover or a plain
 * entrance card. An entrance card is drawn for a null bean or an item flagged
 * isHongBaoVainEntrance. Each card's click listener opens HongBaoSkinVainActivity for entrance
 * items, ignores taps while status is 2, and otherwise moves the selection and reports it through
 * OnItemSelectedListener. Only clicks write selection, while binding writes use, so the reported
 * use index comes from rows already bound.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ImageLoader
import app.ui.presenter.ThrottledClickListener300
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.room.bean.HongBaoSkinInfo
import com.pelridor.xchat_framework.util.util.DateFormatter
import com.pelridor.xchat_framework.util.util.DensityUtil
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.room.avroom.activity.HongBaoSkinVainActivity

class HongBaoSkinAdapter(
    private val context: Context
) : BaseQuickAdapter<HongBaoSkinInfo, BaseViewHolder>(R.layout.layout_hongbaoskin_item) {

    private var onItemSelectedListener: OnItemSelectedListener? = null
    /**
     * Card width in pixels is half of the screen width minus 45dp; for example, a 1080 px screen
     * at density 3 gives (1080 - 135) / 2 = 472.
     */
    private val widths = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 45f)) / 2
    /**
     * Adapter position of the selected cover, -1 until the first click.
     */
    private var selection = -1
    /**
     * Position of the cover flagged isUseStatus, found while binding; it stays -1 until such a
     * cover is bound.
     */
    private var use = -1
    private var status = 0 // 默认0  2表示不可使用

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        onItemSelectedListener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: HongBaoSkinInfo?) {
        val layout: View = helper.getView(R.id.layout)
        val params = layout.layoutParams
        params.width = widths
        // Height keeps a fixed ratio to the width: 472 / 0.684 ≈ 690.06, truncated to 690.
        params.height = (widths / 0.684).toInt()
        layout.layoutParams = params

        if ((bean != null) && (!bean.isHongBaoVainEntrance)) {
            helper.getView<View>(R.id.group).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_name).text = bean.redName
            // Covers flagged isHongBaoAcquiesce hide the expiry line; every other cover gets its
            // endTime formatted as a date below.
            helper.getView<View>(R.id.tv_gettime).visibility = if (bean.isHongBaoAcquiesce) View.GONE else View.VISIBLE

            if (!bean.isHongBaoAcquiesce) {
                val endTime: String = DateFormatter.format(bean.endTime, "yyyy-MM-dd")
                helper.getView<TextView>(R.id.tv_gettime).text = "有效期至 $endTime"
            }

            ImageLoader.displayUrl(context, bean.redUrl, helper.getView<ImageView>(R.id.iv_hongbaostyle))
            layout.isSelected = bean.isSelected
            helper.getView<ImageView>(R.id.iv_inuse).visibility = if (bean.isUseStatus) View.VISIBLE else View.GONE

            if (bean.isUseStatus) {
                use = data.indexOf(bean)
            }
            // With status 2, every cover gets the expired background instead of the selector
            // drawable.
            layout.setBackgroundResource(
                if (status == 2) R.mipmap.bg_hongbaoskin_outtime
                else R.drawable.selector_hongbaoskin_item
            )
        } else {
            helper.getView<View>(R.id.group).visibility = View.GONE
            layout.setBackgroundResource(R.mipmap.img_hongbaoskin_vain)
        }
        // Every card gets a listener, entrance cards included, because the entrance case is
        // handled inside the click.
        layout.setOnClickListener(ItemClickListener(bean, this))
    }

    interface OnItemSelectedListener {
        fun onItemSelected(select: Int, position: Int, use: Int)
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    private class ItemClickListener(
        private val bean: HongBaoSkinInfo?,
        private val adapter: HongBaoSkinAdapter
    ) : ThrottledClickListener300() {
        override fun onThrottledClick(view: View?) {
            // The entrance check comes before the status check, so an entrance card still opens
            // the expired list in status 2.
            if ((bean != null) && (bean.isHongBaoVainEntrance)) {
                HongBaoSkinVainActivity.start(adapter.context)
                return
            }
            if (adapter.status == 2) {
                return
            }
            // When a cover is already selected, it is cleared and its row refreshed before the
            // tapped cover is marked; each notify carries R.id.layout as payload.
            if (adapter.selection > -1) {
                val sele = adapter.data[adapter.selection]
                if (sele != null) {
                    sele.isSelected = false
                }
                adapter.notifyItemChanged(adapter.selection, R.id.layout)
                bean?.isSelected = true
                adapter.selection = adapter.data.indexOf(bean)
                adapter.notifyItemChanged(adapter.selection, R.id.layout)
            } else {
                bean?.isSelected = true
                adapter.selection = adapter.data.indexOf(bean)
                adapter.notifyItemChanged(adapter.selection, R.id.layout)
            }
            // The listener gets the tapped cover's redCoverId together with the new selection and
            // the last in-use position, so the caller can compare the two.
            bean?.let {
                val id = it.redCoverId
                adapter.onItemSelectedListener?.onItemSelected(id, adapter.selection, adapter.use)
            }
        }
    }
}
