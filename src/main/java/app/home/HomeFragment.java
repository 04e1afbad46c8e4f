/*
 * Runs the home screen: initData asks the presenter for banners, tabs and novice data, and the
 * presenter answers through the BannerView callbacks below. setupTabs pairs a fixed leading "hot"
 * page with one room-list page per server tab, binds the title indicator to the ViewPager and
 * applies a header image from the cached theme config. currentTab is shared by the page listener,
 * setCurrentPage and setupTabs, so a rebuilt tab set reopens on the last chosen page. The new-user
 * SVGA entry shows or hides from the user's seven-day status, both in initiate and on a
 * MessageNoticeCoreClient event. Views bound in onFindViews must exist before onSetListener,
 * initiate or any presenter callback touches them.
 */
package app.home;

import app.common.ImageLoader;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.home.BannerInfo;
import com.pelridor.xchat_core.home.CheckNoviceInfo;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.im.coreclient.MessageNoticeCoreClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.svga.SvgaParserManager;
import com.lorlarel.xbd.svga.SvgaViewCallback;
import com.lorlarel.xbd.ui.home.adpater.BannerPagerAdapter;
import com.lorlarel.xbd.ui.rank.activity.RankingActivity;
import com.lorlarel.xbd.ui.search.SearchActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.Banner;
import com.lorlarel.xbd.ui.widget.magicindicator.MagicIndicator;

import home.BannerView;
import home.HomeBannerPresenter;

import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;
import org.json.JSONObject;

import tab.TabAdapter;

import app.mvp.RequiresPresenter;
import app.pager2.FragmentStateListAdapter;
import app.ui.presenter.ThrottledClickListener700;
import app.indicator.ViewPagerIndicatorHelper;
import ui.indicator.ColorDotIndicator;
import app.navigator.CommonIndicatorNavigator;
/**
 * getPresenter() returns a HomeBannerPresenter here, and its load calls report back through this
 * class's BannerView methods.
 */
