/*
 * Hosts a CinemaFragment and an OnlineCinemaFragment in a ViewPager driven by two tab labels.
 * Every page change, whether by swipe or tab tap, goes through onPageSelected, which records
 * currentPage and recolours the tabs; the search button passes that page on to
 * VideoSearchActivity. A rule image is shown by one button and hidden by tapping the image itself.
 * The CinemaView callbacks only forward to the interface defaults.
 */
package com.lorlarel.xbd.ui.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.cinema.CinemaView;

import com.pelridor.xchat_core.room.bean.AlbumVoDetails;
import com.pelridor.xchat_core.room.bean.VideoCollectionListInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;

import app.priterix.CinemaFragment;
import app.priterix.OnlineCinemaFragment;
import app.logging.AppLog;
import app.mvp.RequiresPresenter;
import app.presenter.AlbumPresenter;
import app.ui.presenter.ThrottledClickListener;
import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(AlbumPresenter.class)
public class CinemaActivity extends BaseMvpActivity<CinemaView, AlbumPresenter> implements CinemaView {
    private ViewPager viewPager;
    private TextView myCinemaTab;
    private TextView onlineCinemaTab;
    private TextView searchView;
    private ImageView ruleImage;
    private List<Fragment> fragments;
    /**
     * Index of the shown page, 0 or 1; it is updated only by onPageSelected and read by the search
     * button.
     */
    private int currentPage = 0;

    /**
     * Must run after setContentView, because every findViewById here and in bindListeners needs
     * the inflated layout; listeners are bound before the adapter is set.
     */
    private void initViews() {
        viewPager = findViewById(R.id.viewpager);
        myCinemaTab = findViewById(R.id.tv_mycinema);
        onlineCinemaTab = findViewById(R.id.tv_onlinecinema);
        searchView = findViewById(R.id.tv_search);
        ruleImage = findViewById(R.id.iv_rule_img);
        bindListeners();
        init();
    }

    /**
     * Position 0 makes the first tab white and the second the color_80ffffff resource; position 1
     * swaps them; any other position leaves the colours unchanged.
     */
    private void updateTabColors(int selectedPosition) {
        if (selectedPosition == 0) {
            myCinemaTab.setTextColor(getResources().getColor(R.color.white));
            onlineCinemaTab.setTextColor(getResources().getColor(R.color.color_80ffffff));
        } else if (selectedPosition == 1) {
            myCinemaTab.setTextColor(getResources().getColor(R.color.color_80ffffff));
            onlineCinemaTab.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppLog.debug("影院页面--日志", "viewpager 切换");
                // Tab taps only call setCurrentItem, so this callback is the single place where
                // currentPage and the tab colours follow the shown page.
                currentPage = position;
                updateTabColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        myCinemaTab.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        onlineCinemaTab.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        searchView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The search screen gets a one-based page number: from the first page it receives
                // 1, from the online page 2.
                VideoSearchActivity.start(CinemaActivity.this, currentPage + 1);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        });

        // The rule image stays visible until it is tapped; the listener below hides it again.
        findViewById(R.id.iv_rule).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ruleImage.setVisibility(View.VISIBLE);
            }
        });

        ruleImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ruleImage.setVisibility(View.GONE);
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CinemaActivity.class);
        context.startActivity(intent);
    }

    /**
     * List order defines page positions: index 0 is CinemaFragment and index 1
     * OnlineCinemaFragment, matching the tab indexes used in bindListeners and updateTabColors.
     * The list must be filled before setAdapter, since the adapter reads it for its count.
     */
    private void init() {
        fragments = new ArrayList<>();
        fragments.add(new CinemaFragment());
        fragments.add(new OnlineCinemaFragment());

        viewPager.setAdapter(new CinemaPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Reads the activity's fragments field directly, so getCount and getItem follow that shared
     * list.
     */
    private class CinemaPagerAdapter extends FragmentPagerAdapter {
        public CinemaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Adds nothing beyond the CinemaView default; the same holds for the other CinemaView
     * overrides below.
     */
    @Override
    public void onRuleToggled(int visibility) {
        CinemaView.super.onRuleToggled(visibility);
    }

    @Override
    public void showAlbumDetails(AlbumVoDetails details) {
        CinemaView.super.showAlbumDetails(details);
    }

    @Override
    public void showCollectionInfo(VideoCollectionListInfo data) {
        CinemaView.super.showCollectionInfo(data);
    }

    @Override
    public void onLoadStateChanged() {
        CinemaView.super.onLoadStateChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cinema);
        initViews();
    }

    @Override
    public void onRefreshRequested() {
        CinemaView.super.onRefreshRequested();
    }

    @Override
    public void onEmptyState() {
        CinemaView.super.onEmptyState();
    }
}
