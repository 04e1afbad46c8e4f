/*
 * Shows a profile page, either the logged-in user's or someone else's, for the uid passed in the
 * launch intent. The page has header details, a voice greeting player, follow and chat buttons,
 * and four tabbed fragments. onCreate reads the extras, binds the cached UserInfo, builds the
 * pager and asks the presenter for couple data. Later results arrive through the IntimateView
 * callbacks or the @CoreClient methods, which rebind the header, update the follow button or open
 * rooms. Shared fields such as userInfo, roomInfo, coupleInfo, playState and the follow flag are
 * written by those callbacks and read by the click handlers. Many controls branch on whether the
 * shown uid equals the current uid.
 */
package com.lorlarel.xbd.ui.me.user.activity;

import common.AccountUtils;
import app.common.ImageLoader;
import common.MessageNavigator;
import app.common.Navigator;
import app.common.RoomNavigator;
import app.common.TimeUtils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.audio.AudioPlayManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.CoupleVOInfo;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.im.friend.IIMFriendCoreClient;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.room.IRoomCore;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.IntimateBean;
import com.pelridor.xchat_core.user.bean.SoloFansUserInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.svga.SvgaImageViews;
import com.lorlarel.xbd.svga.SvgaParserManager;
import com.lorlarel.xbd.svga.SvgaParserManagerKt;
import com.lorlarel.xbd.svga.SvgaViewCleaner;
import com.lorlarel.xbd.ui.rank.activity.CPListActivity;
import com.lorlarel.xbd.ui.room.audio.activity.AudioRecordActivity;
import com.lorlarel.xbd.ui.sudgame.ui.QuikStartGameActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle1View;
import com.lorlarel.xbd.ui.widget.NameTextView;
import com.lorlarel.xbd.ui.widget.magicindicator.MagicIndicator;

import mvp.CreatePresenter;

import menu.MenuItem;

import dialog.CommonDialog;

import app.navigator.CommonIndicatorNavigator;
import app.indicator.ViewPagerIndicatorHelper;
import app.logging.AppLog;

import app.pager2.FragmentListPagerAdapter;

import app.room.MicMenuItemFactory;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import tab.TabTitleAdapter;

import app.ui.bestfriend.BestFriendFragment;
import app.ui.bestfriend.HonorFragment;
import app.ui.bestfriend.MedalFragment;
import app.ui.bestfriend.UserInfoFragment;

import app.ui.presenter.CoupleViewHelper;
import app.ui.presenter.IntimateView;
import app.ui.presenter.ThrottledClickListener;
import com.lorlarel.xbd.ui.room.gift.util.DpUtils;
import schedulers.SchedulerUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import presenter.user.RelationPresenter;

/**
 * Acts as the IntimateView for RelationPresenter and as the ViewPager page listener. Every page
 * listener method here is empty, so the registration in initPages has no visible effect.
 */
@CreatePresenter(RelationPresenter.class)
public class NewUserinfoActivity extends BaseMvpActivity<IntimateView, RelationPresenter> implements IntimateView, ViewPager.OnPageChangeListener {

    private NameTextView nameText;
    private TextView erbanIdText;
    private TextView attentionCountText;
    private TextView fansCountText;
    private LevelBrandStyle1View levelView;
    private RoundedImageView avatarView;
    private ImageView headwearImage;
    private SVGAImageView headwearSvga;
    private ImageView defaultHeadwearImage;
    private TextView durationText;

    private ImageView playAnimIcon;
    private SVGAImageView playAnimSvga;
    private ImageView audioIcon;

    private TextView userRoomText;
    private SvgaImageViews bornSvga;
    private LinearLayout bottomButtons;
    private ImageView attentionTag;
    private TextView attentionText;
    private ImageView editBlackIcon;
    private ImageView editIcon;
    private SvgaImageViews cpHeadSvga;
    private MagicIndicator tabIndicator;
    private ViewPager viewPager;
    private View copperIcon;
    private View playAudioLayout;
    private View attentionLayout;
    private View sendMsgLayout;
    private View backButton;
    private View editBlackView;

    /**
     * Last non-null room passed to showRoomInfo, read by the room label click. A later null result
     * hides the label but does not clear this field.
     */
    private RoomInfo roomInfo;
    /**
     * Voice playback state: 0 while idle and 1 while the greeting plays. Only toggleVoicePlay
     * changes it.
     */
    private int playState = 0;
    private long userId;
    /**
     * Tab to open first, from the optional pageIndex extra. It defaults to 0, the first tab.
     */
    private int pageIndex;
    /**
     * Profile shown on screen. It starts as the cached copy, which can be null, and is replaced by
     * the user callbacks when they deliver this uid.
     */
    private UserInfo userInfo;
    private ClipboardManager clipboardManager;
    /**
     * Couple record from showCoupleInfo, or null when there is none. It decides where a click on
     * the couple avatar leads.
     */
    private CoupleVOInfo.MyCoupleInfoBean coupleInfo;
    private AudioPlayManager audioPlayManager;
    /**
     * Countdown subscription for the voice duration. It is disposed when replaced, when the count
     * ends, when playback stops and in onDestroy.
     */
    Disposable timerDisposable;
    /**
     * Follow flag behind the attention button. It stays false until a praise callback sets it
     * through updateAttentionButton.
     */
    private boolean attentioned;