@RequiresPresenter(HomeBannerPresenter.class)
public class HomeFragment extends BaseMvpFragment<BannerView, HomeBannerPresenter>
        implements BannerView, TabAdapter.Listener {

    /**
     * Index of the selected ViewPager page, where 0 is the "hot" page; setupTabs reads it to
     * restore the selection after the pages are rebuilt.
     */
    private int currentTab = 0;
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private TabAdapter tabAdapter;
    /**
     * Header background, filled only when the cached theme config carries a non-empty topUrl.
     */
    private ImageView ivbg;

    private void initViews(View view) {
        viewPager = view.findViewById(R.id.home_viewpager);
        indicator = view.findViewById(R.id.home_indicator);
        ivbg = view.findViewById(R.id.ivbg);
        recommendBanner = view.findViewById(R.id.home_recommend_banner);
        newUserSvga = view.findViewById(R.id.svga_newuser);
    }

    /**
     * The three requests are independent, and their results arrive through showBanners, showTabs,
     * showNovice or the error callbacks in whatever order the presenter delivers them.
     */
    private void loadData() {
        getPresenter().loadBanners();
        getPresenter().loadTabs();
        getPresenter().loadNovice();
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Titles and fragments are built in step so that index i of one list matches index i of the
     * other; for server tabs with ids 3 and 7 this gives [hot, tab 3, tab 7] against
     * [HomeTagFragment, room list tabId=3, room list tabId=7]. A null or empty list, as passed by
     * showMessage, leaves only the hot page.
     */
    public void setupTabs(List<TabInfo> tabs) {
        List<Fragment> fragments = new ArrayList();
        HomeTagFragment allTag = new HomeTagFragment();
        fragments.add(allTag);
        List<TabInfo> tabInfos = new ArrayList<>();
        // Id -1 marks the locally added hot title, which has no server tab behind it.
        tabInfos.add(new TabInfo(-1, getString(R.string.hot)));
        if (!ListUtils.isEmpty(tabs)) {
            for (int i = 0; i < tabs.size(); i++) {
                Fragment roomListFragment = new TabRoomListFragment();
                Bundle bundle = new Bundle();
                // Each room-list page learns which server tab to load through its "tabId"
                // argument.
                bundle.putInt("tabId", tabs.get(i).getId());
                roomListFragment.setArguments(bundle);
                fragments.add(roomListFragment);
                tabInfos.add(tabs.get(i));
            }
        }

        tabAdapter = null;
        tabAdapter = new TabAdapter(this.context, tabInfos);
        // Tab title events come back to this fragment as the TabAdapter.Listener.
        tabAdapter.setListener(HomeFragment.this);

        CommonIndicatorNavigator commonNavigator = new CommonIndicatorNavigator(this.context);
        if (commonNavigator.getAdapter() != null) {
            commonNavigator.setAdapter(null);
        }
        commonNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        try {
            // Any failure while wiring the pager is printed and swallowed, so the theme header
            // below is still applied.
            FragmentStateListAdapter tabFragmentAdapter = new FragmentStateListAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(tabFragmentAdapter);

            // Both the indicator and the pager move to currentTab, which keeps a page chosen
            // earlier through setCurrentPage or a swipe selected after a rebuild.
            commonNavigator.onPageSelected(currentTab);
            viewPager.setCurrentItem(currentTab);
            // With the limit equal to the page count, every tab fragment stays alive once created,
            // so switching tabs does not recreate its list.
            viewPager.setOffscreenPageLimit(fragments.size());
            ViewPagerIndicatorHelper.bind(indicator, viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The theme config is stored as JSON under "config_key"; if appThemeSkinDTO or its topUrl
        // is missing or empty, ivbg keeps its layout image.
        JsonWrapper jsonWrapper = JsonWrapper.parse(String.valueOf(PreferenceUtils.get(getContext(), "config_key", "")));
        if (jsonWrapper != null) {
            if (jsonWrapper.has("appThemeSkinDTO")) {
                JsonWrapper appThemeSkinDTO = jsonWrapper.getWrapper("appThemeSkinDTO");
                if (appThemeSkinDTO != null) {
                    String topUrl = appThemeSkinDTO.getString("topUrl");

                    if (topUrl != null && topUrl.length() > 0) {
                        ImageLoader.displayUrl(context, topUrl, ivbg);
                    }
                }
            }
        }
    }

    @Override
    public void showBannersError() {
        recommendBanner.setVisibility(View.GONE);
    }

    @Override
    public void showNovice(CheckNoviceInfo noviceInfo) {

    }

    /**
     * The loading status is cleared before the tabs are built.
     */
    @Override
    public void showTabs(List<TabInfo> tabs) {
        this.hideStatus();
        setupTabs(tabs);
    }

    private Banner recommendBanner;
    private SVGAImageView newUserSvga;

    /**
     * A banner whose skip URI is "XBDSign" does nothing on click; every other banner is handed to
     * handleSkip with its skip type and URI.
     */
    private void onBannerClick(BannerInfo bannerInfo) {
        if (!"XBDSign".equals(bannerInfo.getSkipUri())) {
            handleSkip(bannerInfo.getSkipType(), bannerInfo.getSkipUri(), bannerInfo.getSkipUri(), null);
        }
    }

    /**
     * 首页新用户入口
     */
    private void showNewUserInlet() {
        // initiate and onHomeRoomListTips can both call this, and the guard stops a running
        // animation from restarting.
        if (newUserSvga.isAnimating()) return;
        newUserSvga.setVisibility(View.VISIBLE);
        //播放动画
        SvgaParserManager.Companion.getInstance().loadAsset(
                "newuserinlet.svga",
                new SvgaViewCallback(newUserSvga, true));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_newhome;
    }

    /**
     * Uses the cached info of the current uid: seven-day status shows the entry, and anything else
     * hides it. With no cached user, the SVGA keeps its layout visibility.
     */
    @Override
    public void initiate() {
        IUserCore userCore = CoreManager.getCore(IUserCore.class);
        UserInfo cacheUserInfoByUid = userCore.getCacheUserInfoByUid(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        if (null != cacheUserInfoByUid) {
            if (cacheUserInfoByUid.isSevenDayStatus()) {
                showNewUserInlet();
            } else {
                newUserSvga.setVisibility(View.GONE);
            }
        }
        JSONObject searchUserJsonCacheWrapper = JsonWrapper.parse(String.valueOf(PreferenceUtils.get(getContext(), "search_tips_user", "")));
        // When the stored tips object has no keys, both tip flags are seeded true and written
        // back, so later launches find a non-empty object and leave it unchanged.
        if (searchUserJsonCacheWrapper.length() == 0) {
            try {
                searchUserJsonCacheWrapper.put("room_roommic_tips", true);
                searchUserJsonCacheWrapper.put("room_giftdialog_tips", true);
                PreferenceUtils.put(context, "search_tips_user", searchUserJsonCacheWrapper.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFindViews() {
        initViews(rootView);
    }

    /**
     * Applies the same seven-day rule as initiate, for user info pushed after the screen is up; a
     * null user changes nothing.
     */
    @CoreClient(coreClientClass = MessageNoticeCoreClient.class)
    public void onHomeRoomListTips(UserInfo userInfo) {
        if (null != userInfo) {
            if (userInfo.isSevenDayStatus()) {
                showNewUserInlet();
            } else {
                newUserSvga.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSetListener() {
        // Only selection matters here: it records the page so a later setupTabs reopens it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The search and ranking icons each open their activity through a
        // ThrottledClickListener700.
        rootView.findViewById(R.id.iv_search).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                SearchActivity.start(context);
            }
        });
        rootView.findViewById(R.id.iv_ranking).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                RankingActivity.start(context);
            }
        });
        // The new-user entry opens the NEWUSER_INLET_H5 page in the web activity.
        newUserSvga.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                CommonWebViewActivity.start(getActivity(), WebUrl.NEWUSER_INLET_H5);
            }
        });
    }

    /**
     * On a presenter message the fragment still builds tabs, with null, so the screen shows at
     * least the hot page.
     */
    @Override
    public void showMessage(String msg) {
        toast(msg);
        this.hideStatus();
        setupTabs(null);
    }

    /**
     * The page is stored even when viewPager is not yet bound, so the next setupTabs opens that
     * page.
     */
    @Override
    public void setCurrentPage(int page) {
        if (null != viewPager)
            viewPager.setCurrentItem(page);
        currentTab = page;
    }


    /**
     * 设置当前显示的tab
     */
    void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * 显示首页轮播数据
     */
    @Override
    public void showBanners(List<BannerInfo> list) {
        // A missing context or an empty list hides the banner strip instead of showing stale or
        // blank slides.
        if (context == null || ListUtils.isEmpty(list)) {
            if (recommendBanner != null) recommendBanner.setVisibility(View.GONE);
            return;
        }

        if (null != recommendBanner) {
            if (list.size() > 0) {
                recommendBanner.setVisibility(View.VISIBLE);
                Banner banner1 = recommendBanner;
                // The slide dots use the two fixed colors given here.
                ColorDotIndicator indicator = new ColorDotIndicator(getContext(), Color.parseColor("#FF80B3"), Color.parseColor("#999999"));
                banner1.setHintView(indicator);
                BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(recommendBanner, context, list, 0);
                // Clicks on slides are routed to onBannerClick.
                bannerAdapter.setOnBannerClickListener(this::onBannerClick);
                banner1.setAdapter(bannerAdapter);
            }
        }
    }
}
