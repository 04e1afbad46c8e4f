/*
 * Shows a list of couple entries in a RecyclerView, loaded by the CoupleRankPresenter that the
 * annotation binds to this screen. initData builds the adapter, attaches it and only then asks the
 * presenter to load, so the list is ready when results arrive. The presenter answers through the
 * CoupleView callbacks below. Each callback hands its argument to the same-named CoupleViewHelper
 * method, except showLoadError, which goes to showRequestError. Only showListError and
 * showCoupleList do anything more.
 */
package com.lorlarel.xbd.ui.rank.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelridor.xchat_core.bean.CPRankDetailinfo
import com.pelridor.xchat_core.bean.CoupleVOInfo
import com.lorlarel.xbd.base.activity.BaseViewBindingMvpActivity
import com.lorlarel.xbd.ui.rank.adapter.CPListAdapter
import app.binding.CpListBinding
import app.mvp.RequiresPresenter
import app.ranking.CoupleRankPresenter
import app.ranking.CoupleView
import app.ranking.CoupleViewHelper
import app.ui.presenter.ThrottledClickListener300

@RequiresPresenter(CoupleRankPresenter::class)
class CPListActivity : BaseViewBindingMvpActivity<CpListBinding, CoupleView, CoupleRankPresenter>(), CoupleView {

    /**
     * Assigned in initData before loadCoupleList runs, so showCoupleList must not be reached
     * before initData.
     */
    private lateinit var cpListAdapter: CPListAdapter

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, CPListActivity::class.java)
            // CLEAR_TOP means that if this screen is already in the task, the activities above it
            // are removed instead of a second copy being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

    override fun createBinding(): CpListBinding {
        return CpListBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // The back image closes the screen. The work goes in onThrottledClick, not onClick, so it
        // passes through the throttling base class.
        binding.backImage.setOnClickListener(object : ThrottledClickListener300() {
            override fun onThrottledClick(v: View?) {
                finish()
            }
        })
    }

    override fun initData() {
        cpListAdapter = CPListAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = cpListAdapter
        // Loading starts last because its callbacks use cpListAdapter, which must exist by then.
        getPresenter().loadCoupleList()
    }

    override fun showListError(message: String?) {
        CoupleViewHelper.showListError(this, message)
        // The message goes to the helper and is also shown as a toast.
        showToast(message)
    }

    override fun showCoupleList(data: MutableList<CoupleVOInfo.MyCoupleInfoBean>?) {
        CoupleViewHelper.showCoupleList(this, data)
        // A null or empty result leaves the adapter's previous rows in place, so an empty reload
        // does not clear the list.
        if (!data.isNullOrEmpty()) {
            cpListAdapter.setNewData(data)
        }
    }

    override fun showNetworkError(message: String?) {
        CoupleViewHelper.showNetworkError(this, message)
    }

    override fun showRankFailure(message: String?) {
        CoupleViewHelper.showRankFailure(this, message)
    }

    override fun showCoupleError(message: String?) {
        CoupleViewHelper.showCoupleError(this, message)
    }

    override fun showRankError(message: String?) {
        CoupleViewHelper.showRankError(this, message)
    }

    override fun showDataError(message: String?) {
        CoupleViewHelper.showDataError(this, message)
    }

    override fun showSearchError(message: String?) {
        CoupleViewHelper.showSearchError(this, message)
    }

    override fun showCoupleInfo(data: CoupleVOInfo?) {
        CoupleViewHelper.showCoupleInfo(this, data)
    }

    override fun showRankDetail(data: CPRankDetailinfo?) {
        CoupleViewHelper.showRankDetail(this, data)
    }

    override fun showJsonResult(message: String?) {
        CoupleViewHelper.showJsonResult(this, message)
    }

    override fun showLoadError(message: String?) {
        CoupleViewHelper.showRequestError(this, message)
    }
}
