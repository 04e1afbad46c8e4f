/*
 * Shows the paged list of users who liked one moment, plus a header for the current user when the
 * result includes one. The moment id comes from the launch intent, and initData builds the adapter
 * and requests page 1. The refresh listener changes pageNo before each request. onPraiseResult
 * uses that same pageNo to decide whether the returned users replace the list or are appended to
 * it.
 */
package com.lorlarel.xbd.ui.find.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelridor.xchat_core.user.bean.DianZhanInfo
import com.pelridor.xchat_core.user.bean.DianZhanUserinfo
import com.pelridor.xchat_framework.util.util.DateFormatter
import com.lorlarel.momi.R
import com.lorlarel.xbd.base.activity.BaseViewBindingMvpActivity
import com.lorlarel.xbd.ui.find.adapter.DianZhanBuAdapter
import app.binding.LikeBoardBinding
import app.common.ImageLoader
import app.moment.CircleView
import app.mvp.RequiresPresenter
import app.find.presenter.FindPresenter
import refresh.RefreshKernel
import app.refresh.listener.OnRefreshLifecycleListener
import app.util.ListUtils
@RequiresPresenter(FindPresenter::class)
class DianZhanBuActivity :
    BaseViewBindingMvpActivity<LikeBoardBinding, CircleView, FindPresenter>(),
    CircleView {
    private var momentId = 0
    private var adapter: DianZhanBuAdapter? = null
    /**
     * Serves as both the page to request and the mode for the next result: 1 replaces the list,
     * while any higher value appends to it.
     */
    private var pageNo = 1

    private fun onLeftClick(view: View?) {
        finish()
    }

    override fun setupViews() {
        binding.titleBar.ivLeft.setOnClickListener { view: View? ->
            this@DianZhanBuActivity.onLeftClick(
                view
            )
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLifecycleListener {
            // Increments before requesting, so from page 1 this asks for page 2, and the result is
            // appended.
            override fun onRefreshStart(kernel: RefreshKernel) {
                pageNo++
                requestList()
            }

            // Resets to page 1, so the next result replaces the list instead of extending it.
            override fun onRefreshEnd(kernel: RefreshKernel) {
                pageNo = 1
                requestList()
            }
        })
    }

    private fun requestList() {
        presenter.loadLikeInfo(momentId, pageNo)
    }

    private fun showCurrentUser(curUser: DianZhanUserinfo) {
        ImageLoader.displayAvatar(this, curUser.avatar, binding.avatar)
        binding.nickText.text = curUser.nick
        binding.timeText.text = DateFormatter.format(curUser.createTime, "yyyy-MM-dd HH:mm")
    }

    override fun createBinding(): LikeBoardBinding {
        return LikeBoardBinding.inflate(
            layoutInflater
        )
    }

    override fun onPraiseResult(info: DianZhanInfo?) {
        super.onPraiseResult(info)
        // Drops results that arrive before initData has created the adapter.
        if (adapter == null) {
            return
        }
        // A null result clears the list, which lets the empty view show. The header group keeps
        // its previous visibility.
        if (info == null) {
            adapter!!.setNewData(null)
            return
        }
        if (pageNo == 1) {
            adapter!!.setNewData(info.likeUsers)
            binding.refreshLayout.finishRefresh()
        } else {
            if (!ListUtils.isEmpty(info.likeUsers)) {
                adapter!!.addData(info.likeUsers)
                // A page with fewer than 20 users is treated as the last one. For example, 12
                // users on page 3 stops further loading, while exactly 20 leaves loading open.
                if (info.likeUsers.size < 20) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
            } else {
                // An empty later page ends the load without marking that there is no more data.
                binding.refreshLayout.finishLoadMore()
            }
        }
        // The header is shown or hidden on every non-null result, whatever the page.
        val curUser = info.currentUser
        if (curUser != null) {
            binding.group.visibility = View.VISIBLE
            showCurrentUser(curUser)
        } else {
            binding.group.visibility = View.GONE
        }
    }

    override fun initData() {
        val intent = intent
        // Falls back to 0 when the extra is missing.
        momentId = intent.getIntExtra("momentId", 0)
        adapter = DianZhanBuAdapter(this)
        val view = LayoutInflater.from(this).inflate(R.layout.view_empty3, null, false)
        val imgView = view.findViewById<ImageView>(R.id.iv_empty)
        imgView?.setImageResource(R.mipmap.wudianzhan)
        if (adapter != null) {
            adapter!!.setEmptyView(view)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        requestList()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, momentId: Int) {
            val intent = Intent(context, DianZhanBuActivity::class.java)
            // Uses the same extra key that initData reads.
            intent.putExtra("momentId", momentId)
            context.startActivity(intent)
        }
    }
}
