/*
 * Shows a user's gift collection screen: a header with avatar, headwear, nick, ID and VIP level, a
 * level and experience panel, a server rank line and a one-tab pager holding a SyviNexFragment.
 * The count and rank arrive as Intent extras, which start writes and onCreate reads. The user
 * comes from the IUserCore cache and is refreshed by onCurrentUserInfoUpdate. The level panel
 * reads the static Constants.giftBookLevelVO, which onDestroy sets back to null, so that value
 * must be set before the screen opens for the panel to fill.
 */
package com.lorlarel.xbd.ui.me.user.activity;

import app.common.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.im.coreclient.IMMessageCoreClient;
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
import com.lorlarel.xbd.svga.SvgaParserManager;
import com.lorlarel.xbd.svga.SvgaViewCallback;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle1View;
import com.lorlarel.xbd.ui.widget.NameTextView;
import com.lorlarel.xbd.ui.widget.magicindicator.MagicIndicator;

import app.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import app.ui.presenter.ProfileView;
import app.ui.presenter.ProfileViewHelper;
import app.ui.presenter.ThrottledClickListener700;
import presenter.user.UserCollectionPresenter;

import app.logging.AppLog;

import app.ui.bestfriend.SyviNexFragment;

import app.profile.GiftGuideIndicatorAdapter;

import app.indicator.ViewPagerIndicatorHelper;
import app.navigator.CommonIndicatorNavigator;
import app.pager2.FragmentListPagerAdapter;

/**
 * 礼物图鉴
 */
@RequiresPresenter(UserCollectionPresenter.class)
public class GiftGuideActivity extends BaseMvpActivity<ProfileView, UserCollectionPresenter> implements ProfileView{

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ImageView avatarView;
    private ImageView headwearView;
    private SVGAImageView headwearSvga;
    private SvgaImageViews beautBornSvga;
    private NameTextView nickNameView;
    private TextView idView;
    private LevelBrandStyle1View levelView;
    private TextView giftNumView;
    private TextView levelNameView;
    private TextView experienceView;
    private TextView experienceCurrentView;
    private TextView experienceAllView;
    private ImageView levelIconView;
    private ProgressBar progressBar;
    private UserInfo userInfo;
    /**
     * Uid whose data is shown, 0 when the extra is missing; it also filters which
     * onCurrentUserInfoUpdate calls are applied.
     */
    private long userId;
    /**
     * Gift wall count from the Intent; a value of 0 or less makes updateRank show the no-rank text
     * whatever giftBookRank holds.
     */
    private int giftWallNum;
    private TextView rankingView;
    private int giftBookRank;
    /**
     * Only the sign matters in updateRank: negative picks ic_rise_bottom, positive picks
     * ic_rise_top and zero picks ic_rise_right.
     */
    private int giftBookRankTrend;


    /**
     * Static accessor that lets the anonymous tab click listener reach the pager of a given
     * instance.
     */
    static ViewPager getViewPager(GiftGuideActivity activity) {
        return activity.viewPager;
    }

    /**
     * Must run after setContentView and before any update method, because those methods use these
     * fields without null checks.
     */
    private void bindViews(View v) {
        magicIndicator = v.findViewById(R.id.indicator);
        viewPager = v.findViewById(R.id.viewpager);
        avatarView = v.findViewById(R.id.avatar);
        headwearView = v.findViewById(R.id.iv_headwear);
        headwearSvga = v.findViewById(R.id.svga_headwear);
        beautBornSvga = (SvgaImageViews) v.findViewById(R.id.svg_beatu_born);
        nickNameView = (NameTextView) v.findViewById(R.id.tv_nick);
        idView = (TextView) v.findViewById(R.id.tv_id);
        giftNumView = (TextView) v.findViewById(R.id.tv_giftnum);
        levelNameView = (TextView) v.findViewById(R.id.tv_dengji_name);
        experienceView = (TextView) v.findViewById(R.id.tv_experiencevalue);
        experienceCurrentView = v.findViewById(R.id.tv_experiencevalue_current);
        experienceAllView = v.findViewById(R.id.tv_experiencevalue_all);
        levelIconView = v.findViewById(R.id.iv_dengji);
        progressBar = v.findViewById(R.id.progressbar);
        rankingView = v.findViewById(R.id.tv_ranking);
        levelView =v.findViewById(R.id.level_view);
    }

