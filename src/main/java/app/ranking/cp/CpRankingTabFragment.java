/*
 * Hosts three ranking pages in a ViewPager under a radio-button tab bar, keeping the checked
 * button and the shown page in step whichever one the user changes. setupPages builds the pages
 * with the same type and dateType 1, 2 and 3, and registers this fragment as each page's scroll
 * listener. onCpAction then moves a top layout up by the reported scroll and hides it once the
 * scroll passes 240dp. When the tab changes or this fragment becomes visible, the current page is
 * asked to resend its scroll, so the top layout matches that page.
 */
package app.ranking.cp;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.ui.widget.SimplePageChangeListener;

import app.cp.CpActionListener;
import app.pager2.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CpRankingTabFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, CpActionListener {
    private RelativeLayout topLayout;
    private ViewPager viewPager;
    /**
     * Overwritten from the arguments; it becomes -1 if the arguments lack "type".
     */
    public int type = 3;
    private FragmentListPagerAdapter pagerAdapter;//viewpager
    private List<Fragment> fragments;
    private RadioGroup tabRadioGroup;
    /**
     * Top margin in pixels at zero scroll, from 220dp.
     */
    private int topMarginMax;//布局的上边距
    /**
     * Index into fragments and the pager, 0 to 2.
     */
    public int currentTab = 0;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_ranking_cp_list;
    }

    @Override
    public void onFindViews() {
        viewPager = (ViewPager) mView.findViewById(R.id.viewPager);
        tabRadioGroup = (RadioGroup) mView.findViewById(R.id.radioGroup);
        topLayout = (RelativeLayout) mView.findViewById(R.id.rl_top);
        topMarginMax = DensityUtil.dip2px(getContext(), 220.0F);
        //viewpager滑动，改变顶部tab状态
        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

    }

    @Override
    protected void onInitArguments(Bundle bd) {
        if (bd != null) {
            type = bd.getInt("type", -1);
        }
    }

    public static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        Fragment fragment = new CpRankingTabFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSetListener() {
        tabRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initiate() {
    }

    /**
     * 选择tab，viewpager跟着跳转
     */
    private void selectTab(int tabIndex) {
        // Index 0 checks day, 1 checks week, and any other value checks all.
        tabRadioGroup.check(tabIndex == 0 ? R.id.day : tabIndex == 1 ? R.id.week : R.id.all);
        currentTab = tabIndex;
        viewPager.setCurrentItem(tabIndex);
        // The newly shown page resends its scroll so the top layout jumps to that page's position.
        refreshFragment(currentTab);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshFragment(currentTab);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            //日榜
            case R.id.day:
                // Returning when the button already matches currentTab avoids redoing the switch
                // for a check that selectTab itself caused.
                if (currentTab == 0) return;
                selectTab(0);
                break;
            //周榜
            case R.id.week:
                if (currentTab == 1) return;
                selectTab(1);
                break;
            //总榜
            case R.id.all:
                if (currentTab == 2) return;
                selectTab(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCpAction(int totalScrollY, int headerHeight) {
        //头部高度改变
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        // At density 3, 220dp is 660px, so a scroll of 300 leaves a 360px margin; larger scrolls
        // make the margin negative.
        params.topMargin = topMarginMax - totalScrollY;
        topLayout.setLayoutParams(params);
        // Past 240dp (720px at density 3) the layout turns invisible; INVISIBLE keeps its space in
        // the layout.
        if (totalScrollY > DensityUtil.dip2px(getContext(), 240.0F)) {
            topLayout.setVisibility(View.INVISIBLE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setupPages() {
        fragments = new ArrayList<>();
        // dateType 1, 2 and 3 sit at indices 0, 1 and 2, matching the day, week and all buttons.
        fragments.add(CpRankingListFragment.newInstance(type, 1));
        fragments.add(CpRankingListFragment.newInstance(type, 2));
        fragments.add(CpRankingListFragment.newInstance(type, 3));
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeping every page alive preserves each page's scroll totals across tab switches.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The cast holds because every entry was created just above as a CpRankingListFragment.
        for (int i = 0; i < fragments.size(); i++) {
            ((CpRankingListFragment) fragments.get(i)).setParentListener(this);
        }
    }

    private void refreshFragment(int currentTab) {
        // The list is null until setupPages runs, so a visibility change before then does nothing.
        if (fragments != null) {
            CpRankingListFragment fragment = (CpRankingListFragment) fragments.get(currentTab);
            fragment.notifyScrollChanged();
        }
    }
}
