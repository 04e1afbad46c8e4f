/*
 * Shows the user's decoration inventory in six pager tabs (headdress, car, bubble, taillight,
 * sound wave, card), above a preview of the logged-in user's avatar and worn items and a bottom
 * bar with price, equip and purchase/renew buttons. Each tab is a fragment whose adapter reports
 * selections through onItemSelected. That method stores the tab index in selectedIndex and fills
 * the bottom bar, and onClick then sends the two buttons to the fragment at that index. Page
 * changes read the new tab's remembered selection and switch which preview area is shown.
 * showCurrentUserInfo and the @CoreClient methods update the preview views from URLs and user
 * data.
 */
package com.lorlarel.xbd.ui.me.shopping.activity;

import app.common.BitmapLoader;
import app.common.ImageLoader;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dialog2.PositionedDialog;
import app.pager2.FragmentListPagerAdapter;
import app.shopping.cars.BubbleSyviNexFragment;
import app.shopping.cars.CardSyviNexFragment;
import app.shopping.cars.CarFourColumnFragment;
import app.shopping.cars.CarThreeColumnFragment;
import app.shopping.cars.SyviNexBaseFragment;
import app.shopping.cars.HeadwearSyviNexFragment;

import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGACallback;
import com.pelridor.xchat_core.bean.TaillightBean;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.SyviNexBean;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.utils.NinePatchChunk;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.DrawableUtil;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.svga.SvgaParserManager;
import com.lorlarel.xbd.svga.SvgaViewCallback;
import com.lorlarel.xbd.ui.me.shopping.adapter.CarAdapter;
import com.lorlarel.xbd.ui.widget.CopyIconSpan;
import com.lorlarel.xbd.ui.widget.magicindicator.MagicIndicator;

import app.util.ListUtils;
import com.lorlarel.xbd.ui.room.gift.util.DpUtils;
import app.navigator.CommonIndicatorNavigator;
import tab.TabTitleAdapter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的背包界面，可以装扮头饰、座驾、气泡、气泡字体颜色、尾灯、声波、卡片等
 */
public class MyKnapsackActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CarAdapter.SelectListener {

    /**
     * The pager holds the fragments in the order createFragments returns them. The indicator only
     * mirrors pager events, which this activity forwards through its OnPageChangeListener methods.
     */
    private ViewPager viewPager;
    private MagicIndicator indicator;

    /**
     * Used only by showBubble, which needs a decoded Bitmap so it can read the image's nine-patch
     * chunk.
     */
    private BitmapLoader bitmapLoader;
    private AppToolBar toolBar;

    /**
     * Pager positions are headdress 0, car 1, bubble 2, taillight 3, sound wave 4, card 5. onClick
     * and onPageSelected pick a fragment from these fields by that index and null-check it first.
     */
    private SyviNexBaseFragment carFragment;//座驾
    private HeadwearSyviNexFragment headdressFragment;//头饰
    private BubbleSyviNexFragment bubbleFragment;//气泡
    private CarThreeColumnFragment taillightFragment;//尾灯
    private CarFourColumnFragment soundWaveFragment;//声波
    private CardSyviNexFragment cardFragment;//卡片



    /**
     * Holds the price, equip and renew controls. onPageSelected hides it on the taillight tab
     * (position 3) and shows it on every other tab.
     */
    private FrameLayout bottomLayout;

    private TextView priceText;
    private TextView equipText;
    private TextView renewText;
    private ImageView headwearView;
    private SVGAImageView carSvgaView;
    private SVGAImageView headwearSvgaView;
    /**
     * Only one preview area is shown at a time: bubbleLayout on the bubble and taillight tabs (2
     * and 3), headdressLayout and the card image on the other tabs.
     */
    private FrameLayout bubbleLayout;
    private FrameLayout headdressLayout;

    /**
     * Preview line. showBubbleTextColor sets its colour, and showTaillightUserInfo replaces its
     * text with a prefix followed by taillight icons.
     */
    private TextView demoText;
    private SVGAImageView soundWaveSvgaView;
    private ImageView cardImage;

    private ImageView avatarView;

