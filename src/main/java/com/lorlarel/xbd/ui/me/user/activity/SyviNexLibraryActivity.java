/*
 * Shows a user's dress-up collection: a header like the gift screen's, plus a five-tab pager in
 * which each tab is a SyviNexFragment for the user with a different type code. Per-category counts
 * arrive as Intent extras from start and appear only in the tab titles. onCreate binds the views,
 * reads the extras and loads the cached user, then calls updateUserInfo to fill the header and
 * build the tabs. onCurrentUserInfoUpdate repeats that for the same uid, and the toolbar's left
 * button finishes the screen.
 */
package com.lorlarel.xbd.ui.me.user.activity;

import app.common.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.FrickCollectionVO;
import com.pelridor.xchat_core.user.bean.SpaceInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.user.bean.UserMedalInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.svga.SvgaImageViews;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle1View;
import com.lorlarel.xbd.ui.widget.NameTextView;
import com.lorlarel.xbd.ui.widget.magicindicator.MagicIndicator;

import app.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import app.ui.presenter.ProfileView;
import app.ui.presenter.ProfileViewHelper;
import presenter.user.UserCollectionPresenter;

import app.indicator.ViewPagerIndicatorHelper;
import app.ui.bestfriend.SyviNexFragment;

import app.navigator.CommonIndicatorNavigator;
import tab.TabTitleAdapter;

import com.lorlarel.xbd.ui.room.gift.util.DpUtils;
import app.pager2.FragmentListPagerAdapter;

/**
 * 装扮图鉴
 */
@RequiresPresenter(UserCollectionPresenter.class)
public class SyviNexLibraryActivity extends BaseMvpActivity<ProfileView, UserCollectionPresenter> implements ProfileView{

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private AppToolBar toolbar;
    private ImageView avatarView;
    private SvgaImageViews headwearSvga;
    private SvgaImageViews beautBornSvga;
    private NameTextView nickNameView;
    private TextView idView;
    private LevelBrandStyle1View levelView;
    private ImageView headwearView;
    private UserInfo userInfo;
    private long userId;
    /**
     * These category counts appear in parentheses after each tab title, so headNum 3 gives the
     * headdress title followed by "(3)"; they do not affect the fragments.
     */
    private int headNum;
    private int carNum;
    private int bubbleNum;
    private int taillightNum;
    private int soundwaveNum;


    /**
     * Static accessor that lets the anonymous tab listener reach the pager of a given instance.
     */
    static ViewPager getViewPager(SyviNexLibraryActivity activity) {
        return activity.viewPager;
    }

    /**
     * Must run after setContentView, because the later update methods use these fields unchecked.
     */
    private void bindViews(View v) {
        magicIndicator = v.findViewById(R.id.indicator);
        viewPager = v.findViewById(R.id.viewpager);
        toolbar = v.findViewById(R.id.apptoolbar);
        avatarView = v.findViewById(R.id.avatar);
        headwearView = v.findViewById(R.id.iv_headwear);
        headwearSvga = v.findViewById(R.id.svga_headwear);
        beautBornSvga = v.findViewById(R.id.svg_beatu_born);
        nickNameView = v.findViewById(R.id.tv_nick);
        idView = v.findViewById(R.id.tv_id);
        levelView = v.findViewById(R.id.leve_view);
    }

