/*
 * Lists red-packet cover skins in a two-column grid, pages them in through HongBaoPresenter and
 * lets the user apply one. The adapter reports wear, selected and applied positions through its
 * selection callback, and the use button reads them before calling loadHongBaoEmpty. Pages arrive
 * in getRedPacketList, which fills the skinList shown by the adapter. onSkinChanged then moves the
 * in-use flag from the old applied item to the selected one.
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
import app.ui.presenter.ThrottledClickListener700
import com.blankj.utilcode.util.LogUtils
import com.pelridor.xchat_core.room.bean.HongBaoSkinInfo
import com.pelridor.xchat_core.room.bean.HongBaoSkinListBeans
import com.lorlarel.momi.R
import com.lorlarel.xbd.base.activity.BaseMvpActivity
import com.lorlarel.xbd.ui.room.avroom.adapter.HongBaoSkinAdapter
import views.HongBaoView
import app.refresh.listener.OnRefreshLifecycleListener
import app.mvp.RequiresPresenter
import app.presenter.HongBaoPresenter
import refresh.RefreshKernel

/**
 * 选择红包
 *
 *
 * 红包 换肤
 *
 */
@RequiresPresenter(HongBaoPresenter::class)
class HongBaoSkinActivity : BaseMvpActivity<HongBaoView, HongBaoPresenter>(), HongBaoView {

    private lateinit var binding: RedPacketSkinBinding

    private var panelShown = false

    private var adapter: HongBaoSkinAdapter? = null

    /**
     * appliedPosition, selectedPosition and wearPosition use -1 for none. All three are set
     * together by the adapter's selection callback, and appliedPosition advances to
     * selectedPosition in onSkinChanged.
     */
    private var appliedPosition = -1

    private var selectedPosition = -1

    /**
     * Refresh resets this to 1 and load-more increments it before requesting. getRedPacketList
     * reads it to tell a first page from an appended one.
     */
    private var pageNo = 1

    private var wearPosition = -1

    /**
     * Handed to the adapter once in initData. getRedPacketList edits this list in place and then
     * notifies the adapter instead of passing a new list.
     */
    private val skinList: MutableList<HongBaoSkinInfo> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RedPacketSkinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initData()
        bindListeners()
    }

    private fun initToolbar() {
        binding.titleBar.setTitle("紅包封面")
        binding.titleBar.setRightBtnImage(R.mipmap.ic_tips_room_fanbadge)
        // Created here because initData and bindListeners run after this in onCreate and both use
        // it. If that order were swapped, the grid would get a null adapter and the selection
        // listener would not be registered.
        adapter = HongBaoSkinAdapter(this)
    }

    private fun bindListeners() {
        binding.titleBar.setOnLeftImgBtnClickListener {
            finish()
        }
        binding.titleBar.setOnRightBtnClickListener {
            panelShown = if (panelShown) {
                binding.tipsIcon.visibility = View.GONE
                false
            } else {
                binding.tipsIcon.visibility = View.VISIBLE
                true
            }
        }
        adapter?.setOnItemSelectedListener(object : HongBaoSkinAdapter.OnItemSelectedListener {
            override fun onItemSelected(wear: Int, selected: Int, applied: Int) {
                selectedPosition = selected
                appliedPosition = applied
                wearPosition = wear
            }

        })
        binding.useButton.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View?) {
                if (selectedPosition > -1 && wearPosition > -1) {
                    // A request is sent only when the selection differs from an existing applied
                    // skin. With applied 2, selecting 5 sends loadHongBaoEmpty for wearPosition,
                    // while selecting 2 again shows the already-worn toast.
                    if (selectedPosition != appliedPosition && appliedPosition > -1) {//不相等时，有之前的
                        getMvpPresenter()?.loadHongBaoEmpty(wearPosition)
                    } else {
                        toast("已佩戴")
                    }
                } else {
                    toast("请选择想要佩戴的皮肤")
                }
            }
        })

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLifecycleListener {
            // onRefreshEnd acts as pull-to-refresh and reloads page 1. onRefreshStart acts as
            // load-more and requests the next page.
            override fun onRefreshEnd(refreshLayout: RefreshKernel) {
                pageNo = 1
                getMvpPresenter()?.loadSkinList(pageNo, 1)
            }

            override fun onRefreshStart(refreshLayout: RefreshKernel) {
                pageNo++
                getMvpPresenter()?.loadSkinList(pageNo, 1)
            }
        })
    }

    private fun initData() {
        binding.itemsList.layoutManager = GridLayoutManager(this, 2)
        binding.itemsList.adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty3, null, false)
        val emptyIcon = emptyView.findViewById<ImageView>(R.id.iv_empty)
        emptyIcon?.setImageResource(R.mipmap.wuhongbao)
        adapter?.setEmptyView(emptyView)
        adapter?.setStatus(1)
        adapter?.setNewData(skinList)
        getMvpPresenter()?.loadSkinList(pageNo, 1)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun getRedPacketList(hongBaoSkinListBeans: HongBaoSkinListBeans?) {
        super.getRedPacketList(hongBaoSkinListBeans)
        val beans = hongBaoSkinListBeans?.coverList
        LogUtils.i("红包列表 size = ${beans?.size}")
        if (beans != null) {
            // A first page replaces the list and ends the refresh; later pages are appended.
            if (pageNo == 1) {
                skinList.clear()
                binding.refreshLayout.finishRefresh()
            }
            skinList.addAll(beans)
            // Fewer than 20 items marks the last page. The default cover, flagged
            // isHongBaoAcquiesce, and one synthetic entry whose isHongBaoVainEntrance is true are
            // appended after the real covers, so a 12-item first page yields 14 entries.
            if (beans.size < 20) {//最后一页时
                hongBaoSkinListBeans?.defultCover?.let {
                    it.isHongBaoAcquiesce = true
                    skinList.add(it)
                }
                skinList.add(object : HongBaoSkinInfo() {
                    override fun isHongBaoVainEntrance(): Boolean {
                        return true
                    }
                })
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
        } else if (pageNo == 1) {
            // A null cover list adds nothing and only ends whichever refresh or load-more is
            // running.
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onSkinChanged() {
        super.onSkinChanged()
        // Clears the in-use flag on the previously applied item and sets it on the selected one,
        // passing R.id.iv_inuse as the payload for a partial rebind. The selection is then
        // recorded as applied.
        adapter?.data?.get(appliedPosition)?.apply {
            this.isUseStatus = false
        }
        adapter?.notifyItemChanged(appliedPosition, R.id.iv_inuse)
        adapter?.data?.get(selectedPosition)?.apply {
            this.isUseStatus = true
        }
        adapter?.notifyItemChanged(selectedPosition, R.id.iv_inuse)
        appliedPosition = selectedPosition
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, HongBaoSkinActivity::class.java))
        }
    }

}
