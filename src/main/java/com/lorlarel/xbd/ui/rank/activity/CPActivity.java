/*
 * Shows the couple (CP) detail page for a pair of users and switches between a paired layout and
 * an empty one. onCreate reads the intent extras and binds the views and listeners. onResume,
 * onReloadDate and swipe-to-refresh each ask the presenter for data via loadCoupleRank. Presenter
 * callbacks then fill the views: showRankDetail stores the detail and calls updateCpState, which
 * picks one of four layouts. The more-menu passes removal through RemoveCpClickListener and
 * showRemoveCpConfirm, and showJsonResult then clears the pair. The static flags isSelfCouple and
 * hasCouple carry state between these steps.
 */
package com.lorlarel.xbd.ui.rank.activity;

import app.common.ImageLoader;
import app.common.NumberFormatter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.CPRankDetailinfo;
import com.pelridor.xchat_core.bean.CoupleVOInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.widget.MarqueeTextView;

import app.ranking.CoupleRankPresenter;
import app.ranking.CoupleView;

import app.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import menu.MenuItem;

import dialog.CommonDialog;

@RequiresPresenter(CoupleRankPresenter.class)
public class CPActivity extends BaseMvpActivity<CoupleView, CoupleRankPresenter>
        implements CoupleView {

    /**
     * Holds the last non-null detail from showRankDetail; it is null before the first load, after
     * a null detail and after showJsonResult, and the avatar clicks and RemoveCpClickListener
     * check for that.
     */
    private CPRankDetailinfo             rankDetailInfo;


    /**
     * Built lazily together with helpPopupView on the first showHelpPopup call and reused
     * afterwards.
     */
    private     PopupWindow      helpPopup;
    /**
     * Made visible only by showRankFailure and showRankError and hidden again by showRankDetail,
     * so the no-data state keeps its own back and help buttons.
     */
    private     AppToolBar       noDataToolBar;
    private     SwipeRefreshLayout swipeRefresh;

    private ImageView            background;


    private TextView             howToBeCpText;

    /**
     * Both ids come from the intent, are sent unchanged to every loadCoupleRank request and are
     * compared as strings with the current uid in updateCpState.
     */
    private String               coupleUid;
    private String               queryUid;
    /**
     * Filled from the "nick" and "avatar" extras, or overwritten through setNick and setAvatar
     * before a removal; resetEmptyUi draws the current user's side from them.
     */
    private String               nick;
    private String               avatar;
    private String               uid;
    /**
     * Defaults to -1 when the "userId" extra is absent; start() puts only coupleUid and queryUid,
     * so launches through it leave this at -1 and nick and avatar null.
     */
    private long                 userId;

    /**
     * These are static, so every instance shares them and they outlive the activity; start() and a
     * non-null detail set hasCouple true, and a null detail or a successful removal sets it false.
     */
    private static boolean isSelfCouple;
    private static boolean hasCouple;

    //UI
    private AppToolBar           toolBar;        // 顶部工具栏
    private TextView             cpNumText;      // CP数量显示
    private CircleImageView      myAvatar;       // 我的头像
    private MarqueeTextView      myNickText;     // 我的昵称
    private CircleImageView      cpAvatar;       // CP对象头像
    private MarqueeTextView      cpNickText;     // CP对象昵称
    private ImageView            giftImage;      // 礼物图片
    private RelativeLayout       giftLayout;     // CP礼物容器
    private TextView             bottomDayText;  // 底部天数显示
    private LinearLayout         bottomDayLayout;// 底部天数容器
    private RelativeLayout       rootLayout;     // 根布局
    private RelativeLayout       rankingLayout;  // 排行榜入口
    private TextView             dayTogetherText;// 在一起天数显示

    /**
     * hasCouple is set before the activity exists, so updateCpState sees a couple unless a later
     * detail or removal clears it; CLEAR_TOP removes any activities above an existing CPActivity
     * in the task.
     */
    public static void start(AppCompatActivity activity, String coupleUid, String queryUid){
        hasCouple = true;
        Intent intent = new Intent(activity, CPActivity.class);
        intent.putExtra("coupleUid", coupleUid);
        intent.putExtra("queryUid", queryUid);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    // 视图初始化
    private void bindViews(View view) {
        // Called with the window's decor view, so each lookup searches the whole content set by
        // setContentView.
        toolBar = view.findViewById(R.id.app_tool_bar);
        cpNumText       = view.findViewById(R.id.tv_cp_num);
        myAvatar        = view.findViewById(R.id.civ_cp_center_myavatar);
        myNickText      = view.findViewById(R.id.tv_cp_mynick);
        cpAvatar        = view.findViewById(R.id.civ_cp_center_mycpavatar);
        cpNickText      = view.findViewById(R.id.tv_cp_mycpnick);
        giftImage       = view.findViewById(R.id.iv_cp_gif);
        giftLayout      = view.findViewById(R.id.rl_cp_gif);
        bottomDayText   = view.findViewById(R.id.tv_bottom_day);
        bottomDayLayout = view.findViewById(R.id.ll_bottom_day);
        rootLayout      = view.findViewById(R.id.rl_root);
        rankingLayout   = view.findViewById(R.id.rl_cp_ranking);
        dayTogetherText = view.findViewById(R.id.tv_day_together);
        noDataToolBar        = view.findViewById(R.id.app_tool_bar_nodata);
        background      = view.findViewById(R.id.background);
        howToBeCpText   = view.findViewById(R.id.tv_how_tobe_cp);
        swipeRefresh    = view.findViewById(R.id.swipe_refresh);

    }
    
    /**
     * Sends the same request as onResume and onReloadDate; the refresh spinner is stopped by
     * showRankDetail, showRankFailure or showRankError.
     */
    private void requestCpInfo() { getMvpPresenter().loadCoupleRank(coupleUid, queryUid); }
    
    private void onBackClicked(View v) {
        // Each click handler returns without acting when isSingleClick(v) is true.
        if (isSingleClick(v)){
            return;
        }
        finish();
    }
    
    private void onRightClicked(View v) {
        if (isSingleClick(v)){
            return;
        }
        showHelpPopup();
    }
    
    private void onSecondBackClicked(View v) {
        if (isSingleClick(v)){
            return;
        }
        finish();
    }
    
    private void onMoreClicked(View v) {
        if (isSingleClick(v)){
            return;
        }
        // The removal menu appears only when updateCpState found the current user in this pair and
        // a couple is present; in every other case the button opens the rules popup, matching the
        // "更多"/"规则" title updateCpState sets.
        if (isSelfCouple && hasCouple) {
            List<MenuItem> menuItems = new ArrayList<>();
            menuItems.add(new MenuItem("解除CP关系", new RemoveCpClickListener(this)));
            getDialogManager().showMenuDialog(menuItems, getString(R.string.cancel));
        } else {
            showHelpPopup();
        }
    }
    
    private void onRankingClicked(View v) {
        if (isSingleClick(v)){
            return;
        }
        // Opens the ranking screen at page index 2.
        RankingActivity.startAtPage(this, 2);
    }
    
    private void onMyAvatarClicked(View v) {
        if (isSingleClick(v)){
            return;
        }
        // Nothing happens until a detail has loaded, or after the pair was removed.
        if (rankDetailInfo != null) {
            NewUserinfoActivity.start(this, rankDetailInfo.getUid());
        }
    }
    
    private void onCpAvatarClicked(View v) {
        if (isSingleClick(v)){
            return;
        }
        if (rankDetailInfo != null) {
            NewUserinfoActivity.start(this, rankDetailInfo.getCoupleUid());
        }
    }
    
    /**
     * nick is only used in the question text, while targetUid is what gets sent: confirming
     * dismisses the dialog and passes it to loadCoupleData, and cancelling just dismisses.
     */
    void showRemoveCpConfirm(String nick, String targetUid) {
        getDialogManager().showOkCancelDialog("确定要与" + nick + "解除CP关系？", true, new CommonDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                getDialogManager().dismissDialog();
                getMvpPresenter().loadCoupleData(targetUid);
            }

            @Override
            public void onCancel() {
                getDialogManager().dismissDialog();
            }
        });
    }

    // Accessors used by RemoveCpClickListener
    CPRankDetailinfo getRankDetailInfo() {
        return rankDetailInfo;
    }

    /**
     * These let RemoveCpClickListener store the current user's own avatar and nick before removal,
     * so resetEmptyUi shows that user afterwards.
     */
    void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    void setNick(String nick) {
        this.nick = nick;
    }

    private void bindListeners() {
        swipeRefresh.setOnRefreshListener(() -> requestCpInfo());

        // The main toolbar serves the loaded page and the no-data toolbar serves the failure
        // state; each gets its own back and right-button handlers.
        toolBar.setOnBackBtnListener(v -> onBackClicked(v));
        noDataToolBar.setOnRightBtnClickListener(v -> onRightClicked(v));
        noDataToolBar.setOnBackBtnListener(v -> onSecondBackClicked(v));
        toolBar.setOnRightBtnClickListener(v -> onMoreClicked(v));
        rankingLayout.setOnClickListener(v -> onRankingClicked(v));
        myAvatar.setOnClickListener(v -> onMyAvatarClicked(v));
        cpAvatar.setOnClickListener(v -> onCpAvatarClicked(v));
    }

    /**
     * Puts the page into the no-couple state: count "0", rules button, the current user from the
     * avatar and nick fields, and a waiting label with a placeholder image for the partner;
     * callers set dayTogetherText first.
     */
    private void resetEmptyUi() {
        howToBeCpText.setVisibility(View.VISIBLE);
        giftLayout.setVisibility(View.GONE);
        bottomDayLayout.setVisibility(View.GONE);
        cpNumText.setText("0");
        toolBar.setRightBtnTitle("规则");
        ImageLoader.displayUrl(this, avatar, myAvatar);
        myNickText.setText(nick);
        cpNickText.setText("等待中...");
        cpAvatar.setImageResource(R.drawable.img_nodata_cp_mine);
    }
    
    private void updateCpState() {
        // The current user counts as part of the pair if the uid's string form equals coupleUid or
        // queryUid, or the uid equals userId; e.g. uid 1234 with queryUid "1234" matches, but
        // "01234" would not.
        if (String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()).equals(coupleUid)
                || String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()).equals(queryUid)
                || CoreManager.getCore(IAuthCore.class).getCurrentUid() == userId) {
            // Four layouts result from own-versus-other and hasCouple; only the own-and-paired
            // case gets the "更多" title that makes onMoreClicked offer removal.
            isSelfCouple = true;
            if (hasCouple) {
                howToBeCpText.setVisibility(View.GONE);
                dayTogetherText.setText("我们在一起");
                giftLayout.setVisibility(View.VISIBLE);
                bottomDayLayout.setVisibility(View.VISIBLE);
                toolBar.setRightBtnTitle("更多");
            } else {
                dayTogetherText.setText("您尚未拥有CP对象");
                resetEmptyUi();
            }
        } else {
            isSelfCouple = false;
            if (hasCouple) {
                howToBeCpText.setVisibility(View.GONE);
                giftLayout.setVisibility(View.VISIBLE);
                dayTogetherText.setText("Ta们在一起");
                bottomDayLayout.setVisibility(View.VISIBLE);
                toolBar.setRightBtnTitle("规则");
            } else {
                dayTogetherText.setText("Ta尚未拥有CP对象");
                resetEmptyUi();
            }
        }
    }
    
    private void showHelpPopup() {
        // helpPopupView doubles as the "already built" marker, so inflation and the close listener
        // run once per activity instance.
        if (helpPopupView == null) {
            helpPopupView = LayoutInflater.from(this).inflate(R.layout.popup_cp_list_help, null);
            // Passing true makes the popup focusable.
            helpPopup = new PopupWindow(helpPopupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            ImageView iv_close = helpPopupView.findViewById(R.id.iv_cp_help_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSingleClick(v)){
                        return;
                    }
                    if (helpPopup.isShowing()) {
                        helpPopup.dismiss();
                    }
                }
            });
        }
        // Shown centred over the root layout with no offset.
        helpPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }
    private View          helpPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp);
        bindViews(getWindow().getDecorView());

        Intent intent = getIntent();
        coupleUid = intent.getStringExtra("coupleUid");
        queryUid  = intent.getStringExtra("queryUid");
        nick      = intent.getStringExtra("nick");
        avatar    = intent.getStringExtra("avatar");
        uid       = intent.getStringExtra("uid");
        userId    = intent.getLongExtra("userId", -1);

        // The loading state stays until a callback calls hideStatus; no request is made here
        // because onResume always follows onCreate.
        showLoading();
        bindListeners();
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        getMvpPresenter().loadCoupleRank(coupleUid, queryUid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the page returns to the foreground, which also covers the first
        // display and picks up changes made on screens opened from here.
        getMvpPresenter().loadCoupleRank(coupleUid, queryUid);
    }

    @Override
    public void showCoupleList(List<CoupleVOInfo.MyCoupleInfoBean> myCoupleInfoBeans) {

    }

    @Override
    public void showCoupleInfo(CoupleVOInfo response) {

    }

    @Override
    public void showNetworkError(String error) {
    }

    @Override
    public void showSearchError(String error) {
        toast(error);
    }

    @Override
    public void showDataError(String error) {
    }

    @Override
    public void showListError(String error) {
    }

    @Override
    public void showLoadError(String error) {
        toast(error);
    }

    @Override
    public void showRankFailure(String error) {
        // showRankFailure and showRankError differ only in the text passed to showNoData; both
        // stop the spinner, clear the loading state and show the no-data toolbar.
        swipeRefresh.setRefreshing(false);
        hideStatus();
        noDataToolBar.setVisibility(View.VISIBLE);
        showNoData("暂无数据", 0);
    }

    @Override
    public void showRankError(String error) {
        swipeRefresh.setRefreshing(false);
        hideStatus();
        noDataToolBar.setVisibility(View.VISIBLE);
        showNoData(getString(R.string.no_list_data), 0);
    }

    @Override
    public void showCoupleError(String error) {
    }

    @Override
    public void showJsonResult(String jsonResult) {
        // Clears both the detail and hasCouple, so the avatar clicks do nothing and onMoreClicked
        // falls back to the rules popup; isSelfCouple keeps its value because updateCpState is not
        // called here.
        toast("解除CP关系成功");
        rankDetailInfo = null;
        hasCouple = false;
        // Changes userId so that updateCpState's third check no longer compares the current uid
        // with the earlier value.
        userId = -100;
        dayTogetherText.setText("当前CP关系已解除");
        resetEmptyUi();
    }

    @Override
    public void showRankDetail(CPRankDetailinfo rankDetailinfo) {
        hideStatus();
        noDataToolBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        // A non-null detail marks the pair as present and fills both sides, the gift, the count
        // (formatted by NumberFormatter.formatCount) and the days; a null detail clears the pair
        // so updateCpState draws the empty layout.
        if (rankDetailinfo != null) {
            rankDetailInfo = rankDetailinfo;
            hasCouple = true;
            ImageLoader.displayUrl(this, rankDetailinfo.getAvatar(), myAvatar);
            ImageLoader.displayUrl(this, rankDetailinfo.getCoupleAvatar(), cpAvatar);
            ImageLoader.displayUrl(this, rankDetailinfo.getGiftUrl(), giftImage);
            myNickText.setText(String.valueOf(rankDetailinfo.getNick()));
            cpNickText.setText(String.valueOf(rankDetailinfo.getCoupleNick()));
            cpNumText.setText(NumberFormatter.formatCount(rankDetailinfo.getTol()));
            bottomDayText.setText(String.valueOf(rankDetailinfo.getDays()));
            updateCpState();
        } else {
            rankDetailInfo = null;
            hasCouple = false;
            updateCpState();
        }
    }

}
