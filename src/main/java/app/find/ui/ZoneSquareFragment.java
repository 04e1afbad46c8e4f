/*
 * Shows a discovery square made of a banner, a three-cell hot topic grid and a pager of three
 * moment tabs. It asks ZoneSquarePresenter for square data by page, page size and tab type. Each
 * response comes back through showZoneSquare, which sends its moments to the tab matching the
 * response's data type and refreshes the banner and topics from the same payload. Tab buttons and
 * pager pages are kept in step both ways: checking a radio button moves the pager, and selecting a
 * page checks the matching button. The tabs report scrolling back through ScrollCallback, which
 * slides the publish button and enables pull-to-refresh.
 */
package app.find.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.pelridor.xchat_core.find.family.bean.BannersBean;
import com.pelridor.xchat_core.find.family.bean.TopicsBean;
import com.pelridor.xchat_core.find.family.bean.ZoneSquareInfo;
import com.pelridor.xchat_core.find.family.bean.ZoneSquareInfoDb;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.find.activity.AllTopicActivity;
import com.lorlarel.xbd.ui.find.activity.DynamicTopicDetailActivity;
import com.lorlarel.xbd.ui.find.activity.PublishDynamicTextActivity;
import com.lorlarel.xbd.ui.find.adapter.ZoneSquareTopicAdapter;
import com.lorlarel.xbd.ui.widget.Banner;
import com.lorlarel.xbd.ui.widget.SimplePageChangeListener;

import app.find.presenter.ZoneSquarePresenter;
import app.mvp.RequiresPresenter;
import app.moment.SpaceItemDecoration;
import app.moment.ZoneSquareView;

import ui.indicator.ColorDotIndicator;

import ui.banner.BannerAdapter;

import app.util.ListUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the recommend, latest and attention tabs (zone types 1, 2 and 3 at pager positions 0, 1
 * and 2) under a banner and a hot topic grid. tabType always equals the pager position plus one,
 * and it decides which tab the next square request is for.
 */
@RequiresPresenter(ZoneSquarePresenter.class)
public class ZoneSquareFragment extends BaseMvpFragment<ZoneSquareView, ZoneSquarePresenter> implements ZoneSquareView, ZoneTabFragment.ScrollCallback {

    private ViewPager viewPager;
    private RecyclerView hotTopicList;
    private Banner banner;
    private RadioGroup tabGroup;
    private List<ZoneTabFragment> tabs;
    private AppBarLayout appBar;
    private SwipeRefreshLayout refreshLayout;
    private AppBarLayout.LayoutParams appBarParams;
    private View appBarChild;
    /**
     * Request paging for the square call. Neither value changes in this class, so each load asks
     * for the first page of ten.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Read by loadData. It is changed only by onTabChecked, and by onPageSelected just before it
     * loads an empty tab.
     */
    private int tabType = 1;
    private ZoneSquarePagerAdapter pagerAdapter;
    private ZoneTabFragment recommendTab;
    private ZoneTabFragment latestTab;
    private ZoneTabFragment attentionTab;
    private ImageView releaseButton;
    /**
     * Tracks whether the publish button is in its resting place, so repeated scroll events start
     * at most one animation per direction.
     */
    private boolean releaseVisible = true;
    private ZoneSquareTopicAdapter topicAdapter;
    /**
     * Backing list shared with topicAdapter. showTopics edits it in place and then notifies the
     * adapter, and item clicks index into it.
     */
    private List<TopicsBean> topics = new ArrayList<>();
    private LinearLayout allHotTopicLayout;

