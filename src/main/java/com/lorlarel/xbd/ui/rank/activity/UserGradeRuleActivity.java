/*
 * Shows two grade lists as pages of a ViewPager, with a tab strip above them and back and share
 * buttons. onCreate binds views, then initTabs builds two GradeListFragment pages (created with
 * false and with true) and tab titles in the same order, so tab index and page index line up. Tab
 * taps move the pager through onTabSelected, and ViewPagerIndicatorHelper keeps the indicator
 * following the pager. Share opens a new ShareDialog on each click, with this activity as its
 * listener.
 */
package com.lorlarel.xbd.ui.rank.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelridor.xchat_core.home.TabInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.widget.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.ShareDialog;

import app.ranking.cp.GradeListFragment;

import app.pager2.FragmentListPagerAdapter;

import app.indicator.ViewPagerIndicatorHelper;
import app.navigator.CommonIndicatorNavigator;
import tab.TabTitleAdapter;

/**
 * 用户等级
 */
public class UserGradeRuleActivity extends BaseActivity
        implements TabTitleAdapter.TabSelectListener, ShareDialog.MessageClickListener {

    private ViewPager viewPager;
    private MagicIndicator indicator;
    private ImageView arrowBack;
    private ImageView shareButton;

    private void bindViews(View parentView) {
        viewPager = (ViewPager) parentView.findViewById(R.id.viewPager);
        indicator = (MagicIndicator) parentView.findViewById(R.id.indicator);
        arrowBack = (ImageView) parentView.findViewById(R.id.arrow_back);
        shareButton = (ImageView) parentView.findViewById(R.id.share);
    }

    private void bindListeners() {
        arrowBack.setOnClickListener(this::onBackClick);
        shareButton.setOnClickListener(this::onShareClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onShareClick(View v) {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setListener(this);
        shareDialog.show();
    }

    private FragmentListPagerAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_grade_rule);
        bindViews(getWindow().getDecorView());

        initTabs();
        bindListeners();
    }

    /**
     * Pages in tab order: index 0 is the false-flag fragment under the gold tab, index 1 the
     * true-flag fragment under the charm tab.
     */
    List<Fragment> fragments;

    private void initTabs() {

        // Repeats the lookup bindViews already did for these same ids.
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);

        fragments = new ArrayList<>();
        fragments.add(GradeListFragment.newInstance(false));
        fragments.add(GradeListFragment.newInstance(true));

        List<TabInfo> tabInfoList = new ArrayList<>();
        // Tab ids 1 and 2 are added in the same order as the fragments above, which keeps each
        // title matched to its page.
        tabInfoList.add(new TabInfo(1, getString(R.string.gold_grade)));
        tabInfoList.add(new TabInfo(2, getString(R.string.charm_grade)));
        TabTitleAdapter titleAdapter = new TabTitleAdapter(this, tabInfoList, 0);
        titleAdapter.setTextColorRes(R.color.color_ff2d3a47);
        titleAdapter.setTabSelectListener(this);
        titleAdapter.setGravity(Gravity.CENTER);

        CommonIndicatorNavigator commonNavigator = new CommonIndicatorNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(titleAdapter);
        indicator.setNavigator(commonNavigator);
        // Dividers are drawn only between tab titles, not before the first or after the last.
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        fragmentAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down when swiping between
        // them.
        viewPager.setOffscreenPageLimit(2);

        // Links the indicator to pager scrolling so swipes update the tab highlight, while taps
        // come back through onTabSelected.
        ViewPagerIndicatorHelper.bind(indicator, viewPager);
    }

    /**
     * The tab index is used directly as the pager position, which relies on tabs and fragments
     * being in the same order.
     */
    @Override
    public void onTabSelected(int index) {
        viewPager.setCurrentItem(index);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserGradeRuleActivity.class));
    }
}
