/*
 * Shows the expired red packet covers in a paged two-column grid. Taps on normal covers do nothing
 * because the adapter is set to status 2. onCreate inflates the binding, builds the adapter,
 * attaches it with the items list, requests page 1, and then wires the title bar and the refresh
 * layout. The presenter answers through showSkinList, which either replaces or extends items
 * depending on page and then stops whichever refresh or load-more is running.
 */
package com.lorlarel.xbd.ui.room.avroom.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.RedPacketSkinBinding
import app.mvp.RequiresPresenter
import app.presenter.HongBaoPresenter
import app.refresh.listener.OnRefreshLifecycleListener
import views.HongBaoView
import com.blankj.utilcode.util.LogUtils
import com.pelridor.xchat_core.room.bean.HongBaoSkinInfo
import com.pelridor.xchat_core.room.bean.HongBaoSkinListBeans
import com.lorlarel.momi.R
import com.lorlarel.xbd.base.activity.BaseMvpActivity
import com.lorlarel.xbd.ui.room.avroom.adapter.HongBaoSkinAdapter
import refresh.RefreshKernel

@RequiresPresenter(HongBaoPresenter::class)
class HongBaoSkinVainActivity : BaseMvpActivity<HongBaoView, HongBaoPresenter>(), HongBaoView {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HongBaoSkinVainActivity::class.java))
        }
    }

    /**
     * Page number sent to the presenter; 1 means the next result replaces the list, and any higher
     * value appends to it.
     */
    private var page = 1
    private lateinit var binding: RedPacketSkinBinding
    private var adapter: HongBaoSkinAdapter? = null
    /**
     * Whether the tips icon is showing; the title bar's right button flips it.
     */
    private var state = false
    /**
     * List handed to the adapter in initData; showSkinList changes it in place and then notifies
     * the adapter instead of passing a new list.
     */
    private val items = mutableListOf<HongBaoSkinInfo>()

    private fun initView() {
        binding.titleBar.setTitle("已失效紅包封面")
        binding.titleBar.setRightBtnImage(R.mipmap.ic_tips_room_fanbadge)
        binding.useButton.visibility = View.GONE
        adapter = HongBaoSkinAdapter(this)
    }

    private fun setListeners() {
        binding.titleBar.setOnLeftImgBtnClickListener { finish() }
        binding.titleBar.setOnRightBtnClickListener {
            if (state) {
                state = false
                binding.tipsIcon.visibility = View.GONE
            } else {
                state = true
                binding.tipsIcon.visibility = View.VISIBLE
            }
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLifecycleListener {
            override fun onRefreshStart(refreshKernel: RefreshKernel?) {
                // Advances to the next page before requesting it, so showSkinList appends the
                // result and calls finishLoadMore.
                page++
                getMvpPresenter()?.loadSkinList(page, 2)
            }

            override fun onRefreshEnd(refreshKernel: RefreshKernel?) {
                // Resets to page 1 so the reply clears items and calls finishRefresh.
                page = 1
                getMvpPresenter()?.loadSkinList(page, 2)
            }
        })
    }

    private fun initData() {
        binding.itemsList.layoutManager = GridLayoutManager(this, 2)
        binding.itemsList.adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty3, null, false)
        emptyView.findViewById<ImageView>(R.id.iv_empty)?.setImageResource(R.mipmap.wuhongbaoshixiaojilu)
        adapter?.setEmptyView(emptyView)
        adapter?.setStatus(2)
        adapter?.setNewData(items)
        getMvpPresenter()?.loadSkinList(page, 2)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showSkinList(bean: HongBaoSkinListBeans?) {
        super.showSkinList(bean)
        val covers: List<HongBaoSkinInfo>? = bean?.coverList
        LogUtils.i("失效红包列表 size = ${covers?.size}")
        covers?.let {
            // Only page 1 replaces the list; for example, page 3 returning 10 covers while 20 are
            // shown leaves 30 items.
            if (page == 1) {
                items.clear()
            }
            items.addAll(it)
        }
        // Runs even when bean or coverList is null, so the refresh or load-more indicator below is
        // still stopped.
        adapter?.notifyDataSetChanged()
        if (page == 1) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the init steps, which all use it; initView must run before
        // initData, which attaches the adapter that initView creates.
        binding = RedPacketSkinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
        setListeners()
    }
}
