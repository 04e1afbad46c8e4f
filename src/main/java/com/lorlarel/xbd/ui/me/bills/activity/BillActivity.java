/*
 * Shows a two-tab bill screen that pairs a gift-giving record page with a recharge record page.
 * onCreate inflates the layout, then initViews builds the fragments, the tab titles, the indicator
 * navigator and the pager, and then setupToolbar routes tab taps back to this activity. A tapped
 * tab reaches onTabSelected, which moves the pager, and ViewPagerIndicatorHelper binds the
 * indicator to the pager.
 */
package com.lorlarel.xbd.ui.me.bills.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import bill.RechargeRecordFragment;
import bill.SendPresentRecordFragment;
import app.pager2.FragmentListPagerAdapter;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.home.TabInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.widget.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

import app.indicator.ViewPagerIndicatorHelper;
import app.navigator.CommonIndicatorNavigator;
import tab.TabTitleAdapter;
public class BillActivity extends BaseActivity implements TabTitleAdapter.TabSelectListener {

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private AppToolBar toolbar;
    /**
     * Created in initViews and read by setupToolbar, so setupToolbar must run after initViews or
     * it dereferences null.
     */
    private TabTitleAdapter tabAdapter;

    private void setupToolbar() {
        tabAdapter.setOnTabSelectListener(this);
        back(toolbar);
    }

    private void initViews() {
        indicator = (MagicIndicator) findViewById(R.id.mi_bill_indicator);
        toolbar = (AppToolBar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.vp_bill);

        // Fragment order must match the tab order below: position 0 is gift giving and position 1
        // is recharge.
        List<Fragment> fragments = new ArrayList<>(2);

        fragments.add(new SendPresentRecordFragment());
        fragments.add(new RechargeRecordFragment());

        List<TabInfo> tabInfos = new ArrayList<>();
        tabInfos.add(new TabInfo(1, getString(R.string.gift_giving_record)));
        tabInfos.add(new TabInfo(2, getString(R.string.recharge_record)));

        tabAdapter = new TabTitleAdapter(this, tabInfos, 0);
        tabAdapter.setSelectedColor(R.color.color_6E42D2);
        tabAdapter.setTextSize(17);
        CommonIndicatorNavigator indicatorNavigator = new CommonIndicatorNavigator(this);
        indicatorNavigator.setAdjustMode(true);
        indicatorNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(indicatorNavigator);

        indicatorNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // The limit equals the page count, so both pages are kept alive for the activity's life
        // rather than recreated when scrolled away.
        viewPager.setOffscreenPageLimit(fragments.size());
        ViewPagerIndicatorHelper.bind(indicator, viewPager);
    }

    @Override
    public void onTabSelected(int pos) {
        // Uses the tab position directly as the pager index, with the default smooth scroll.
        viewPager.setCurrentItem(pos);
    }

    /**
     * 加载布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        setSwipeBackEnable(false);
        // Order matters here: initViews creates tabAdapter, which setupToolbar then uses.
        initViews();
        setupToolbar();
    }
}
