/*
 * Shows a two-tab screen whose pages are two MoCircleFragment instances that differ only in the
 * fragmentType argument they receive. onCreate fills the title list and the title adapter, then
 * wires the header buttons and the tab and page listeners, then builds the pages and binds them to
 * the indicator and the ViewPager. currentPage is shared state: title taps and page swipes both
 * update it, and it picks which page is shown when the pager is set up. initViews must run before
 * the other two steps, because both use the views and the adapter it creates.
 */
package com.lorlarel.xbd.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.widget.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

import app.pager2.FragmentStateListAdapter;

import mocircle.MoCircleFragment;

import tabs.MoCircleTitleAdapter;

import app.indicator.ViewPagerIndicatorHelper;
import app.navigator.CommonIndicatorNavigator;
public class MoCircleActivity extends BaseActivity {

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private MoCircleTitleAdapter titleAdapter;
    /**
     * Index of the selected tab. It starts at 0, so the first page is shown when the screen opens.
     */
    private int currentPage;
    private List<String> titles = new ArrayList<>();

    /**
     * 初始化各个控件
     */
    private void initViews() {
        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Dropping the old adapter and clearing the titles keeps the list at exactly two entries
        // if this method runs again. The title order must match the fragment order built in
        // initIndicatorAndPager, because tabs and pages are paired by position.
        if (titleAdapter != null) {
            titleAdapter = null;
        }
        if (titles.size() > 0) {
            titles.clear();
        }
        titles.add("我的MO圈");
        titles.add("所有MO圈");
        titleAdapter = new MoCircleTitleAdapter(this, titles);
    }

    /**
     * 返回key
     */
    private void onReturnClick(View view) {
        finish();
    }

    /**
     * 搜索
     */
    private void onSearchClick(View view) {
        MoCircleSearchActivity.launch(this);
    }

    private void initIndicatorAndPager() {
        List<Fragment> fragmentlist = new ArrayList<>();
        //我的MO圈
        MoCircleFragment moCircleFragment = new MoCircleFragment();
        //所有MO圈
        MoCircleFragment allMoCircleFragment = new MoCircleFragment();

        Bundle bundle;

        bundle = new Bundle();
        // fragmentType 0 goes with the first title and 1 with the second, since each fragment's
        // index in fragmentlist is also its tab index.
        bundle.putInt("fragmentType", 0);
        moCircleFragment.setArguments(bundle);
        fragmentlist.add(moCircleFragment);

        bundle = new Bundle();
        bundle.putInt("fragmentType", 1);
        allMoCircleFragment.setArguments(bundle);
        fragmentlist.add(allMoCircleFragment);

        CommonIndicatorNavigator indicatorNavigator = new CommonIndicatorNavigator(this);
        if (indicatorNavigator.getAdapter() != null) {
            indicatorNavigator.setAdapter(null);
        }
        indicatorNavigator.setAdapter(titleAdapter);
        indicatorNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(indicatorNavigator);
        LinearLayout titleContainer = indicatorNavigator.getTitleContainer();
        // The dividers are drawn only between title items, not before the first one or after the
        // last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // Any exception while building the pager adapter or binding it is printed and swallowed,
        // so the screen stays open without pages instead of closing.
        try {
            FragmentStateListAdapter viewPagerAdapter = new FragmentStateListAdapter(getSupportFragmentManager(), fragmentlist);

            viewPager.setAdapter(viewPagerAdapter);
            // The navigator is told about the selection before the pager moves, so the highlighted
            // title matches the shown page even before ViewPagerIndicatorHelper links the two.
            indicatorNavigator.onPageSelected(currentPage);
            viewPager.setCurrentItem(currentPage);
            ViewPagerIndicatorHelper.bind(magicIndicator, viewPager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindListeners() {

        findViewById(R.id.iv_return).setOnClickListener(this::onReturnClick);
        findViewById(R.id.iv_search).setOnClickListener(this::onSearchClick);

        // A tap moves the pager and records the index, and the page listener below records it
        // again on swipes, so currentPage follows both kinds of navigation.
        titleAdapter.setOnTitleClickListener(new MoCircleTitleAdapter.OnTitleClickListener() {
            @Override
            public void onTitleClick(int position) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                currentPage = position;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, MoCircleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mocircle_avtivity);
        // The order matters: bindListeners needs titleAdapter and viewPager from initViews, and
        // initIndicatorAndPager needs titleAdapter and magicIndicator.
        initViews();
        bindListeners();
        initIndicatorAndPager();
    }
}
