/*
 * Hosts three RankingListFragment pages that share one rankType and differ only in tabType 1, 2
 * and 3, and keeps the pager and a three-button radio group in step. initViews builds the pages
 * and styles the pager and buttons by source, using one set of resources for source 1 and another
 * for any other value. initData then wires the two listeners: swiping checks the matching radio
 * button, and checking a button moves the pager.
 */
package app.ranking.cp

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.lorlarel.momi.R
import com.lorlarel.xbd.base.fragment.BaseViewBindingFragment
import app.binding.RankingWealthFragmentBinding
import app.ranking.RankPresenter
import app.mvp.RequiresPresenter
import app.pager2.FragmentListPagerAdapter

@RequiresPresenter(RankPresenter::class)
class RankingPagerFragment(private val rankType: Int, private val source: Int) :
    BaseViewBindingFragment<RankingWealthFragmentBinding>() {

    /**
     * Holds the pages in display order. Indexes 0, 1 and 2 correspond to radio_day_btn,
     * radio_week_btn and radio_month_btn.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): RankingWealthFragmentBinding {
        return RankingWealthFragmentBinding.inflate(inflater, container, false)
    }

    @SuppressLint("ResourceType")
    override fun initViews() {
        // initViews appends to the list without clearing it, so it relies on running once per
        // fragment instance.
        fragments.add(RankingListFragment(rankType, 1))
        fragments.add(RankingListFragment(rankType, 2))
        fragments.add(RankingListFragment(rankType, 3))
        binding.viewPager.adapter = FragmentListPagerAdapter(childFragmentManager, fragments)
        binding.viewPager.setBackgroundResource(
            if (source == 1) R.mipmap.bg_ranking_wealth_list
            else R.mipmap.bg_ranking_charm_list
        )
        // A limit of 3 covers every page, so once created none of the three is destroyed when
        // switching tabs, and each keeps its loaded list.
        binding.viewPager.offscreenPageLimit = 3
        binding.dayRadio.setTextColor(
            ContextCompat.getColorStateList(
                binding.dayRadio.context,
                if (source == 1) R.drawable.rb_rich_top_rangking_selector
                else R.drawable.rb_rich_top_rangking_selector2
            )
        )
        binding.weekRadio.setTextColor(
            ContextCompat.getColorStateList(
                binding.weekRadio.context,
                if (source == 1) R.drawable.rb_rich_top_rangking_selector
                else R.drawable.rb_rich_top_rangking_selector2
            )
        )
        binding.monthRadio.setTextColor(
            ContextCompat.getColorStateList(
                binding.monthRadio.context,
                if (source == 1) R.drawable.rb_rich_top_rangking_selector
                else R.drawable.rb_rich_top_rangking_selector2
            )
        )
    }

    override fun initData() {
        // When the pager settles on a page, checkTab checks the matching button. That fires the
        // radio listener below, which calls setCurrentItem for the page already shown, so the two
        // listeners do not loop.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                checkTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Checked ids other than the three buttons are ignored.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio_day_btn -> {
                    binding.viewPager.setCurrentItem(0)
                }

                R.id.radio_week_btn -> {
                    binding.viewPager.setCurrentItem(1)
                }

                R.id.radio_month_btn -> {
                    binding.viewPager.setCurrentItem(2)
                }

                else -> {}
            }
        }
    }

    /**
     * Any position other than 0 or 1 maps to the month button. Position 2, and any out-of-range
     * value, selects radio_month_btn.
     */
    private fun checkTab(position: Int) {
        when (position) {
            0 -> {
                binding.radioGroup.check(R.id.radio_day_btn)
            }

            1 -> {
                binding.radioGroup.check(R.id.radio_week_btn)
            }

            else -> {
                binding.radioGroup.check(R.id.radio_month_btn)
            }
        }
    }

}
