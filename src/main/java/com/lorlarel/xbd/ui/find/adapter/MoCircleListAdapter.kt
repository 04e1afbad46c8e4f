/*
 * Binds circle cards whose width is a quarter of the screen width after 60dp is taken off, and
 * whose height is that width plus 35dp. Each card shows the member count with a colored italic
 * suffix, the avatar with a fallback drawable, and the name. A throttled click on a card opens the
 * post list for that circle's id.
 */
package com.lorlarel.xbd.ui.find.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.common.ImageLoader
import app.ui.presenter.ThrottledClickListener700
import com.pelridor.xchat_core.find.MoCircleInfo
import com.pelridor.xchat_framework.util.util.DensityUtil
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.find.activity.MoCircleThemePostsListActivity

class MoCircleListAdapter(context: Context) :
    BaseQuickAdapter<MoCircleInfo, BaseViewHolder>(
        R.layout.layout_item_card
    ) {
    private val context: Context
    /**
     * Computed once in init. For example, on a 1080px screen at density 3, 60dp is 180px, so (1080
     * − 180) / 4 = 225px.
     */
    private val itemWidth: Int

    override fun convert(holder: BaseViewHolder?, item: MoCircleInfo) {
        val view1 = if (holder != null) holder.getView<View>(R.id.view1) else null
        val lp = if (view1 != null) view1.layoutParams else null
        if (lp != null) {
            // The extra 35dp is added only to the height, so with a 225px width at density 3 the
            // height is 330px.
            lp.height = itemWidth + DensityUtil.dpToPx(context, 35f)
        }
        if (lp != null) {
            lp.width = itemWidth
        }
        if (view1 != null) {
            view1.layoutParams = lp
        }
        // Builds the count text followed by a suffix whose last three characters get the spans.
        val content = item.showMemberNumText + " MO友"
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(content)
        // The span covers the last three characters. For "12 MO友" (length 7) this is indices 4 to
        // 7, which leaves the space unstyled.
        stringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFB300")),
            content.length - 3,
            content.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        stringBuilder.setSpan(
            StyleSpan(Typeface.ITALIC),
            content.length - 3,
            content.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val tv_number = if (holder != null) holder.getView<TextView>(R.id.tv_number) else null
        if (tv_number != null) {
            tv_number.text = stringBuilder
        }
        // When there is no holder, a null target is passed and the loader handles it.
        ImageLoader.displayUrlCenteredWithFallback(
            mContext,
            item.avatar,
            if (holder != null) holder.getView<ImageView>(R.id.iv_rounded) else null,
            R.drawable.default_occupation
        )
        ((if (holder != null) holder.getView<View>(R.id.tv_cikkrclename) else null) as TextView).text =
            item.nick
        if (holder != null) {
            holder.getView<View>(R.id.view1)
                .setOnClickListener(object : ThrottledClickListener700() {
                    public override fun onThrottledClick(view: View) {
                        // Navigates with the circle's id, not its position in the list.
                        MoCircleThemePostsListActivity.Companion.start(mContext, item.id)
                    }
                })
        }
    }

    init {
        this.context = context
        // Computed once at construction, so a later change in screen width does not resize
        // existing cards.
        itemWidth =
            (DensityUtil.screenWidth(context) - DensityUtil.dpToPx(context, 60f)) / 4
    }
}