    /**
     * Looks up every view under the decor root and wires the clicks, which all end in
     * handleViewClick dispatching on the view id. iv_edit_black is looked up twice, so
     * editBlackView and editBlackIcon are the same view.
     */
    @SuppressLint("CutPasteId")
    private void initViews(View root) {
        cpHeadSvga = root.findViewById(R.id.svga_cp_head);
        tabIndicator = root.findViewById(R.id.user_indicator);
        viewPager = root.findViewById(R.id.view_pager);
        nameText = root.findViewById(R.id.tv_user_name);
        erbanIdText = root.findViewById(R.id.tv_erban_id);
        attentionCountText = root.findViewById(R.id.tv_user_attentions);
        fansCountText = root.findViewById(R.id.tv_user_fans);
        levelView = root.findViewById(R.id.level_view_user_info);
        avatarView = root.findViewById(R.id.avatar);
        headwearImage = root.findViewById(R.id.iv_headwear);
        headwearSvga = root.findViewById(R.id.svga_info_headwear);
        defaultHeadwearImage = root.findViewById(R.id.iv_default_headwear);
        playAnimIcon = root.findViewById(R.id.play_anim);
        playAnimSvga = root.findViewById(R.id.svga_play);
        audioIcon = root.findViewById(R.id.iv_audio_fi);
        durationText = root.findViewById(R.id.duration);
        userRoomText = root.findViewById(R.id.user_room);
        bornSvga = root.findViewById(R.id.svg_beatu_born);
        bottomButtons = root.findViewById(R.id.ll_btn_bottom);
        attentionTag = root.findViewById(R.id.attention_tag);
        attentionText = root.findViewById(R.id.attention_text);
        editBlackIcon = root.findViewById(R.id.iv_edit_black);
        editIcon = root.findViewById(R.id.iv_edit);
        copperIcon = root.findViewById(R.id.iv_copper);
        playAudioLayout = root.findViewById(R.id.fl_play_audio);
        attentionLayout = root.findViewById(R.id.ll_attention);
        sendMsgLayout = root.findViewById(R.id.send_msg_layout);
        backButton = root.findViewById(R.id.iv_back);
        editBlackView = root.findViewById(R.id.iv_edit_black);
        copperIcon.setOnClickListener(this::onCopperClick);
        playAudioLayout.setOnClickListener(this::onPlayAudioClick);
        attentionLayout.setOnClickListener(this::onAttentionClick);
        sendMsgLayout.setOnClickListener(this::onSendMsgClick);
        backButton.setOnClickListener(this::onBackClick);
        editBlackView.setOnClickListener(this::onEditBlackClick);
        // This is set after onEditBlackClick on the same view, so this throttled listener is the
        // one that stays attached.
        editBlackIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                handleViewClick(view);
            }
        });
        // bindClickListeners runs later in onCreate and puts its own listener on iv_edit,
        // replacing this one.
        editIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                handleViewClick(view);
            }
        });
    }

    /**
     * Each of these one-line handlers forwards to handleViewClick, where the switch on the view id
     * picks the action.
     */
    private void onCopperClick(View view) {
        handleViewClick(view);
    }

    private void onPlayAudioClick(View view) {
        handleViewClick(view);
    }

    private void onAttentionClick(View view) {
        handleViewClick(view);
    }

    private void onSendMsgClick(View view) {
        handleViewClick(view);
    }

    private void onBackClick(View view) {
        handleViewClick(view);
    }

    private void onEditBlackClick(View view) {
        handleViewClick(view);
    }

    // Switches the like notification setting: type 1 sends 2, any other type sends 1
    private static void sendLikeNotify(int likeType) {

        // Only the menu item built in showMessage calls this, with likeType already limited to 1
        // or 2. For example, likedSend 1, whose label offers to turn reminders off, sends 2.
        MessageNavigator.notifyLike(CoreManager.getCore(IAuthCore.class).getCurrentUid(), likeType == 1 ? 2 : 1);

    }

    /**
     * Builds the more-menu for the viewed user: a report entry, then a block or unblock entry,
     * then switchMenuItem last when it is given. Without userInfo it only shows the abnormal-data
     * toast.
     */
    private void showMoreDialog(final MenuItem switchMenuItem) {
        if (userInfo != null) {
            List<MenuItem> menuItems = new ArrayList<>();
            // The label is chosen from the blacklist state at the moment the menu opens.
            // toggleBlacklist checks that state again when it runs.
            String blackMsg = CoreManager.getCore(IIMFriendCore.class).isUserInBlackList("" + userId) ? "取消拉黑" : "拉黑";
            MenuItem blackMenuItem = MicMenuItemFactory.createMenuItem(blackMsg, () -> toggleBlacklist());
            menuItems.add(MicMenuItemFactory.createReportItem(this,
                    getString(R.string.dialog_user_info_report_text), 1,
                    userInfo.getUid(),
                    userInfo.getAvatar(),
                    getPresenter().buildPhotoIds(userInfo)));
            menuItems.add(blackMenuItem);
            if (switchMenuItem != null) {
                menuItems.add(switchMenuItem);
            }
            // The cancel string is passed separately as the dismiss label of the menu.
            getDialogManager().showMenu(menuItems, getString(R.string.cancel));
        } else {
            toast(BasicConfig.INSTANCE.getAppContext().getString(R.string.abnormal_data));
        }
    }

    /**
     * Binds whatever profile is cached now, possibly null. It then asks the presenter for couple
     * data, which showCoupleInfo applies.
     */
    private void loadUserInfo(UserInfo cacheUserInfoByUid) {
        bindUserInfo(cacheUserInfoByUid);
        getPresenter().loadCouple(userId);
    }

    /**
     * Fills the header from one UserInfo, and a null input changes nothing. The user callbacks
     * call it again with fresh data. A gender other than 1 or 2 leaves any earlier gender icon in
     * place.
     */
    private void bindUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            ImageLoader.displayCircleWithFallback(this, userInfo.getAvatar(), avatarView, R.drawable.ic_default_avatar);
            nameText.setText(userInfo.getNick());
            if (userInfo.getGender() == 1) {
                Drawable maleDrawable = getResources().getDrawable(R.drawable.msg_boy);
                // setCompoundDrawables needs explicit bounds, so the drawable is sized to its own
                // minimum width and height.
                maleDrawable.setBounds(0, 0, maleDrawable.getMinimumWidth(), maleDrawable.getMinimumHeight());
                nameText.setCompoundDrawables(null, null, maleDrawable, null);
            } else if (userInfo.getGender() == 2) {
                Drawable femaleDrawable = getResources().getDrawable(R.drawable.msg_girl);
                femaleDrawable.setBounds(0, 0, femaleDrawable.getMinimumWidth(), femaleDrawable.getMinimumHeight());
                nameText.setCompoundDrawables(null, null, femaleDrawable, null);
            }
            // The header shows erbanNo, the same number copyUserId puts on the clipboard, not the
            // internal uid.
            erbanIdText.setText(" ID:" + userInfo.getErbanNo());
            attentionCountText.setText(String.valueOf(userInfo.getFollowNum()));
            fansCountText.setText(String.valueOf(userInfo.getFansNum()));

            levelView.setVipLeve(userInfo.getVipUrl());
            levelView.setCharmLeve(userInfo.getCharmLevel());
            levelView.setWealthLeve(userInfo.getExperLevel());
            SoloFansUserInfo soloFansUserInfo = userInfo.getSoloFansUserInfo();
            if (soloFansUserInfo != null) {
                levelView.setFansInfo(soloFansUserInfo.getPicUrl(), soloFansUserInfo.getFansNick());
            }
            // Shows the voice length followed by a closing quote mark. The countdown overwrites
            // this text while playing.
            durationText.setText(userInfo.getVoiceDura() + "”");
            // Headwear priority: an SVGA url wins, then a static image url, otherwise the default
            // frame. Each branch leaves exactly one of the three views visible.
            if (!StringUtil.isEmpty(userInfo.getVggUrl())) {
                headwearSvga.setVisibility(View.VISIBLE);
                headwearImage.setVisibility(View.GONE);
                defaultHeadwearImage.setVisibility(View.GONE);
                loadHeadwearSvga(userInfo.getVggUrl());
            } else if (!StringUtil.isEmpty(userInfo.getHeadwearUrl())) {
                headwearSvga.setVisibility(View.GONE);
                headwearImage.setVisibility(View.VISIBLE);
                defaultHeadwearImage.setVisibility(View.GONE);
                ImageLoader.displayAvatar(this, userInfo.getHeadwearUrl(), headwearImage);
            } else {
                defaultHeadwearImage.setVisibility(View.VISIBLE);
                headwearSvga.setVisibility(View.GONE);
                headwearImage.setVisibility(View.GONE);
            }
            // A pretty ID turns on the name shine, uses the gold text color and plays the birth
            // animation. Otherwise the name is dark and the animation view is hidden.
            if (userInfo.isHasPrettyErbanNo()) {
                nameText.setShine(true);
                nameText.setTextColor(getResources().getColor(R.color.color_f5b938));
                bornSvga.setVisibility(View.VISIBLE);
                playBornAnim();
            } else {
                nameText.setTextColor(getResources().getColor(R.color.color_333333));
                bornSvga.setVisibility(View.GONE);
            }
            // The follow and message buttons are hidden on one's own profile.
            if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == userId) {
                bottomButtons.setVisibility(View.GONE);
            } else {
                bottomButtons.setVisibility(View.VISIBLE);
            }
            // requestPraiseStatus only calls the presenter's requestRoom with the viewed uid and
            // the current uid. The follow status is queried separately below.
            requestPraiseStatus(String.valueOf(userInfo.getUid()));
            // The follow status is only queried for someone else. The handlers onIsLiked and
            // onIsLikedFail apply a follow-status result to the button.
            if (CoreManager.getCore(IAuthCore.class).getCurrentUid() != userInfo.getUid()) {
                CoreManager.getCore(IPraiseCore.class).isPraised(CoreManager.getCore(IAuthCore.class).getCurrentUid(), userInfo.getUid());
            }
        }
    }

    private void loadHeadwearSvga(String url) {
        SvgaParserManagerKt.playUrl(headwearSvga, url);
    }

    /**
     * Plays the bundled couple-zone SVGA with its image slot k1 replaced by the partner avatar
     * url. When the url is null, it uses the decoded default avatar bitmap instead.
     */
    private void loadCpLoveHead(String coupleAvatar) {

        String avatarUrl = coupleAvatar;

        // The view is cleared before each load because showCoupleInfo can call this more than
        // once.
        SvgaViewCleaner.clearView(cpHeadSvga);
        SvgaParserManager.Companion.getInstance().loadAsset("cp_love_head_zone.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
                AppLog.error("SvgaUtils", "onError");
            }

            @Override
            public void onComplete(SVGAVideoEntity videoEntity) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                // A null url is what showCoupleInfo passes when there is no couple record.
                if (avatarUrl != null) {
                    dynamicEntity.setDynamicImage(avatarUrl, "k1");
                } else {
                    dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_avatar), "k1");
                }
                cpHeadSvga.setVideoItem(videoEntity, dynamicEntity);
                cpHeadSvga.startAnimation();

            }
        });


    }

    /**
     * Sets up everything that depends on userId: the audio player, the edit or more icon, the
     * clipboard and the tab pager. It must therefore run after the extras are read.
     */
    private void initPages() {
        init();

        // One's own profile shows the edit icon. Another user's profile shows the more icon, which
        // opens the report and block menu.
        if (userId == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
            editBlackIcon.setVisibility(View.GONE);
            editIcon.setVisibility(View.VISIBLE);
        } else {
            editBlackIcon.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.GONE);
        }

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), buildFragments());

        // Titles are listed in the same order as buildFragments, so title i belongs to fragment i.
        // Changing one list means changing the other.
        List<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(1, getString(R.string.gift_user_info_text)));
        tabs.add(new TabInfo(2, getString(R.string.txt_xunzhangqiang)));
        tabs.add(new TabInfo(3, getString(R.string.shoucangguan)));
        tabs.add(new TabInfo(4, getString(R.string.txt_qinmiguanxi)));
        CommonIndicatorNavigator commonNavigator = new CommonIndicatorNavigator(this);
        TabTitleAdapter titleAdapter = new TabTitleAdapter(this, tabs, DpUtils.dip2px(this, 0.));
        titleAdapter.setNormalColor(R.color.color_000000);
        titleAdapter.setSelectListener(new TabTitleAdapter.TabSelectListener() {
            @Override
            public void onTabSelected(int id) {
                viewPager.setCurrentItem(id);
            }
        });
        commonNavigator.setAdapter(titleAdapter);
        tabIndicator.setNavigator(commonNavigator);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        ViewPagerIndicatorHelper.bind(tabIndicator, viewPager);
        // pageIndex is only applied when it is below the tab count of 4. For example, 5 leaves the
        // pager on the first tab.
        if (pageIndex < tabs.size()) {
            viewPager.setCurrentItem(pageIndex);
        }

    }

    private void init() {
        // Creates the player with playListener, so every way playback ends resets the voice
        // controls.
        audioPlayManager = new AudioPlayManager(this, null, playListener);
    }

    private void requestPraiseStatus(String uid) {
        // The guard is there because getPresenter can return null. Both uids are passed as
        // strings.
        if (getPresenter() != null) {
            getPresenter().requestRoom(uid,
                    String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        }
    }


    /**
     * Copies the viewed user's erbanNo to the clipboard. Without a profile it only shows the
     * failure toast.
     */
    private void copyUserId() {
        if (userInfo == null) {
            toast(getString(R.string.failed_to_copy_user_id));
            return;
        }
        ClipData clipData = ClipData.newPlainText(getString(R.string.user_id_copy_succeeded),
                String.valueOf(userInfo.getErbanNo()));
        clipboardManager.setPrimaryClip(clipData);
        toast(getString(R.string.user_id_copy_succeeded));
    }


    /**
     * Completion, interruption and errors all call toggleVoicePlay(false), which resets the icons,
     * the duration label and the countdown. Prepared and progress events are ignored.
     */
    private OnPlayListener playListener = new OnPlayListener() {

        @Override
        public void onPrepared() {
        }

        @Override
        public void onCompletion() {
            System.out.println("onCompletion");
            toggleVoicePlay(false);
        }

        @Override
        public void onInterrupt() {
            System.out.println("onInterrupt");
            toggleVoicePlay(false);
        }

        @Override
        public void onError(String error) {
            System.out.println("onError");
            toggleVoicePlay(false);
        }

        @Override
        public void onPlaying(long currPosition) {

        }
    };

    /**
     * The only place the follow flag changes, so the icon, text, color and flag stay in step. true
     * shows the followed look in grey; false shows the follow look in dark text.
     */
    private void updateAttentionButton(boolean newValue) {
        setAttentioned(newValue);
        attentionTag.setImageResource(newValue ? R.drawable.icon_new_attentioned : R.drawable.icon_new_attention);
        attentionText.setText(getString(newValue ? R.string.main_attentioned : R.string.main_attention));
        attentionText.setTextColor(newValue
                ? getResources().getColor(R.color.color_c8c8c8)
                : getResources().getColor(R.color.color_262626));
    }

    /**
     * Wires the room label, where-is-user, edit and couple-avatar clicks. It runs after initViews,
     * so the iv_edit listener set here replaces the earlier one.
     */
    private void bindClickListeners() {
        userRoomText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // Leaving the page for a room or game first stops the voice greeting.
                toggleVoicePlay(false);

                if (roomInfo != null) {
                    // sudGameType 0 enters a normal room and 1 to 3 open the game launcher. Any
                    // other value does nothing.
                    if (roomInfo.getSudGameType() == 0) {
                        RoomNavigator.enterRoomWithMode(NewUserinfoActivity.this, roomInfo.getUid(), 0, 1);
                    } else if (roomInfo.getSudGameType() == 1 || roomInfo.getSudGameType() == 2 || roomInfo.getSudGameType() == 3) {
                        QuikStartGameActivity.launch(NewUserinfoActivity.this, roomInfo.getUid());
                    }
                }
            }
        });

        findViewById(R.id.user_where).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                toggleVoicePlay(false);
                // The loading dialog is closed by onGetUserRoom or onGetUserRoomFail, which handle
                // the getUserRoom result.
                getDialogManager().showLoading(NewUserinfoActivity.this, getString(R.string.waiting_text));
                CoreManager.getCore(IRoomCore.class).getUserRoom(userId);
            }
        });

        findViewById(R.id.iv_edit).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                toggleVoicePlay(false);

                Navigator.startUserInfoModify(NewUserinfoActivity.this, userId);
            }
        });

        findViewById(R.id.svga_cp_head).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // On one's own profile, an existing couple opens the couple list; otherwise the
                // couple-zone page opens with an empty coupleUid. On another user's profile, the
                // page opens for the couple record when there is one, or for the user alone.
                if (userInfo == null) return;
                if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == userId) {
                    if (coupleInfo != null) {
                        //查看cp列表
                        CPListActivity.start(NewUserinfoActivity.this);
                    } else {
                        // queryUid is the viewed user and coupleUid is left empty. For example,
                        // uid 100 gives ?queryUid=100&coupleUid= after the base url.
                        String url = WebUrl.CP_LOVE_ZONE + "?queryUid=" + userInfo.getUid() + "&coupleUid=";
                        CommonWebViewActivity.start(NewUserinfoActivity.this, url);
                    }
                } else {
                    if (coupleInfo != null) {
                        String url = WebUrl.CP_LOVE_ZONE + "?queryUid=" + coupleInfo.getUid() + "&coupleUid=" + coupleInfo.getCoupleUid();
                        CommonWebViewActivity.start(NewUserinfoActivity.this, url);
                    } else {
                        String url = WebUrl.CP_LOVE_ZONE + "?queryUid=" + userInfo.getUid() + "&coupleUid=";
                        CommonWebViewActivity.start(NewUserinfoActivity.this, url);
                    }
                }
            }
        });
    }

    /**
     * Central click dispatcher. Each case is chosen by the clicked view's id, and ids not listed
     * are ignored.
     */
    @SuppressLint("NonConstantResourceId")
    private void handleViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_play_audio:
                if (userInfo != null) {
                    // With no recorded voice, the owner is sent to record one and anyone else gets
                    // a toast. When a voice exists, playback is toggled on.
                    if (StringUtils.isEmpty(userInfo.getUserVoice())) {
                        if (userInfo.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                            AudioRecordActivity.start(this);
                        } else {
                            toast(R.string.not_recorded_voice);
                        }
                    } else {
                        toggleVoicePlay(true);
                    }
                }
                break;

            case R.id.iv_edit_black:
                // On one's own profile this loads the message-switch setting; on other profiles it
                // opens the more-menu.
                onEditOrFollowClick();
                break;

            case R.id.iv_copper:
                copyUserId();
                break;

            case R.id.ll_attention:
                if (userInfo == null) return;
                // If already following, the user must confirm before unfollowing, and the hint
                // differs when the user is also a friend. If not following, the follow request
                // goes out at once. The loading dialog is closed by onPraise, onCanceledPraise or
                // onIsLikedFail.
                if (isAttentioned()) {
                    String hintText = CoreManager.getCore(IIMFriendCore.class).isMyFriend("" + userInfo.getUid()) ?
                            getString(R.string.focus_on) : getString(R.string.ok_to_unfollow);

                    getDialogManager().showConfirm(hintText, true, new CommonDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            getDialogManager().dismiss();

                            getDialogManager().showLoading(NewUserinfoActivity.this, getString(R.string.waiting_text));
                            CoreManager.getCore(IPraiseCore.class).cancelPraise(userInfo.getUid(), true);
                        }

                        @Override
                        public void onCancel() {
                            getDialogManager().dismiss();
                        }
                    });
                } else {
                    getDialogManager().showLoading(this, getString(R.string.waiting_text));
                    CoreManager.getCore(IPraiseCore.class).praise(userInfo.getUid());
                }
                break;

            case R.id.send_msg_layout:

                toggleVoicePlay(false);
                if (userInfo == null) {
                    return;
                }
                // Passes whether the viewed user is a friend, along with userId, to the chat
                // navigator.
                MessageNavigator.openChat(NewUserinfoActivity.this, CoreManager.getCore(IIMFriendCore.class).isMyFriend("" + userInfo.getUid()), userId);
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Drives playback through playState. isPlay true while idle starts the voice and the
     * countdown. isPlay true while playing asks before stopping. isPlay false stops at once and
     * restores the full duration label.
     */
    private void toggleVoicePlay(boolean isPlay) {
        if (isPlay) {
            if (playState == 0) {
                playState = 1;
                ImageLoader.displayGifResCentered(this, R.drawable.micro_match_record_play_anim, playAnimIcon);
                audioIcon.setImageResource(R.drawable.ic_audio_stop);
                playAnimSvga.setVisibility(View.VISIBLE);
                playAnimIcon.setVisibility(View.GONE);
                if (userInfo != null) {
                    // The voice url is set as the data source before every play, so the player
                    // always uses the current profile.
                    audioPlayManager.setDataSource(userInfo.getUserVoice());
                }
                startVoiceTimer(userInfo.getVoiceDura(), true);
                audioPlayManager.play();
            } else {
                // A second tap during playback only stops after the user confirms; cancelling
                // keeps it playing.
                getDialogManager().showConfirm(getString(R.string.stop_playing), false, new CommonDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        playState = 0;
                        playAnimIcon.setImageResource(R.drawable.icon_user_micro_match_record_default);
                        audioIcon.setImageResource(R.drawable.icon_me_userinfo_audio);
                        playAnimSvga.setVisibility(View.GONE);
                        playAnimIcon.setVisibility(View.VISIBLE);
                        if (userInfo != null) {
                            startVoiceTimer(userInfo.getVoiceDura(), false);
                        }
                        if (audioPlayManager != null && audioPlayManager.isPlaying())
                            audioPlayManager.stopPlay();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } else {
            // Nothing is reset when userInfo is null.
            if (userInfo != null) {
                startVoiceTimer(userInfo.getVoiceDura(), false);
                playState = 0;
                playAnimIcon.setImageResource(R.drawable.icon_user_micro_match_record_default);
                audioIcon.setImageResource(R.drawable.icon_me_userinfo_audio);
                playAnimSvga.setVisibility(View.GONE);
                playAnimIcon.setVisibility(View.VISIBLE);
                durationText.setText(userInfo.getVoiceDura() + "”");
                if (audioPlayManager != null && audioPlayManager.isPlaying())
                    audioPlayManager.stopPlay();
                // Disposing here ends the countdown early, because startVoiceTimer with false
                // leaves the timer alone.
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                }
            }
        }
    }

    /**
     * Asks for confirmation, then removes userId from or adds it to the blacklist, depending on
     * the state at call time. addBlackListSuccess closes this page once blocking succeeds.
     */
    private void toggleBlacklist() {
        if (CoreManager.getCore(IIMFriendCore.class).isUserInBlackList("" + userId)) {
            getDialogManager().showConfirm("是否取消拉黑", true, new CommonDialog.ConfirmOnlyCallback() {
                @Override
                public void onConfirm() {
                    CoreManager.getCore(IIMFriendCore.class).removeFromBlackList("" + userId);
                }
            });
        } else {
            getDialogManager().showConfirm(getString(R.string.block_msg), true, new CommonDialog.ConfirmOnlyCallback() {
                @Override
                public void onConfirm() {
                    CoreManager.getCore(IIMFriendCore.class).addToBlackList("" + userId);
                }
            });
        }
    }

    /**
     * The same icon has two roles. For one's own profile it asks the presenter for the
     * message-switch setting. For anyone else it opens the more-menu without a switch item.
     */
    private void onEditOrFollowClick() {
        if (userId == AccountUtils.getCurrentUid()) {
            if (getPresenter() != null) {
                getPresenter().loadFocusMsgSwitch(String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
            }
        } else {
            showMoreDialog(null);
        }
    }

    /**
     * The extra key userId is what onCreate reads. A missing extra makes the uid 0.
     */
    public static void start(Context context, long uid) {
        Intent intent = new Intent(context, NewUserinfoActivity.class);
        intent.putExtra("userId", uid);
        context.startActivity(intent);
    }

    /**
     * pageIndex is the zero-based tab to open: 0 info, 1 medals, 2 honors, 3 best friends, in
     * buildFragments order.
     */
    public static void startWithPage(Context context, long uid, int pageIndex) {
        Intent intent = new Intent(context, NewUserinfoActivity.class);
        intent.putExtra("userId", uid);
        intent.putExtra("pageIndex", pageIndex);
        context.startActivity(intent);
    }

    private void playBornAnim() {
        // Plays the bundled birth animation asset on bornSvga.
        bornSvga.setSvgaPath("beaut_born.svga");
    }

    /**
     * Order matters here. The views come first, then the extras, because initPages and
     * buildFragments use userId. The pager and header follow, and bindClickListeners runs last so
     * its iv_edit listener is the one kept.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info3);
        initViews(getWindow().getDecorView());
        userId = getIntent().getLongExtra("userId", 0);
        pageIndex = getIntent().getIntExtra("pageIndex", 0);
        // The cache may return null. The header then stays empty until onRequestUserInfo or
        // onCurrentUserInfoUpdate delivers this uid.
        userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(userId, true);
        initPages();
        loadUserInfo(userInfo);
        bindClickListeners();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }


    // Counts the voice duration down once per second while playing
    private void startVoiceTimer(final long seconds, boolean needTimer) {
        // needTimer false does nothing at all. Callers then reset the label and dispose the timer
        // themselves.
        final Long total = seconds;
        if (needTimer) {
            if (durationText != null)
                durationText.setText(TimeUtils.formatDuration(seconds) + "”");
            // Any earlier countdown is disposed so two timers never write the label at once.
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            // interval emits 0, 1, 2 and so on once a second. take(1 + seconds) keeps seconds + 1
            // of them, and map turns them into seconds down to 0. For seconds = 3 the label shows
            // 3 at once, then 2, 1 and 0 at one-second steps. The value 1 also resets the label to
            // 3 and disposes, so the final 0 is never handled.
            timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .take(1 + seconds)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            return total - aLong;
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    }).compose(bindToLifecycle())
                    .subscribeOn(SchedulerUtil.io())
                    .observeOn(SchedulerUtil.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long second) throws Exception {
                            if (durationText != null) {
                                // Shows one less than the value received, so the text runs one
                                // step below the mapped count.
                                durationText.setText(TimeUtils.formatDuration(second - 1) + "”");
                                // At the last shown second the label returns to the full length
                                // and the subscription ends itself.
                                if (second <= 1) {
                                    if (durationText != null)
                                        durationText.setText(TimeUtils.formatDuration(seconds) + "”");
                                    if (timerDisposable != null && !timerDisposable.isDisposed()) {
                                        timerDisposable.dispose();
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            throwable.printStackTrace();
                            AppLog.debug("个人空间Rxjava3出错....");
                        }
                    });
        }
    }


    /**
     * Builds the four tab pages in tab order. The first three share one Bundle holding uid under
     * the key uid, and the best-friend page gets userId through its factory.
     */
    public List<Fragment> buildFragments() {
        List<Fragment> fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        Fragment userFragment = new UserInfoFragment();
        userFragment.setArguments(bundle);
        Fragment medalFragment = new MedalFragment();
        medalFragment.setArguments(bundle);
        Fragment honorFragment = new HonorFragment();
        honorFragment.setArguments(bundle);
        BestFriendFragment bestFriendFragment = BestFriendFragment.newInstance(userId);
        fragments.add(userFragment);
        fragments.add(medalFragment);
        fragments.add(honorFragment);
        fragments.add(bestFriendFragment);
        return fragments;
    }

    /**
     * Unfollow result. The success toast appears only when isFollowed is true, but the dialog is
     * always closed and the button set to not-followed.
     */
    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid, boolean isFollowed) {
        if (isFollowed) {
            toast("取消關註成功");
        }
        getDialogManager().dismiss();
        updateAttentionButton(false);

    }

    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onIsLiked(boolean isFollowed, long uid) {
        // Sets the button from a follow-status result and leaves any dialog as it is.
        updateAttentionButton(isFollowed);
    }

    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onIsLikedFail(String error) {
        getDialogManager().dismiss();
        toast(error);
    }

    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        getDialogManager().dismiss();
        toast("關註成功，相互關註可成為好友哦！");
        updateAttentionButton(true);
    }

    /**
     * Result of the where-is-user request. A null room, or a uid of 0 or less, means the user is
     * not in a room. Routing uses the same sudGameType rules as the room label click.
     */
    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void onGetUserRoom(RoomInfo roomInfo) {
        getDialogManager().dismiss();
        if (roomInfo != null && roomInfo.getUid() > 0) {
            if (roomInfo.getSudGameType() == 0) {
                RoomNavigator.enterRoomWithMode(this, roomInfo.getUid(), 0, 1);
            } else if (roomInfo.getSudGameType() == 1 || roomInfo.getSudGameType() == 2 || roomInfo.getSudGameType() == 3) {
                QuikStartGameActivity.launch(this, roomInfo.getUid());
            }
        } else {
            toast(getString(R.string.not_in_the_room));
        }
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void onGetUserRoomFail(String error) {
        getDialogManager().dismiss();
        toast(error);
    }

    /**
     * Updates for other uids are ignored. A match replaces userInfo and rebinds the whole header.
     */
    @CoreClient(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        if (userInfo.getUid() == userId) {
            this.userInfo = userInfo;
            bindUserInfo(userInfo);
        }
    }

    /**
     * Uses the same uid filter as onCurrentUserInfoUpdate, so only this page's user is rebound.
     */
    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        if (userInfo.getUid() == userId) {
            this.userInfo = userInfo;
            bindUserInfo(userInfo);
        }
    }

    /**
     * A successful block shows a toast and closes the profile.
     */
    @CoreClient(coreClientClass = IIMFriendCoreClient.class)
    public void addBlackListSuccess() {
        toast("已拉黑");
        finish();
    }

    public boolean isAttentioned() {
        return attentioned;
    }

    public void setAttentioned(boolean attentioned) {
        this.attentioned = attentioned;
    }

    /**
     * Serves as a presenter callback here: it refreshes the couple view through CoupleViewHelper
     * and opens the more-menu without a switch item.
     */
    @Override
    public void hideLoading() {
        CoupleViewHelper.onRefresh(this);
        showMoreDialog(null);
    }

    @Override
    public void onPageSelected(int position) {
    }


    @Override
    public void showError(String error) {
        toast(error);
    }

    /**
     * Besides refreshing the couple view, reads likedSend from the message; a value of 1 or 2 adds
     * a reminder switch to the more-menu. The finally block still opens the menu, without a
     * switch, when the key is missing or unparsable, or holds another value such as 0.
     */
    @Override
    public void showMessage(String message) {
        CoupleViewHelper.onRefresh(this, message);

        boolean switchMenuShown = false;
        try {
            int likeType = new JsonWrapper(message).getInt("likedSend");

            if (likeType == 1 || likeType == 2) {

                showMoreDialog(new MenuItem(likeType == 1 ? "關閉消息提醒" : "開啟消息提醒", () -> {
                    sendLikeNotify(likeType);
                }));
                switchMenuShown = true;


            }


        } catch (Exception e) {

            AppLog.error("个人资料页", "error = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (!switchMenuShown) {
                showMoreDialog(null);
            }
        }

    }

    @Override
    public void showRoomInfo(RoomInfo roomInfo) {
        CoupleViewHelper.showRoomDetail(this, roomInfo);
        if (roomInfo == null) {
            userRoomText.setVisibility(View.GONE);
        } else {
            this.roomInfo = roomInfo;
        }
    }

    @Override
    public void showCoupleInfo(CoupleVOInfo.MyCoupleInfoBean data) {
        if (data != null) {
            coupleInfo = data;
            if (userId == data.getUid()) {
                loadCpLoveHead(data.getCoupleAvatar());
            } else {
                loadCpLoveHead(data.getAvatar());
            }
        } else {
            // With no record the slot shows the default avatar, and avatar clicks fall back to the
            // single-user page.
            coupleInfo = null;
            loadCpLoveHead(null);
        }
    }

    @Override
    public void showIntimate(IntimateBean data) {
        CoupleViewHelper.updateIntimate(this, data);
    }

    @Override
    public void showTip(String msg) {
        toast(msg);
    }

    /**
     * Releases what this page started: both SVGA animations, the audio player and the countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cpHeadSvga != null) {
            cpHeadSvga.stopAnimation(true);
        }
        if (audioPlayManager != null) {
            audioPlayManager.release();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (playAnimSvga != null) {
            playAnimSvga.stopAnimation(true);
        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