    /**
     * List order defines page order and must stay aligned with the title order in initTabs, since
     * a tab's list position selects its page. The type codes are not sequential.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SyviNexFragment.newInstance(userId, 1));//头饰
        fragments.add(SyviNexFragment.newInstance(userId, 2));//座驾
        fragments.add(SyviNexFragment.newInstance(userId, 5));//聊天气泡
        fragments.add(SyviNexFragment.newInstance(userId, 3));//尾灯
        fragments.add(SyviNexFragment.newInstance(userId, 6));//声波
        return fragments;
    }

    /**
     * Only a non-null user fills the header and builds the tabs, so a missing cached user leaves
     * the pager without an adapter.
     */
    private void updateUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            ImageLoader.displayCircleWithFallback(this,userInfo.getAvatar(),avatarView,R.drawable.ic_default_avatar);
            nickNameView.setText(userInfo.getNick());
            idView.setText(" ID:" +userInfo.getErbanNo());
            updateHeadwear(userInfo);
            if (userInfo.isHasPrettyErbanNo()) {
                beautBornSvga.setVisibility(View.VISIBLE);
                nickNameView.setShine(true);
                playBeautBorn();
            } else {
                beautBornSvga.setVisibility(View.GONE);
                nickNameView.setShine(false);
            }
            levelView.setVipLeve(userInfo.getVipUrl());
            // Each call replaces the pager adapter and fragments with fresh ones.
            initTabs();
        }
    }

    /**
     * An SVGA URL wins over the static headwear URL, and both views are hidden when neither URL is
     * set.
     */
    private void updateHeadwear(UserInfo userInfo) {
        if (!StringUtil.isEmpty(userInfo.getVggUrl())) {
            headwearSvga.setVisibility(View.VISIBLE);
            headwearView.setVisibility(View.GONE);
            playHeadwearSvga(userInfo.getVggUrl());
        } else {
            headwearSvga.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(userInfo.getHeadwearUrl())) {
                headwearView.setVisibility(View.VISIBLE);
                ImageLoader.displayAvatar(this, userInfo.getHeadwearUrl(),
                        headwearView);
            } else {
                headwearView.setVisibility(View.GONE);
            }
        }
    }

    private void initTabs() {
        FragmentListPagerAdapter mAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), createFragments());
        List<TabInfo> mTitleList = new ArrayList<>();
        // The TabInfo ids 1 to 5 differ from the fragment type codes. The pager is driven by the
        // tab's position, not its id.
        mTitleList.add(new TabInfo(1, getString(R.string.headdress)+"("+headNum+")"));
        mTitleList.add(new TabInfo(2, getString(R.string.car)+"("+carNum+")"));
        mTitleList.add(new TabInfo(3, getString(R.string.bubble)+"("+bubbleNum+")"));
        mTitleList.add(new TabInfo(4, getString(R.string.taillight)+"("+taillightNum+")"));
        mTitleList.add(new TabInfo(5, getString(R.string.soundwave)+"("+soundwaveNum+")"));
        CommonIndicatorNavigator commonIndicatorNavigator = new CommonIndicatorNavigator(this);
        // The last argument converts 0.0 dp, which gives 0 px.
        TabTitleAdapter tabTitleAdapter = new TabTitleAdapter(this, mTitleList, DpUtils.toPx(SyviNexLibraryActivity.this, 0.0));
        tabTitleAdapter.setSelectedColor(R.color.white);
        tabTitleAdapter.setTextSize(12);
        tabTitleAdapter.setOnTabSelectListener(new TabTitleAdapter.TabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                SyviNexLibraryActivity.getViewPager(SyviNexLibraryActivity.this).setCurrentItem(index);
            }
        });
        commonIndicatorNavigator.setAdapter(tabTitleAdapter);
        commonIndicatorNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonIndicatorNavigator);
        viewPager.setAdapter(mAdapter);
        // With five titles the limit is 5, so all pages stay loaded once they are created.
        viewPager.setOffscreenPageLimit(mTitleList.size());
        ViewPagerIndicatorHelper.bind(magicIndicator, viewPager);
    }

    private void initToolbar() {
        toolbar.setOnLeftImgBtnClickListener(new AppToolBar.OnLeftImgBtnClickListener() {
            @Override
            public void onLeftImgBtnClick() {
                finish();
            }
        });
    }

    /**
     * Each count is stored under a key that onCreate reads back; a missing key reads as 0.
     */
    public static void start(Context context, long uid,int headNum,int carNum,int bubbleNum,int taillightNum,int soundwaveNum) {
        Intent intent = new Intent(context, SyviNexLibraryActivity.class);
        intent.putExtra("userId",uid);
        intent.putExtra("headNum",headNum);
        intent.putExtra("carNum",carNum);
        intent.putExtra("bubbleNum",bubbleNum);
        intent.putExtra("taillightNum",taillightNum);
        intent.putExtra("soundwaveNum",soundwaveNum);
        context.startActivity(intent);
    }

    private void playBeautBorn() {
        beautBornSvga.setSvgaPath("beaut_born.svga");
    }

    private void playHeadwearSvga(String svgaPath) {
        // Here the SvgaImageViews widget loads the URL itself, unlike the parser-manager path on
        // the gift screen.
        headwearSvga.setSvgaUrl(svgaPath);
    }

    @Override
    public void hideProfileLoading() {
        ProfileViewHelper.onProfileRefresh(this);
    }

    @Override
    public void showSpace(SpaceInfo spaceVO) {
        ProfileViewHelper.showSpaceInfo(this, spaceVO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dressuplibrary);
        bindViews(getWindow().getDecorView());
        // With a null Intent no data loads and the toolbar listener is never set.
        if (getIntent() != null) {
            userId = getIntent().getLongExtra("userId", 0L);
            headNum = getIntent().getIntExtra("headNum", 0);
            carNum = getIntent().getIntExtra("carNum", 0);
            bubbleNum = getIntent().getIntExtra("bubbleNum", 0);
            taillightNum = getIntent().getIntExtra("taillightNum", 0);
            soundwaveNum = getIntent().getIntExtra("soundwaveNum", 0);
            userInfo = CoreManager.getCore(IUserCore.class)
                    .getCacheUserInfoByUid(userId, true);
            updateUserInfo(userInfo);
            initToolbar();

        }
    }

    /**
     * Ignores other uids; a match stores the user and rebuilds the header and tabs.
     */
    @CoreClient(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        if (userInfo.getUid() == userId) {
            this.userInfo = userInfo;
            updateUserInfo(userInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops CoreManager notifications to this activity before the animations are torn down.
        CoreManager.unregister(this);
        if (headwearSvga != null && headwearSvga.isAnimating()) {
            headwearSvga.stopAnimation();
            headwearSvga.clearAnimation();
        }

        if (beautBornSvga != null && beautBornSvga.isAnimating()) {
            beautBornSvga.stopAnimation();
            beautBornSvga.clearAnimation();
        }
    }


    /**
     * These ProfileView callbacks are forwarded to ProfileViewHelper with this activity as the
     * target.
     */
    @Override
    public void showCollection(FrickCollectionVO data) {
        ProfileViewHelper.updateCollection(this, data);

    }

    @Override
    public void showMedals(UserMedalInfo data) {
        ProfileViewHelper.showMedal(this, data);
    }
}
