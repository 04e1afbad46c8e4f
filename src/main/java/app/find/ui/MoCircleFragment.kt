/*
 * Shows a four-column grid of mo bars above a two-page pager of post lists, which the Hot and
 * Latest tabs switch between. initViews creates both child MoPostListFragment pages and asks the
 * presenter for page 1 of positions 1 and 2. Each reply comes back through showHomeCircle, which
 * fills the grid and passes the moments to the child at index position - 1. Tab clicks and swipes
 * both go through the page listener, which keeps the tab styling and currentPage in step.
 * onRefresh relies on that to reload only the visible page.
 */
package app.find.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.pelridor.xchat_core.find.HomeMoCircleInfo
import com.lorlarel.momi.R
import com.lorlarel.xbd.base.fragment.BaseViewBindingMvpFragment
import com.lorlarel.xbd.ui.find.activity.MoCircleActivity
import com.lorlarel.xbd.ui.find.adapter.MoCircleListAdapter
import com.lorlarel.xbd.ui.widget.SimplePageChangeListener
import app.find.presenter.FindPresenter
import app.binding.MoFriendsBinding
import app.binding.MoreTitleBinding
import app.mvp.RequiresPresenter
import app.ui.presenter.ThrottledClickListener700
import app.moment.CircleView
import app.util.ListUtils

@RequiresPresenter(FindPresenter::class)
open class MoCircleFragment : BaseViewBindingMvpFragment<MoFriendsBinding, CircleView, FindPresenter>(),
    CircleView {
    /**
     * The order is fixed: index 0 serves position 1 (Hot) and index 1 serves position 2 (Latest),
     * because showHomeCircle indexes with position - 1.
     */
    private val fragments = ArrayList<MoPostListFragment>()
    /**
     * Zero-based pager index; onRefresh turns it into the one-based position the presenter
     * expects.
     */
    private var currentPage = 0
    private var moCircleListAdapter: MoCircleListAdapter? = null
    private lateinit var titleBinding : MoreTitleBinding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MoFriendsBinding {
        return MoFriendsBinding.inflate(inflater, container, false)
    }

    override fun showHomeCircle(circle: HomeMoCircleInfo?, position: Int) {
        super.showHomeCircle(circle, position)
        // The spinner is cleared before the null check, so a null reply still ends the refresh.
        binding.swipeRefresh.isRefreshing = false
        if (circle != null) {
            // An empty or missing moBars list leaves the grid as it was rather than clearing it.
            if (!ListUtils.isEmpty(circle.moBars)) {
                moCircleListAdapter?.setNewData(circle.moBars)
            }
            if (!ListUtils.isEmpty(circle.moBarMoments)) {
                // Position 1 goes to fragments[0] and position 2 to fragments[1]. setPosts resets
                // that child to page 1 and replaces its list.
                fragments[position - 1].setPosts(circle.moBarMoments, position)
            }
        }
    }

    override fun initViews() {
        titleBinding = MoreTitleBinding.bind(this.binding.root)

        // Stays null when the fragment has no context, and every later adapter call uses ?. so it
        // does nothing then.
        moCircleListAdapter = context?.let { MoCircleListAdapter(it) }
        binding.friendsRecycler.layoutManager = GridLayoutManager(context, 4)
        binding.friendsRecycler.adapter = moCircleListAdapter

        // Starts with Hot highlighted, to match pager page 0.
        updateTabs(true)
        // Clearing first keeps the list at exactly two pages if initViews runs again.
        fragments.clear()
        fragments.add(MoPostListFragment())
        fragments.add(MoPostListFragment())
        // Keeps both pages' fragments retained instead of letting the off-screen page be
        // destroyed.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter =
            MoCirclePagerAdapter(childFragmentManager, fragments)

        // The first argument is the page number and the second is the position, which
        // showHomeCircle later maps back to a child.
        presenter?.loadHomeCircles(1, 1)
        presenter?.loadHomeCircles(1, 2)
    }

    override fun initData() {
        binding.tabHot?.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View) {
                updateTabs(true)
                // This jumps without animation; the page listener below then also calls updateTabs
                // and records currentPage.
                binding.viewPager?.setCurrentItem(0, false)
            }
        })
        binding.tabLatest?.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View) {
                updateTabs(false)
                binding.viewPager?.setCurrentItem(1, false)
            }
        })
        binding.viewPager?.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Swipes and tab clicks both end up here, so the highlighted tab and currentPage
                // always follow the shown page.
                updateTabs(position == 0)
                currentPage = position
            }
        })

        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onOffsetChanged(appBarLayout, verticalOffset)
        })
        binding.swipeRefresh?.setOnRefreshListener { onRefresh() }
        titleBinding?.moreText?.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View?) {
                MoCircleActivity.start(context)
            }
        })
    }

    // Pull-to-refresh is only allowed while the app bar is fully expanded.
    private fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset is 0 when fully expanded and turns negative as the bar collapses; -1
        // still counts as expanded, while -2 disables refresh.
        if (verticalOffset >= -1) {
            binding.swipeRefresh.isEnabled = true
        } else {
            binding.swipeRefresh.isEnabled = false
        }
    }

    /**
     * Exactly one tab gets white text on the rounded 262626 shape; the other gets 262626 text, and
     * background resource 0 removes its shape.
     */
    fun updateTabs(isHot: Boolean) {
        binding.run {
            if (isHot) {
                tabHot.setTextColor(resources.getColor(R.color.white))
                tabHot.setBackgroundResource(R.drawable.shape_262626_r12)
            } else {
                tabHot.setTextColor(resources.getColor(R.color.color_262626))
                tabHot.setBackgroundResource(0)
            }

            if (isHot) {
                tabLatest.setTextColor(resources.getColor(R.color.color_262626))
                tabLatest.setBackgroundResource(0)
            } else {
                tabLatest.setTextColor(resources.getColor(R.color.white))
                tabLatest.setBackgroundResource(R.drawable.shape_262626_r12)
            }
        }
    }

    private fun onRefresh() {
        // With currentPage 0 this requests (1, 1), and with 1 it requests (1, 2); the reply
        // replaces that child's list through setPosts.
        presenter?.loadHomeCircles(1, currentPage + 1)
    }

    /**
     * Serves the existing fragment instances from the list instead of creating new ones, so the
     * parent can still reach them to call setPosts.
     */
    class MoCirclePagerAdapter(
        fm: FragmentManager,
        private val fs: List<MoPostListFragment>
    ) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fs[position]
        }

        override fun getCount(): Int {
            return fs.size
        }
    }
}