    /**
     * The pager holds exactly one page, which matches the single title that initTabs adds.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SyviNexFragment.newInstance(userId, 4));//全部礼物
        return fragments;
    }

    /**
     * Header fields are filled only for a non-null user, while the level panel is filled on its
     * own whenever Constants.giftBookLevelVO is set. A missing cached user therefore still leaves
     * the level panel populated.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            AppLog.debug("礼物图鉴", "userinfo = " + userInfo.toString());
            ImageLoader.displayCircleWithFallback(this,userInfo.getAvatar(),avatarView,R.drawable.ic_default_avatar);
            nickNameView.setText(userInfo.getNick());
            levelView.setVipLeve(userInfo.getVipUrl());
            idView.setText(" ID:" + userInfo.getErbanNo());
            updateHeadwear(userInfo);
            nickNameView.setShine(userInfo.isHasPrettyErbanNo());
            if (userInfo.isHasPrettyErbanNo()) {
                beautBornSvga.setVisibility(View.VISIBLE);
                playBeautBorn();
            } else {
                beautBornSvga.setVisibility(View.GONE);
            }
            // Rank and tabs depend only on Intent data, yet they run only inside the non-null
            // branch, so a null user leaves both untouched by this code.
            updateRank();
            // Rebuilt on every call, so each user update installs a new adapter and a new fragment
            // list.
            initTabs();
        }
        if(Constants.giftBookLevelVO!=null){
            giftNumView.setText(giftWallNum+"");
            levelNameView.setText(Constants.giftBookLevelVO.getLevelName()+" 級");
            ImageLoader.displayUrl(this, Constants.giftBookLevelVO.getLevelIcon(), levelIconView);
            // Progress is currentNum out of leftTotalNum: 30 of 100 fills 30 percent of the bar
            // and shows "30" beside "/100".
            progressBar.setMax(Constants.giftBookLevelVO.getLeftTotalNum());
            progressBar.setProgress(Constants.giftBookLevelVO.getCurrentNum());
            // getLeftNum is substituted into the localized txt_haichajingyanzhishengji format
            // string.
            String experience = String.format(getString(R.string.txt_haichajingyanzhishengji), Constants.giftBookLevelVO.getLeftNum());
            experienceView.setText(experience);
            experienceCurrentView.setText(Constants.giftBookLevelVO.getCurrentNum()+"");
            experienceAllView.setText("/"+Constants.giftBookLevelVO.getLeftTotalNum());
        }
    }

    /**
     * An SVGA headwear URL takes priority and hides the static image. Otherwise the static image
     * is shown when its URL is non-empty, and both views are hidden when neither URL is set.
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

    /**
     * Tab clicks move the pager through getViewPager, and ViewPagerIndicatorHelper.bind links the
     * indicator to the pager. The offscreen limit equals the tab count, so every page stays
     * loaded.
     */
    private void initTabs() {
        FragmentListPagerAdapter mAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), createFragments());
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add(getString(R.string.txt_quanbuliwu));
        CommonIndicatorNavigator commonIndicatorNavigator = new CommonIndicatorNavigator(this);
        GiftGuideIndicatorAdapter giftGuideIndicatorAdapterAdapter = new GiftGuideIndicatorAdapter(this, mTitleList);
        giftGuideIndicatorAdapterAdapter.setOnTabClickListener(new GiftGuideIndicatorAdapter.OnTabClickListener() {
            @Override
            public void onTabClicked(int index) {
                GiftGuideActivity.getViewPager(GiftGuideActivity.this).setCurrentItem(index);
            }
        });
        commonIndicatorNavigator.setAdapter(giftGuideIndicatorAdapterAdapter);
        magicIndicator.setNavigator(commonIndicatorNavigator);
        viewPager.setAdapter(mAdapter);
        viewPager.setOffscreenPageLimit(mTitleList.size());
        ViewPagerIndicatorHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Bound only from onCreate, and only when an Intent is present.
     */
    private void initListeners(){
        findViewById(R.id.iv_close).setOnClickListener(new ThrottledClickListener700( ) {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_more).setOnClickListener(new ThrottledClickListener700( ) {
            @Override
            public void onThrottledClick(View v) {
                CommonWebViewActivity.start(GiftGuideActivity.this, WebUrl.USER_GIFTFUIDE_H5);
            }
        });
        findViewById(R.id.tv_title).setOnClickListener(new ThrottledClickListener700( ) {
            @Override
            public void onThrottledClick(View v) {
                // Broadcasts the name "onListScollTop" through CoreManager to IMMessageCoreClient
                // handlers.
                CoreManager.notifyClient(IMMessageCoreClient.class, "onListScollTop");
            }
        });
        findViewById(R.id.iv_checkranking).setOnClickListener(new ThrottledClickListener700( ) {
            @Override
            public void onThrottledClick(View v) {
                CommonWebViewActivity.start(GiftGuideActivity.this, WebUrl.USER_GIFTRANK_H5);
            }
        });

        findViewById(R.id.iv_canclesearch).setOnClickListener(new ThrottledClickListener700( ) {
            @Override
            public void onThrottledClick(View v) {
                // Hides the button itself before notifying; onShowCancleSearch makes it visible
                // again when that event arrives.
                v.setVisibility(View.GONE);
                CoreManager.notifyClient(IMMessageCoreClient.class, "onHideCancleSearch");
            }
        });
    }

    /**
     * With giftWallNum 5, rank 12 and trend -3, the text shows rank 12 with the ic_rise_bottom
     * arrow at its end. With giftWallNum 0 the placeholder text is shown and no drawable is set
     * here.
     */
    private void updateRank(){
        if(giftWallNum>0){
            rankingView.setText("全服排名："+giftBookRank);
            Drawable drawable;
            if(giftBookRankTrend==0){
                drawable= getResources().getDrawable(R.mipmap.ic_rise_right);
            }else if(giftBookRankTrend<0){
                drawable= getResources().getDrawable(R.mipmap.ic_rise_bottom);
            }else {
                drawable= getResources().getDrawable(R.mipmap.ic_rise_top);
            }
            // setCompoundDrawables uses the drawable's own bounds, so without this call the arrow
            // would have zero size and not appear.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            rankingView.setCompoundDrawables(null,null,drawable,null);
        }else {
            rankingView.setText("全服排名：暫無");
        }
    }

    /**
     * Extra keys must match those read in onCreate, including the capitalized "GiftWallNum".
     */
    public static void start(Context context,long uid,int giftWallNum,int giftBookRank,int giftBookRankTrend) {
        Intent intent = new Intent(context, GiftGuideActivity.class);
        intent.putExtra("userId",uid);
        intent.putExtra("GiftWallNum",giftWallNum);
        intent.putExtra("giftBookRank",giftBookRank);
        intent.putExtra("giftBookRankTrend",giftBookRankTrend);
        context.startActivity(intent);
    }

    private void playBeautBorn() {
        beautBornSvga.setSvgaPath("beaut_born.svga");
    }

    private void playHeadwearSvga(String svgaPath) {
        // Loads the SVGA from a URL through the shared parser singleton, with an SvgaViewCallback
        // built around headwearSvga receiving the result.
        SvgaParserManager.Companion.getInstance().loadUrl(svgaPath, new SvgaViewCallback(headwearSvga, false));
    }

    /**
     * These ProfileView callbacks are forwarded to ProfileViewHelper with this activity as the
     * target.
     */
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
        setContentView(R.layout.layout_giftguide);
        bindViews(getWindow().getDecorView());
        // Every extra defaults to 0 when absent. If getIntent returns null, nothing is loaded and
        // no click handler is bound.
        if (getIntent() != null) {
            giftWallNum = getIntent().getIntExtra("GiftWallNum",0);
            giftBookRank = getIntent().getIntExtra("giftBookRank",0);
            giftBookRankTrend = getIntent().getIntExtra("giftBookRankTrend",0);
            userId = getIntent().getLongExtra("userId", 0L);
            // The cached user may be null, in which case updateUserInfo fills only the level
            // panel.
            userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(userId, true);
            updateUserInfo(userInfo);
            initListeners();
        }
    }

    /**
     * Ignores updates for other uids. A matching update replaces the stored user and redraws the
     * screen, including new tabs.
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
        // Unregisters this activity from CoreManager so the @CoreClient handlers stop receiving
        // notifications after destruction.
        CoreManager.unregister(this);
        // Animations are stopped only when they are running; a view that never played is left
        // alone.
        if (headwearSvga != null && headwearSvga.isAnimating()) {
            headwearSvga.stopAnimation();
            headwearSvga.clearAnimation();
        }

        if (beautBornSvga != null && beautBornSvga.isAnimating()) {
            beautBornSvga.stopAnimation();
            beautBornSvga.clearAnimation();
        }
        // Clears the shared level data so a later instance does not show these values unless it is
        // set again.
        if(Constants.giftBookLevelVO!=null)
        Constants.giftBookLevelVO =null;
    }

    /**
     * Handler for the IMMessageCoreClient event that shows again the cancel-search button that its
     * own click hid.
     */
    @CoreClient(coreClientClass = IMMessageCoreClient.class)
    public void onShowCancleSearch( ) {
        findViewById(R.id.iv_canclesearch).setVisibility(View.VISIBLE);
    }

    @Override
    public void showCollection(FrickCollectionVO data) {
        ProfileViewHelper.updateCollection(this, data);
    }

    @Override
    public void showMedals(UserMedalInfo data) {
        ProfileViewHelper.showMedal(this, data);
    }
}
