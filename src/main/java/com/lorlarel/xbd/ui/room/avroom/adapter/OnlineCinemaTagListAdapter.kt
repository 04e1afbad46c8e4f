/*
 * Renders tag items as text whose colour and underline depend only on the item's selected flag. A
 * selected tag shows white text with the line visible; any other tag shows half-transparent white
 * text with the line gone.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.room.bean.TagVo
import com.lorlarel.momi.R

class OnlineCinemaTagListAdapter : BaseQuickAdapter<TagVo, BaseViewHolder>(R.layout.layout_taglist_item) {

    var selectedIndex = 0

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(helper: BaseViewHolder, item: TagVo) {
        helper.getView<TextView>(R.id.tv_tag).text = item.tagName
        helper.getView<TextView>(R.id.tv_tag).setTextColor(if (item.selected) {
                mContext.resources.getColor(R.color.white)
            } else {
                mContext.resources.getColor(R.color.white_transparent_50)
            }
        )
        // The underline follows the same flag, so moving the highlight means changing
        // item.selected and rebinding the rows.
        helper.getView<View>(R.id.line).visibility = if (item.selected) View.VISIBLE else View.GONE
    }
}
