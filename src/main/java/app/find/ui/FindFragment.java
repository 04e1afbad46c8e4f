/*
 * Runs a two-page tab screen: a title strip over a ViewPager whose pages are two child fragments.
 * onFindViews finds the strip and the pager and builds the title adapter over the titles list.
 * onSetListener and initiate both use that adapter and the pager, so they need onFindViews to have
 * run first. Title taps and page swipes both write currentPosition, and initiate uses it to pick
 * the starting page.
 */
package app.find.ui;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.ui.widget.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

import app.find.adapter.TitleNavigatorAdapter;
import app.indicator.ViewPagerIndicatorHelper;
import app.navigator.CommonIndicatorNavigator;
import app.pager2.FragmentStateListAdapter;

public class FindFragment extends BaseFragment {
    public static final String TAG = "a";

    private ViewPager viewPager;
    private MagicIndicator indicator;
    private List<String> titles = new ArrayList<>();
    /**
     * Index of the last page chosen by a title tap or a swipe. It starts at 0, the first page, and
     * initiate applies it to both the navigator and the pager.
     */
    private int currentPosition;
    private TitleNavigatorAdapter pagerAdapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_findfragment;
    }

    @Override
    public void onFindViews() {
        indicator = mView.findViewById(R.id.indicator);
        viewPager = mView.findViewById(R.id.viewpager);
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        pagerAdapter = new TitleNavigatorAdapter(mContext, titles);
    }

    @Override
    public void onSetListener() {
        pagerAdapter.setOnTitleClickListener(new TitleNavigatorAdapter.OnTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
                // Recorded even when the pager is null, so a later initiate still opens on the
                // tapped page.
                currentPosition = index;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initiate() {
        List<Fragment> fragments=new ArrayList<>();
        fragments.add(new MoCircleFragment());
        fragments.add(new ZoneSquareFragment());

        // Clearing first keeps the list at exactly two titles if initiate runs again. Titles pair
        // with the fragments by index: index 0 is MoCircleFragment, index 1 is ZoneSquareFragment.
        if (titles.size() > 0) {
            titles.clear();
        }
        titles.add("MO圈");
        titles.add("动态");
        CommonIndicatorNavigator commonNavigator = new CommonIndicatorNavigator(mContext);
        if (commonNavigator.getAdapter() != null) {
            commonNavigator.setAdapter(null);
        }
        commonNavigator.setAdapter(pagerAdapter);
        indicator.setNavigator(commonNavigator);
        // Dividers appear only between title views, not before the first or after the last.
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // If any step here throws, the trace is printed and the steps after it are skipped, so the
        // pager may be left unbound from the indicator.
        try {
            viewPager.setAdapter(new FragmentStateListAdapter(getChildFragmentManager(), fragments));
            // The navigator highlight is set before the pager moves, so both start on the same
            // page.
            commonNavigator.onPageSelected(currentPosition);
            viewPager.setCurrentItem(currentPosition);
            indicator.setBackgroundColor(getResources().getColor(R.color.color_FAFAFA));
            ViewPagerIndicatorHelper.bind(indicator, viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
