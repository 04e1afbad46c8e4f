/*
 * Shows three ranking pages in a ViewPager, kept in step with a tab indicator, and swaps the
 * screen background to match the selected page. onCreate inflates the layout and runs init, which
 * builds the titles, fragments, tab adapter and pager adapter. It then runs initListeners, which
 * wires tab clicks, page changes and the two buttons. Last, it moves to the start page if one was
 * passed in. titles and fragments are parallel lists, and index i in each is the same page that
 * onPageSelected handles at position i.
 */
package com.lorlarel.xbd.ui.rank.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelridor.xchat_core.WebUrl
import com.lorlarel.momi.R
import com.lorlarel.xbd.base.activity.BaseActivity
import com.lorlarel.xbd.ui.web.CommonWebViewActivity
import app.binding.RankingBinding
import app.ranking.cp.CpRankingTabFragment
import app.ranking.cp.RankingPagerFragment
import tab.RankingTabAdapter
import app.navigator.CommonIndicatorNavigator
import app.indicator.ViewPagerIndicatorHelper
import app.pager2.FragmentListPagerAdapter
import app.ui.presenter.ThrottledClickListener700

class RankingActivity : BaseActivity() {

    private lateinit var binding: RankingBinding

    private lateinit var tabAdapter: RankingTabAdapter

    /**
     * Filled once in init. Its order has to match titles and the 0..2 cases in onPageSelected.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    private val titles: MutableList<String> = ArrayList()

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RankingActivity::class.java))
        }

        @JvmStatic
        fun startAtPage(context: Context, pageIndex: Int) {
            val intent = Intent(context, RankingActivity::class.java)
            // The "pageIndex" key must match the one read in onCreate().
            intent.putExtra("pageIndex", pageIndex)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RankingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
        initListeners()
        // -1 means the extra was not passed. Only a non-negative index moves the pager, and
        // ViewPager clamps an index past the last page to the last page. The pager moves after
        // initListeners(), so that onPageSelected sets the page's background.
        val pageIndex = intent.getIntExtra("pageIndex", -1);
        if (pageIndex > -1) {
            binding.viewPager.setCurrentItem(pageIndex)
        }
    }

    private fun initListeners() {
        tabAdapter.setOnTabClickListener(object : RankingTabAdapter.OnTabClickListener {
            // A tab click only moves the pager. The page-change listener below then updates the
            // indicator and the background.
            override fun onTabClick(index: Int) {
                binding.viewPager.currentItem = index
            }
        })

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The indicator is told about every selection here, whether it came from a swipe
                // or from a tab click.
                binding.indicatorView.dispatchPageSelected(position)
                // Positions 0, 1 and 2 each pick their own background. Any other position leaves
                // the current one unchanged.
                when(position) {
                    0 ->  binding.imageBg.setBackgroundResource(R.mipmap.bg_ranking_wealth)//财富榜
                    1 ->  binding.imageBg.setBackgroundResource(R.mipmap.bg_ranking_charm)//魅力榜
                    2 ->  binding.imageBg.setBackgroundResource(R.mipmap.bg_ranking_cp1)//CP榜
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The back arrow closes the screen at once and, unlike the other button, is not throttled.
        binding.imageArrow.setOnClickListener { finish() }
        binding.imageRydt.setOnClickListener(object :ThrottledClickListener700(){
            override fun onThrottledClick(v: View?) {
                // 荣誉殿堂
                CommonWebViewActivity.start(this@RankingActivity, WebUrl.HALL_HONOR_H5)

            }
        })
    }

    private fun init() {
        titles.add(getString(R.string.ranking_list_for_tycoon))
        titles.add(getString(R.string.ranking_list_for_charm))
        titles.add(getString(R.string.ranking_list_for_cp))

        // The two ranking pages are the same fragment type and differ only in these integer
        // arguments, which are passed as they stand.
        fragments.add(RankingPagerFragment(2, 1))
        fragments.add(RankingPagerFragment(1, 2))
        fragments.add(CpRankingTabFragment.newInstance(3))

        // The tab adapter gets the same titles list, so the tab at index i labels fragment i.
        tabAdapter = RankingTabAdapter(this, titles)
        val commonNavigator = CommonIndicatorNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.setAdapter(tabAdapter)
        binding.indicatorView.setNavigator(commonNavigator)
        // The pager adapter holds this fragments list, so the list must be complete before this
        // call.
        binding.viewPager.setAdapter(FragmentListPagerAdapter(supportFragmentManager, fragments))
        ViewPagerIndicatorHelper.bind(binding.indicatorView, binding.viewPager)
        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not rebuild fragments.
        binding.viewPager.offscreenPageLimit = 3
    }
}
