/*
 * Binds each liking user to a list row with a 1-based rank number, avatar, nickname and formatted
 * like time. A throttled click on the row opens that user's profile. The constructor context is
 * stored in mContext and is used for image loading and navigation.
 */
package com.lorlarel.xbd.ui.find.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.common.ImageLoader
import app.ui.presenter.ThrottledClickListener700
import com.pelridor.xchat_core.user.bean.DianZhanUserinfo
import com.pelridor.xchat_framework.util.util.DateFormatter
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity

class DianZhanBuAdapter(context: Context) :
    BaseQuickAdapter<DianZhanUserinfo, BaseViewHolder>(R.layout.layout_dianzhanbu_item) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: DianZhanUserinfo) {

        // The rank comes from indexOf on the adapter's data, so the third entry shows 3. If items
        // are equal, they all get the number of the first match.
        helper.getView<TextView>(R.id.tv_number).text = (data.indexOf(item) + 1).toString()

        ImageLoader.displayAvatar(
            mContext,
            item.avatar,
            helper.getView(R.id.avatar)
        )

        helper.getView<TextView>(R.id.tv_nick).text = item.nick

        helper.getView<TextView>(R.id.tv_time).text = DateFormatter.format(item.createTime, "yyyy-MM-dd HH:mm")

        // A new throttled listener is attached on each bind, so the click always opens the uid of
        // the item currently bound.
        helper.getView<View>(R.id.layout).setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View) {
                NewUserinfoActivity.start(
                    mContext,
                    item.uid
                )
            }
        })
    }

    init {
        mContext = context
    }
}