    /**
     * Paints the button at position as selected, with white text on the dark rounded shape, and
     * clears the background of every other child. It relies on each RadioGroup child being a
     * RadioButton in tab order.
     */
    private void selectTabButton(int position) {
        int count = tabGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton button = (RadioButton) tabGroup.getChildAt(i);
            if (i == position) {
                button.setTextColor(getResources().getColor(R.color.white));
                button.setBackgroundResource(R.drawable.shape_262626_r12);
            } else {
                button.setTextColor(getResources().getColor(R.color.coloe_262626));
                button.setBackgroundResource(0);
            }
        }
    }

    /**
     * Pull-to-refresh reloads square data for whatever tabType currently holds.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = () -> onRefresh();

    private void onRefresh() {
        loadData();
    }

    private void onAllTopicClick(View view) {
        // isFastClick drops repeated taps, so one tap opens one page.
        if (isFastClick(view)) {
            return;
        }
        AllTopicActivity.start(getActivity());
    }

    /**
     * Pull-to-refresh is allowed only while the app bar is fully or almost fully expanded. An
     * offset of 0 or -1 enables it, and -2 or lower while collapsing disables it.
     */
    private void onAppBarOffset(AppBarLayout track, int offset) {
        if (offset >= -1) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * Maps each tab button to its pager page without a scroll animation, restyles the buttons and
     * sets tabType to the page plus one. Any other id changes nothing.
     */
    private void onTabChecked(RadioGroup track, int id) {
        switch (id) {
            case R.id.rb_tab_recommend:
                viewPager.setCurrentItem(0, false);
                selectTabButton(0);
                tabType = 1;
                break;
            case R.id.rb_tab_latest:
                viewPager.setCurrentItem(1, false);
                selectTabButton(1);
                tabType = 2;
                break;
            case R.id.rb_tab_attention:
                viewPager.setCurrentItem(2, false);
                selectTabButton(2);
                tabType = 3;
                break;
            default:
                break;
        }
    }

    private void onReleaseClick(View view) {
        if (isFastClick(view)) {
            return;
        }
        startActivity(new Intent(getActivity(), PublishDynamicTextActivity.class));
    }

    private void onBannerClick(BannersBean item) {
        // A banner whose skip uri is the literal XBDTopicList opens the all-topics page. Any other
        // banner is handed to handleSkip with its skip type and uri.
        if ("XBDTopicList".equals(item.getSkipUri())) {
            AllTopicActivity.start(getActivity());
        } else {
            handleSkip(item.getSkipType(), item.getSkipUri(), item.getSkipUri(), null);
        }
    }

    @Override
    protected void initData() {
        // Pages are held by the activity's support fragment manager. An offscreen limit of three
        // keeps all three tab fragments alive, so a tab's loaded list survives switching away.
        pagerAdapter = new ZoneSquarePagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // The pager starts on the latest tab, while tabType keeps its initial value for the first
        // request below.
        selectTabButton(1);
        viewPager.setCurrentItem(1, false);
        loadData();
        // Cached square info for the same type, if present, fills the banner and topic grid
        // through the same methods the network response uses.
        ZoneSquareInfo zoneSquareInfo = ZoneSquareInfoDb.getInstance().getZoneSquareInfoByType(tabType);
        if (zoneSquareInfo != null) {
            showBanners(zoneSquareInfo.getBanners());
            showTopics(zoneSquareInfo.getTopics());
        }
    }

    /**
     * Because page and pageSize are fixed, this always requests the first page. The result arrives
     * in showZoneSquare or in one of the fail callbacks.
     */
    private void loadData() {
        getPresenter().loadZoneSquare(page, pageSize, tabType);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(refreshListener);
        // All three tabs report scrolling here, which drives the publish button animation and
        // onReachTop.
        recommendTab.setScrollCallback(this);
        latestTab.setScrollCallback(this);
        attentionTab.setScrollCallback(this);
        allHotTopicLayout.setOnClickListener(view -> onAllTopicClick(view));
        appBar.addOnOffsetChangedListener((track, offset) -> onAppBarOffset(track, offset));
        tabGroup.setOnCheckedChangeListener((track, id) -> onTabChecked(track, id));
        // Checking the radio button in onPageSelected fires onTabChecked. A swipe therefore also
        // restyles the buttons and sets tabType for the new page.
        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
                // load the selected tab only if it has nothing to show yet
                BaseQuickAdapter adapter = tabs.get(position).getAdapter();
                if (adapter != null && adapter.getData().size() <= 0) {
                    // tabType is set before the request so that it asks for this tab's type. A tab
                    // whose adapter is not built yet is not loaded here.
                    tabType = position + 1;
                    loadData();
                }
            }
        });
        releaseButton.setOnClickListener(view -> onReleaseClick(view));
        // The first app bar child and its layout params are cached. The cast holds because
        // children of an AppBarLayout get AppBarLayout.LayoutParams.
        appBarChild = appBar.getChildAt(0);
        appBarParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
    }

    @Override
    public void onFindViews() {
        // Tab fragments are created here, before onSetListener registers callbacks on them. Their
        // order in tabs fixes pager positions 0 to 2 and the routing in showZoneSquare.
        tabs = new ArrayList<>();
        recommendTab = new ZoneTabFragment();
        recommendTab.setZoneType(1);
        latestTab = new ZoneTabFragment();
        latestTab.setZoneType(2);
        attentionTab = new ZoneTabFragment();
        attentionTab.setZoneType(3);
        tabs.add(recommendTab);
        tabs.add(latestTab);
        tabs.add(attentionTab);
        appBar = (AppBarLayout) rootView.findViewById(R.id.abl_square);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_zone_tab);
        banner = (Banner) rootView.findViewById(R.id.top_banner_zone);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_zone_container);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        allHotTopicLayout = (LinearLayout) rootView.findViewById(R.id.ll_all_hot_topic);
        releaseButton = (ImageView) rootView.findViewById(R.id.iv_square_release);
        hotTopicList = (RecyclerView) rootView.findViewById(R.id.recycler_view_hot);

        topicAdapter = new ZoneSquareTopicAdapter(topics);
        // Three columns match the three topics showTopics keeps, giving a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);

        hotTopicList.setLayoutManager(layoutManager);
        hotTopicList.addItemDecoration(new SpaceItemDecoration(3));
        hotTopicList.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes topics, the same list the adapter displays.
                DynamicTopicDetailActivity.launch(getActivity(),topics.get(position).getId());
            }
        });
    }

    @Override
    public void hideReleaseButton() {
        if (releaseButton != null) {
            if (releaseVisible) {
                releaseVisible = false;
                // Slides the button along x from its resting spot by its own x coordinate over
                // half a second. The y translation stays at zero.
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(releaseButton, "translationX", 0, releaseButton.getX());
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(releaseButton, "translationY", 0, 0);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animatorX, animatorY);
                animatorSet.setDuration(500);
                animatorSet.start();
            }
        }
    }

    @Override
    public void showReleaseButton() {
        if (releaseButton != null) {
            if (!releaseVisible) {
                releaseVisible = true;
                // Animates from wherever the x translation currently is back to zero, so it also
                // settles a hide animation that is still running.
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(releaseButton, "translationX", releaseButton.getTranslationX(), 0);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(releaseButton, "translationY", 0, 0);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animatorX, animatorY);
                animatorSet.setDuration(500);
                animatorSet.start();
            }
        }
    }

    /**
     * A tab scrolled to its top re-enables pull-to-refresh. onAppBarOffset can disable it again on
     * the next app bar move.
     */
    @Override
    public void onReachTop() {
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onReachBottom() {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_zone_square;
    }

    @Override
    public void showZoneSquare(ZoneSquareInfo t) {
        // Refreshing stops before the null check, so the spinner also ends on an empty response.
        refreshLayout.setRefreshing(false);
        if (t != null) {
            // The response goes to the tab of the type it was requested for, which the presenter
            // stamps as its data type. A null response only shows a toast and leaves the lists,
            // banner and topics unchanged.
            switch (t.getDataType()) {
                case 1:
                    ZoneTabFragment zoneTabFragment = tabs.get(0);
                    if (zoneTabFragment != null) {
                        zoneTabFragment.setMoments(t.getMoments());
                    }
                    break;
                case 2:
                    zoneTabFragment = tabs.get(1);
                    if (zoneTabFragment != null) {
                        zoneTabFragment.setMoments(t.getMoments());
                    }
                    break;
                case 3:
                    zoneTabFragment = tabs.get(2);
                    if (zoneTabFragment != null) {
                        zoneTabFragment.setMoments(t.getMoments());
                    }
                    break;
                default:
                    break;
            }
            // Banner and topics are replaced on every non-null response, whichever tab it is for.
            showBanners(t.getBanners());
            showTopics(t.getTopics());
        } else {
            toast(getContext().getString(R.string.no_list_data));
        }
    }

    public void showBanners(List<BannersBean> banners) {
        // Returns on a null or empty list, or before the banner view exists, leaving the current
        // banner as it is.
        if (ListUtils.isEmpty(banners) || banner == null) {
            return;
        }
        if (banner.getViewPager() != null) {
            if (banners.size() > 0) {
                // A fresh adapter is built on each call. Pages animate over 500 ms with 3000 ms
                // between them, and a dot indicator uses the two given colors for the current and
                // the other pages.
                BannerAdapter adapter = new BannerAdapter(banner, getContext(), banners);
                adapter.setOnBannerClickListener(item -> onBannerClick(item));
                banner.setAnimationDurtion(500);
                banner.setPlayDelay(3000);
                banner.setHintView(new ColorDotIndicator(getContext(), Color.parseColor("#FE5D9D"), Color.parseColor("#88ffffff")));
                banner.setAdapter(adapter);
            }
        }
    }

    /**
     * Keeps at most the first three topics. For five inputs, indices 0, 1 and 2 are copied and 3
     * and 4 are skipped. An empty input clears the grid.
     */
    private void showTopics(List<TopicsBean> datas) {
        topics.clear();
        for (int i = 0; i < datas.size(); i++) {
            if (i < 3) {
                topics.add(datas.get(i));
            }
        }
        topicAdapter.notifyDataSetChanged();
    }

    /**
     * Both failure paths only stop the refresh spinner, and the lists keep what they showed.
     */
    @Override
    public void showSquareFail(String error) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showZoneFail(String error) {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Serves the prebuilt fragments from tabs by position, so the page count follows the list size
     * of three.
     */
    public class ZoneSquarePagerAdapter extends FragmentPagerAdapter {

        public ZoneSquarePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position);
        }
    }
}
