/*
 * Shows a bottom-anchored dialog that pages between two ranking lists, with a tab indicator above
 * a ViewPager. initViews fills the titles and the fragments in matching order, so tab i and page i
 * show the same list. It then builds the indicator navigator from the titles, binds it to the
 * pager and installs listeners that keep tabs and pages in sync both ways. Selecting a page also
 * swaps the background image, and onStart sizes the window to full width and 500 dp high at the
 * bottom of the screen.
 */
package com.lorlarel.xbd.ui.room.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.binding.RankingRoomDialogBinding
import app.pager2.FragmentListPagerAdapter
import app.ranking.cp.RankingPagerFragment
import com.pelridor.xchat_core.utils.DisplayUtils
import com.lorlarel.momi.R
import tab.RankingTabAdapter
import app.indicator.ViewPagerIndicatorHelper
import app.navigator.CommonIndicatorNavigator
import app.base.BaseBindingDialog
class RankingListDialog(private val context: Context) : BaseBindingDialog<RankingRoomDialogBinding>() {

    /**
     * Assigned in initViews before bindListeners runs; bindListeners reads it, so calling it
     * earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var tabAdapter : RankingTabAdapter

    /**
     * Parallel to titles: entry i here is the page for title i, so both lists must be appended in
     * the same order.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val titles: MutableList<String> = mutableListOf()



    override fun initViews() {

        titles.add(getString(R.string.ranking_list_for_tycoon))
        titles.add(getString(R.string.ranking_list_for_charm))

        fragments.add(RankingPagerFragment(1, 1))
        fragments.add(RankingPagerFragment(2, 2))

        //config tab
        tabAdapter = RankingTabAdapter(context, titles)

        // The navigator draws one tab per entry in titles, through tabAdapter.
        val commonIndicatorNavigator = CommonIndicatorNavigator(context)
        commonIndicatorNavigator.setAdjustMode(true)
        commonIndicatorNavigator.setAdapter(tabAdapter)
        binding.indicatorView.setNavigator(commonIndicatorNavigator)

        //config ViewPager
        binding.viewPager.setAdapter(FragmentListPagerAdapter(childFragmentManager, fragments))
        ViewPagerIndicatorHelper.bind(binding.indicatorView, binding.viewPager)

        bindListeners()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RankingRoomDialogBinding = RankingRoomDialogBinding.inflate(inflater, container, false)

    private fun bindListeners() {
        // 切换Tab
        tabAdapter.setOnTabClickListener(object : RankingTabAdapter.OnTabClickListener {
            override fun onTabClick(position: Int) {
                // Setting currentItem to a new position makes ViewPager call onPageSelected below,
                // so a tab click also updates the indicator and the background through that
                // handler.
                binding.viewPager.currentItem = position
            }
        })

        // 滑动切换Tab
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                binding.indicatorView.dispatchPageSelected(position)
                // Only positions 0 and 1 change the background; any other position keeps the
                // previous image.
                when(position){
                    0 -> {
                        binding.ivBg.setBackgroundResource(R.mipmap.bg_ranking_wealth_r10)
                    }
                    1 ->  {
                        binding.ivBg.setBackgroundResource(R.mipmap.bg_ranking_charm_r10)
                    }
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so sizing is done here; 500 dp is converted to
        // pixels for the screen density.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 500f))
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

}
