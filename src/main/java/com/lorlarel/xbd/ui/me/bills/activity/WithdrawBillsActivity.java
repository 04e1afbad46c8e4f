/*
 * Shows the withdrawal-side bills as three swipeable pages: received gifts, withdrawal records and
 * red-bag records. onCreate looks up the views first. initData then fills the pager and calls
 * initTabs, which builds the tab strip from a string array and binds it to the pager, and
 * setupBack hooks up the toolbar. Tab taps come back through onTabSelected.
 */
package com.lorlarel.xbd.ui.me.bills.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import bill.ExtractRecordFragment;
import bill.ReceivePresentRecordFragment;
import app.bill.RedBagBillsFragment;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.home.TabInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.widget.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

import pager.FragmentListPagerAdapter;

import app.indicator.ViewPagerIndicatorHelper;
import app.navigator.CommonIndicatorNavigator;
import tab.TabTitleAdapter;
public class WithdrawBillsActivity extends BaseActivity implements TabTitleAdapter.TabSelectListener {

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private AppToolBar toolbar;

    private void setupBack() {
        back(toolbar);
    }

    private void initData() {
        // This order must match the title order in bill_withdraw_titles, since onTabSelected opens
        // the page at the same position as the tapped tab.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ReceivePresentRecordFragment());
        fragments.add(new ExtractRecordFragment());
        fragments.add(new RedBagBillsFragment());
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(fragments.size());
        // Called after setAdapter, so the pager already holds its pages when the indicator is
        // bound to it.
        initTabs();
    }

    private void initTabs() {
        // The tab count comes from this array, not from the fragment list, and each TabInfo id is
        // simply the array index 0, 1, 2 and so on.
        String[] stringArray = getResources().getStringArray(R.array.bill_withdraw_titles);
        CommonIndicatorNavigator indicatorNavigator = new CommonIndicatorNavigator(this);
        indicatorNavigator.setAdjustMode(true);
        List<TabInfo> tabInfos = new ArrayList<TabInfo>(2);
        for (int i = 0; i < stringArray.length; i++) {
            tabInfos.add(new TabInfo(i, stringArray[i]));
        }
        TabTitleAdapter tabAdapter = new TabTitleAdapter(this, tabInfos, 0);
        tabAdapter.setSelectedColor(R.color.color_6E42D2);
        tabAdapter.setTextSize(18);
        tabAdapter.setOnTabSelectListener(this);
        indicatorNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(indicatorNavigator);
        ViewPagerIndicatorHelper.bind(indicator, viewPager);
    }

    private void initViews() {
        indicator = (MagicIndicator) findViewById(R.id.magic_indicator2);
        toolbar = (AppToolBar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.vPager);
    }

    @Override
    public void onTabSelected(int pos) {
        viewPager.setCurrentItem(pos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_bills);
        // Must come first, because initData and initTabs use viewPager and indicator, which stay
        // null until they are looked up here.
        initViews();
        initData();
        setupBack();
    }
}