    /**
     * Set to true as soon as a car animation load starts. It is cleared on a parse error or when
     * the single-loop animation finishes (see initCarAnimView). While it is true, playCarAnim only
     * shows a toast.
     */
    private boolean carAnimPlaying = false;

    /**
     * Tab index 0-5 that onClick uses to choose which fragment handles equip or renew. It is
     * written by onItemSelected and by onPageSelected.
     */
    private int selectedIndex = 0;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyKnapsackActivity.class));

    }



    /**
     * 1 sets the "dress up" label and 2 sets the "remove" label. Any other value, including the 0
     * that marks an unowned item in onItemSelected, leaves the current label unchanged.
     */
    public void updateEquipButton(int isPurse) {
        if (isPurse == 1) {
            equipText.setText(getString(R.string.dress_up));
        }else if (isPurse == 2){
            equipText.setText(getString(R.string.remove_the_dress));
        }
    }


    /**
     * Creates new fragment instances and stores them in the fields that onClick and onPageSelected
     * read. Calling it again would repoint those fields to fragments the pager does not hold.
     */
    public List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();

        carFragment = new SyviNexBaseFragment();
        headdressFragment = new HeadwearSyviNexFragment();
        bubbleFragment = new BubbleSyviNexFragment();
        taillightFragment = new CarThreeColumnFragment();
        soundWaveFragment = new CarFourColumnFragment();
        cardFragment = new CardSyviNexFragment();

        Bundle args = new Bundle();
        Bundle args1 = new Bundle();
        Bundle args2 = new Bundle();
        Bundle args3 = new Bundle();
        Bundle args4 = new Bundle();
        Bundle args5 = new Bundle();

        // Each "type" argument equals the fragment's pager position (headdress 0, car 1, bubble 2,
        // taillight 3, sound wave 4, card 5), even though the fragments are created in a different
        // order.
        args.putInt("type", 1);
        args1.putInt("type", 0);
        args2.putInt("type", 2);
        args3.putInt("type", 3);
        args4.putInt("type", 4);
        args5.putInt("type", 5);


        carFragment.setArguments(args);
        headdressFragment.setArguments(args1);
        bubbleFragment.setArguments(args2);
        taillightFragment.setArguments(args3);
        soundWaveFragment.setArguments(args4);
        cardFragment.setArguments(args5);


        // The add order fixes the pager positions. It must stay in step with the tab titles in
        // initViewPager and with the index checks in onClick and onPageSelected.
        fragments.add(headdressFragment);
        fragments.add(carFragment);
        fragments.add(bubbleFragment);
        fragments.add(taillightFragment);
        fragments.add(soundWaveFragment);
        fragments.add(cardFragment);

        return fragments;
    }

    @Override
    public void onItemSelected(SyviNexBean bean, int position, int oldPosition) {
        // A null bean changes nothing, not even selectedIndex.
        if (bean == null) {
            return;
        }
        // position is used as the tab index; onPageSelected passes the page number here and -1 as
        // oldPosition.
        selectedIndex = position;

        //处理价格处的显示
        if (bean.getBuyType() == 2) {
            Drawable drawable = DrawableUtil.getDrawable(this, R.drawable.ic_sign_in_coin);
            priceText.setCompoundDrawablesRelative(drawable, null, null, null);
        } else {
            Drawable drawable = DrawableUtil.getDrawable(this, R.drawable.ic_gold);
            priceText.setCompoundDrawablesRelative(drawable, null, null, null);
        }
        // goldPrice and effectiveTime fill arguments 0 and 1 of the period_day pattern.
        priceText.setText(MessageFormat.format(getString(R.string.period_day), bean.getGoldPrice(), bean.getEffectiveTime()));

        int isPurse = bean.getIsPurse();
        //处理装扮按钮
        updateEquipButton(isPurse);

        //处理续费按钮
        if (isPurse == 0) {
            renewText.setText(getString(R.string.purchase));
        } else {
            renewText.setText(getString(R.string.renew));
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both buttons branch on selectedIndex. An index outside 0-5, or a fragment that is still
        // null, makes the click do nothing.
        if (i == R.id.tv_equip) {
            if (selectedIndex == 0) {
                if (headdressFragment != null) {
                    // applySyviNexSelection returns the new isPurse state, so the button label
                    // follows the result of equipping or removing. Renew below refreshes no label.
                    int isPurse = headdressFragment.applySyviNexSelection();
                    updateEquipButton(isPurse);
                }
            } else if (selectedIndex == 1) {
                if (carFragment != null) {
                    int isPurse = carFragment.applySyviNexSelection();
                    updateEquipButton(isPurse);
                }
            } else if (selectedIndex == 2){
                if (bubbleFragment != null) {
                    int isPurse = bubbleFragment.applySyviNexSelection();
                    updateEquipButton(isPurse);
                }
            }else if (selectedIndex == 3){
                if (taillightFragment != null) {
                    int isPurse = taillightFragment.applySyviNexSelection();
                    updateEquipButton(isPurse);
                }
            }
            else if (selectedIndex == 4){
                if (soundWaveFragment != null) {
                    int isPurse = soundWaveFragment.applySyviNexSelection();
                    updateEquipButton(isPurse);
                }
            }else if (selectedIndex == 5){
                if (cardFragment != null) {
                    int isPurse = cardFragment.applySyviNexSelection();
                    updateEquipButton(isPurse);
                }
            }
        } else if (i == R.id.tv_renew) {
            if (selectedIndex == 0) {
                if (headdressFragment != null) {
                    headdressFragment.submitPurchase();
                }
            } else if (selectedIndex == 1) {
                if (carFragment != null) {
                    carFragment.submitPurchase();
                }
            } else if (selectedIndex == 2){
                if (bubbleFragment != null) {
                    bubbleFragment.submitPurchase();
                }
            }else if (selectedIndex == 3){
                if (taillightFragment != null) {
                    taillightFragment.submitPurchase();
                }
            }else if (selectedIndex == 4){
                if (soundWaveFragment != null) {
                    soundWaveFragment.submitPurchase();
                }
            }else if (selectedIndex == 5){
                if (cardFragment != null) {
                    cardFragment.submitPurchase();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews must run before the click listeners and showCurrentUserInfo, because both use
        // the view fields. initViewPager builds the fragments that the button handlers rely on.
        setContentView(R.layout.activity_my_knapsack);

        bitmapLoader = new BitmapLoader(this);
        bindViews(getWindow().getDecorView());

        renewText.setOnClickListener(this);
        equipText.setOnClickListener(this);

        showCurrentUserInfo();
        initViewPager();
        initCarAnimView();
        initToolbar();
    }

    /**
     * All views are looked up from the window's decor view once. Every later method assumes these
     * fields are set.
     */
    private void bindViews(View root) {
        toolBar = root.findViewById(R.id.app_tool_bar);
        viewPager = root.findViewById(R.id.view_pager);
        indicator = root.findViewById(R.id.indicator);
        avatarView = root.findViewById(R.id.avatar);

        bottomLayout = root.findViewById(R.id.fl_bottom);
        priceText = root.findViewById(com.appsflyer.R.id.text);
        equipText = root.findViewById(R.id.tv_equip);
        renewText = root.findViewById(R.id.tv_renew);
        headwearView = root.findViewById(R.id.iv_headwear);
        carSvgaView = root.findViewById(R.id.svga_imageview);
        headwearSvgaView = root.findViewById(R.id.svga_headwear);
        bubbleLayout = root.findViewById(R.id.fl_bubble);
        headdressLayout = root.findViewById(R.id.fl_headdress);

        demoText = root.findViewById(R.id.tv_demo);
        soundWaveSvgaView = root.findViewById(R.id.svga_soundwave);
        cardImage = root.findViewById(R.id.img_card);

    }

    private void playCarAnim(String url) {
        // A second request while a car animation is loading or playing is refused with a toast,
        // not queued.
        if (carAnimPlaying) {
            ToastUtil.show(getString(R.string.txt_dress_up_car_try));
            return;
        }
        // An invalid URL or a missing view returns without setting the flag, so later calls are
        // not blocked.
        if (StringUtils.isValid(url) && carSvgaView != null) {
            // The flag is set before the asynchronous parse, so a tap during parsing is also
            // refused.
            carAnimPlaying = true;
            SvgaParserManager.Companion.getInstance().loadDecodedUrl(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    carAnimPlaying = false;
                }

                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    // After parsing, the drawable is set, started and shown, then faded in over
                    // 800 ms with an accelerate-decelerate curve.
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);

                    carSvgaView.setImageDrawable(drawable);
                    carSvgaView.startAnimation();
                    carSvgaView.setVisibility(View.VISIBLE);

                    ObjectAnimator alpha = ObjectAnimator.ofFloat(carSvgaView, "alpha", 0f, 2f).setDuration(800);
                    alpha.setInterpolator(new AccelerateDecelerateInterpolator());
                    alpha.start();

                }
            });
        }
    }

    private void initToolbar() {
        // Back closes the screen, and the right toolbar icon opens the positioned menu dialog.
        toolBar.setOnBackBtnListener(this::onBackClicked);
        toolBar.setOnRightImgBtnClickListener(this::showRightMenu);

        // Combines a bold typeface with fake-bold paint on the title.
        toolBar.getTvTitle().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        toolBar.getTvTitle().getPaint().setFakeBoldText(true);
    }

    private void loadHeadwearSvga(String url) {
        // Clearing first means an empty URL leaves the view blank, not showing the previous
        // animation.
        clearSvga(headwearSvgaView);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The callback receives the target view and draws the parsed animation into it.
        SvgaParserManager.Companion.getInstance().loadUrl(url, new SvgaViewCallback(headwearSvgaView, false));
    }


    private void initCarAnimView() {
        // The view stays hidden until playCarAnim has a parsed animation. With one loop,
        // onFinished runs after a single pass, and setClearsAfterStop clears the frame when it
        // stops.
        carSvgaView.setVisibility(View.GONE);
        carSvgaView.setClearsAfterStop(true);
        carSvgaView.setLoops(1);
        carSvgaView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // Resetting the flag here is what lets the next playCarAnim call through after a
                // successful play.
                carAnimPlaying = false;
                carSvgaView.setVisibility(View.GONE);
                carSvgaView.stopAnimation(true);
                carSvgaView.clearAnimation();
            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {

            }
        });
    }

    private void loadSoundWaveSvga(String url) {
        clearSvga(soundWaveSvgaView);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SvgaParserManager.Companion.getInstance().loadUrl(url, new SvgaViewCallback(soundWaveSvgaView, false));
    }

    private void showCurrentUserInfo() {
        // Reads the cached logged-in user. If there is none, the preview keeps its layout
        // defaults.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo != null) {
            showBubble(userInfo.getBubbleUrl());
            showBubbleTextColor(userInfo.getBubbleTextColorCode());
            showTaillightUserInfo(userInfo);
            ImageLoader.displayCircleWithFallback(this, userInfo.getAvatar(), avatarView, R.drawable.ic_default_avatar);
            // An SVGA headwear URL takes precedence over a static headwear image. If both are
            // empty, neither view's visibility is changed.
            if (!StringUtil.isEmpty(userInfo.getVggUrl())) {
                headwearView.setVisibility(View.GONE);
                headwearSvgaView.setVisibility(View.VISIBLE);
                loadHeadwearSvga(userInfo.getVggUrl());
            } else if (!StringUtil.isEmpty(userInfo.getHeadwearUrl())) {
                headwearView.setVisibility(View.VISIBLE);
                headwearSvgaView.setVisibility(View.GONE);
                ImageLoader.displayUrl(this, userInfo.getHeadwearUrl(), headwearView);
            }
            // The sound-wave and card previews are shown only when their URL is non-empty and are
            // hidden otherwise.
            if (!StringUtil.isEmpty(userInfo.getSonicVggUrl())) {
                soundWaveSvgaView.setVisibility(View.VISIBLE);
                loadSoundWaveSvga(userInfo.getSonicVggUrl());
            } else {
                soundWaveSvgaView.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(userInfo.getCardBgUrl())) {
                cardImage.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(cardImage.getContext(), userInfo.getCardBgUrl(), cardImage);
            } else {
                cardImage.setVisibility(View.GONE);
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void showRightMenu() {
        // The right icon's position in window coordinates becomes the dialog's anchor, so the menu
        // opens at that icon.
        int[] location = new int[2];
        toolBar.getIvRight().getLocationInWindow(location);

        PositionedDialog dialog = new PositionedDialog();
        dialog.setAnchor(location[0], location[1]);
        dialog.show(getSupportFragmentManager(), "MyKnapsackActivity");
    }

    private void clearSvga(SVGAImageView svgaImageView) {
        // Removes the drawable and stops playback so a reused view does not keep the previous
        // animation.
        svgaImageView.setImageDrawable(null);
        svgaImageView.stopAnimation();
    }

    private void initViewPager() {
        // The fragment list and the six tab titles below line up position by position. The TabInfo
        // ids run 1-6, while the pager positions run 0-5.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), createFragments());
        List<TabInfo> tabInfoList = new ArrayList<>();
        tabInfoList.add(new TabInfo(1, getString(R.string.headdress)));
        tabInfoList.add(new TabInfo(2, getString(R.string.car)));
        tabInfoList.add(new TabInfo(3, getString(R.string.bubble)));
        tabInfoList.add(new TabInfo(4, getString(R.string.taillight)));
        tabInfoList.add(new TabInfo(5, getString(R.string.soundwave)));
        tabInfoList.add(new TabInfo(6, getString(R.string.card)));

        CommonIndicatorNavigator navigator = new CommonIndicatorNavigator(this);
        TabTitleAdapter titleAdapter = new TabTitleAdapter(this, tabInfoList, DpUtils.dip2px(this, 4.0));
        titleAdapter.setTitleColor(R.color.white);
        // A tab click moves the pager and applies the same preview rule as the end of
        // onPageSelected: tabs 2 and 3 show the bubble area and hide the headdress area and card;
        // other tabs do the opposite.
        titleAdapter.setOnTabClickListener(index -> {
            viewPager.setCurrentItem(index);
            if (index == 2 || index == 3) {
                bubbleLayout.setVisibility(View.VISIBLE);
                headdressLayout.setVisibility(View.GONE);
                cardImage.setVisibility(View.GONE);
            } else {
                bubbleLayout.setVisibility(View.GONE);
                headdressLayout.setVisibility(View.VISIBLE);
                cardImage.setVisibility(View.VISIBLE);
            }
        });
        navigator.setAdapter(titleAdapter);
        indicator.setNavigator(navigator);
        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_ALWAYS);
        viewPager.setAdapter(adapter);
        // A limit equal to the tab count (6) keeps every page's fragment alive, so onPageSelected
        // can read each adapter's selection when the user returns to a tab.
        viewPager.setOffscreenPageLimit(tabInfoList.size());
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // This method and the two below forward each pager event unchanged to the indicator so the
        // tab highlight tracks swipes.
        indicator.dispatchPageScrollState(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.dispatchPageSelected(position);
        // The taillight tab (3) hides the bottom bar; every other tab shows it.
        if (position == 3) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // Each position block sets selectedIndex and then asks that tab's adapter for its
        // remembered selection. With a bean, onItemSelected refreshes the bar (using -1 as the old
        // position); with none, the price text is cleared. If the adapter is still null, the bar
        // keeps the previous tab's values.
        if (position == 1) {
            selectedIndex = 1;
            if (carFragment != null && carFragment.adapter != null) {
                CarAdapter adapter = carFragment.adapter;
                SyviNexBean selectedBean = adapter.getSelectedBean();
                if (selectedBean != null) {
                    updateEquipButton(selectedBean.getIsPurse());
                    onItemSelected(selectedBean, selectedIndex, -1);
                }else {
                    priceText.setText("");
                }
            }
        }
        if (position == 0) {
            selectedIndex = 0;
            if (headdressFragment != null && headdressFragment.adapter != null) {
                CarAdapter adapter = headdressFragment.adapter;
                SyviNexBean selectedBean = adapter.getSelectedBean();
                if (selectedBean != null) {
                    updateEquipButton(selectedBean.getIsPurse());
                    onItemSelected(selectedBean, selectedIndex, -1);
                }else {
                    priceText.setText("");
                }
            }
        }

        if (position == 2) {
            selectedIndex = 2;
            if (bubbleFragment != null && bubbleFragment.adapter != null) {
                CarAdapter adapter = bubbleFragment.adapter;
                SyviNexBean selectedBean = adapter.getSelectedBean();
                if (selectedBean != null) {
                    updateEquipButton(selectedBean.getIsPurse());
                    onItemSelected(selectedBean, selectedIndex, -1);
                }else {
                    priceText.setText("");
                }
            }
        }
        if (position == 3) {
            selectedIndex = 3;
            if (taillightFragment != null && taillightFragment.adapter != null) {
                CarAdapter adapter = taillightFragment.adapter;
                SyviNexBean selectedBean = adapter.getSelectedBean();
                if (selectedBean != null) {
                    updateEquipButton(selectedBean.getIsPurse());
                    onItemSelected(selectedBean, selectedIndex, -1);
                }else {
                    priceText.setText("");
                }
            }
        }
        // Positions 4 and 5 have no else branch, so with no selection the previous tab's price
        // text stays.
        if (position == 4) {
            selectedIndex = position;
            if (soundWaveFragment != null && soundWaveFragment.adapter != null) {
                CarAdapter adapter = soundWaveFragment.adapter;
                SyviNexBean selectedBean = adapter.getSelectedBean();
                if (selectedBean != null) {
                    updateEquipButton(selectedBean.getIsPurse());
                    onItemSelected(selectedBean, selectedIndex, -1);
                }
            }
        }
        if (position == 5) {
            selectedIndex = position;
            if (cardFragment != null && cardFragment.adapter != null) {
                CarAdapter adapter = cardFragment.adapter;
                SyviNexBean selectedBean = adapter.getSelectedBean();
                if (selectedBean != null) {
                    updateEquipButton(selectedBean.getIsPurse());
                    onItemSelected(selectedBean, selectedIndex, -1);
                }
            }
        }

        // Final preview switch. For example, swiping to position 3 shows bubbleLayout and hides
        // headdressLayout and cardImage.
        if (position == 2 || position == 3) {
            bubbleLayout.setVisibility(View.VISIBLE);
            headdressLayout.setVisibility(View.GONE);
            cardImage.setVisibility(View.GONE);
        } else {
            bubbleLayout.setVisibility(View.GONE);
            headdressLayout.setVisibility(View.VISIBLE);
            cardImage.setVisibility(View.VISIBLE);
        }
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        // A user-info update refreshes only the taillight preview text, not the other preview
        // views.
        showTaillightUserInfo(userInfo);
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void showBubble(String imgUrl) {
        // A null URL is ignored. The background is replaced only when the loaded bitmap has a
        // valid nine-patch chunk, with padding taken from the deserialized chunk. A plain image
        // leaves the previous background in place.
        if (imgUrl != null) {
            bitmapLoader.loadBitmap(imgUrl, new BitmapLoader.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    byte[] ninePatchChunk = bitmap.getNinePatchChunk();
                    if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
                        NinePatchDrawable drawable = new NinePatchDrawable(getResources(), bitmap, ninePatchChunk, NinePatchChunk.deserialize(ninePatchChunk).mPaddings, null);
                        bubbleLayout.setBackground(drawable);
                    }
                }
            });
        }
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void showBubbleTextColor(String code) {
        // Lengths 7 and 9 correspond to the #RRGGBB and #AARRGGBB forms that Color.parseColor
        // reads. A null code or any other length falls back to white.
        if (code != null && (code.length() == 7 || code.length() == 9)) {
            demoText.setTextColor(Color.parseColor(code));
        } else {
            demoText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void showCarAnim(String url) {
        // Any exception from playCarAnim is printed instead of propagating to the caller.
        try {
            playCarAnim(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void showCard(String url) {
        // A non-empty URL loads the image but does not set the view visible; visibility is left to
        // the tab rules in onPageSelected.
        if (!StringUtil.isEmpty(url)) {
            ImageLoader.displayUrl(this, url, cardImage);
        } else {
            cardImage.setVisibility(View.GONE);
        }
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void showHeadWear(String url) {
        // The static headwear view and the SVGA view are toggled so that only one shows. An empty
        // URL hides only the static view and leaves the SVGA view as it was.
        if (!StringUtil.isEmpty(url)) {
            headwearSvgaView.setVisibility(View.GONE);
            headwearView.setVisibility(View.VISIBLE);
            ImageLoader.displayUrl(this, url, headwearView);
        } else {
            headwearView.setVisibility(View.GONE);
        }
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void showSVGHeadWear(String url) {
        // This is the SVGA counterpart of showHeadWear. An empty URL hides only the SVGA view.
        if (!StringUtil.isEmpty(url)) {
            headwearSvgaView.setVisibility(View.VISIBLE);
            headwearView.setVisibility(View.GONE);
            loadHeadwearSvga(url);
        } else {
            headwearSvgaView.setVisibility(View.GONE);
        }
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void showSVGSoundWave(String url) {
        // A non-empty URL shows the view before loading; an empty URL hides it without clearing
        // the last animation.
        if (!StringUtil.isEmpty(url)) {
            soundWaveSvgaView.setVisibility(View.VISIBLE);
            loadSoundWaveSvga(url);
        } else {
            soundWaveSvgaView.setVisibility(View.GONE);
        }
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void showTaillightUserInfo(UserInfo userInfo) {
        // A null user, or an empty taillight list, returns early and leaves the preview text
        // unchanged.
        if (userInfo == null) {
            return;
        }
        List<TaillightBean> taillightBeanRealmList = userInfo.getTaillightBeanRealmList();
        if (ListUtils.isEmpty(taillightBeanRealmList)) {
            return;
        }
        // Each icon span covers one copy of this placeholder text, so the image is drawn in place
        // of the placeholder.
        final String GIFT_PLACE_HOLDER = "gift_placeholder";
        SpannableStringBuilder textBuilder;
        SpannableStringBuilder giftBuilder;
        textBuilder = new SpannableStringBuilder(getString(R.string.yujian));
        TaillightBean taillightBean;

        for (int index = 0; index < taillightBeanRealmList.size(); index++) {
            giftBuilder = new SpannableStringBuilder();
            // A space is appended for every entry, including null ones, so a null bean adds only a
            // space.
            textBuilder.append(" ");
            giftBuilder.append(GIFT_PLACE_HOLDER);
            taillightBean = taillightBeanRealmList.get(index);

            if (taillightBean != null) {
                String giftUrl = "";
                // A missing picture URL becomes an empty string before the span is built.
                if (taillightBean.getPicUrl() != null) {
                    giftUrl = taillightBean.getPicUrl();
                }
                CopyIconSpan span = new CopyIconSpan(this, giftUrl, demoText);
                // Size type 1 is 25×25 dp, 2 is 99×25, 3 is 115×25, 4 is 130×25, and any other
                // value is 16×16.
                if (taillightBean.getSizeType() == 1) {
                    span.setWidth(ScreenUtil.dip2px(25f));
                    span.setHeight(ScreenUtil.dip2px(25f));
                } else if (taillightBean.getSizeType() == 2) {
                    span.setWidth(ScreenUtil.dip2px(99f));
                    span.setHeight(ScreenUtil.dip2px(25f));
                } else if (taillightBean.getSizeType() == 3) {
                    span.setWidth(ScreenUtil.dip2px(115f));
                    span.setHeight(ScreenUtil.dip2px(25f));
                } else if (taillightBean.getSizeType() == 4) {
                    span.setWidth(ScreenUtil.dip2px(130f));
                    span.setHeight(ScreenUtil.dip2px(25f));
                } else {
                    span.setWidth(ScreenUtil.dip2px(16f));
                    span.setHeight(ScreenUtil.dip2px(16f));
                }
                // For example, beans of size type 1 then 3 give the prefix, a space, a 25×25 dp
                // icon, a space, and a 115×25 dp icon.
                giftBuilder.setSpan(span, 0, giftBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textBuilder.append(giftBuilder);
            }
        }
        demoText.setText(textBuilder);
    }
}
