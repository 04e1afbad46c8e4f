/*
 * Shows a couple leaderboard with three period tabs, a podium for the first three couples, a
 * scrolling list for the rest and a bottom panel for the viewer's own couple. onCreate binds
 * views, sets up the list adapter, asks the presenter for data and then wires listeners; the
 * presenter answers through the CoupleView callbacks, chiefly showCoupleInfo. showCoupleInfo
 * stores the list in coupleInfoList, splits it between the podium and the adapter, and decides
 * which empty-state views show. The podium click handlers read coupleInfoList by index, so they do
 * nothing until a result has arrived. Tab changes and pull-to-refresh both reload with pageIndex
 * and rankTab, while the app bar offset drives the toolbar colours and whether pull-to-refresh is
 * allowed.
 */
package com.lorlarel.xbd.ui.rank.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.bean.CPRankDetailinfo;
import com.pelridor.xchat_core.bean.CoupleVOInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.rank.adapter.CPRankingListAdapter;
import com.lorlarel.xbd.ui.widget.MarqueeTextView;

import app.ranking.CoupleRankPresenter;
import app.ranking.CoupleView;

import app.common.ImageLoader;

import app.mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(CoupleRankPresenter.class)
public class CPRankingListActivity
        extends BaseMvpActivity<CoupleView, CoupleRankPresenter>
        implements CoupleView {

    private MarqueeTextView tv_silver_nick_mycp;  // 2

    /**
     * Opens the ranking screen from the given activity; FLAG_ACTIVITY_CLEAR_TOP means that if this
     * screen is already in the task, the activities above it are cleared instead of a second copy
     * being stacked on top.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, CPRankingListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

    private RadioButton rb_tab_day;
    private RadioButton rb_tab_week;
    private RadioButton rb_tab_all;
    private RadioGroup rgCpRank;
    private RelativeLayout rl_rg_wrap;
    private RelativeLayout rl_top;
    private TextView tv_silver_cp_num;
    private MarqueeTextView tv_silver_nick_mine;
    private CircleImageView civ_silver_avatar_mine;
    private CircleImageView civ_silver_avatar_mine_mycp;
    private RelativeLayout rl_silver;
    private MarqueeTextView tv_gold_cp_num;

    private MarqueeTextView tv_gold_nick_mycp;
    private MarqueeTextView tv_gold_nick_mine; //1
    private CircleImageView civ_gold_avatar_mine;
    private CircleImageView civ_gold_avatar_mine_mycp;

    private RelativeLayout rl_gold;
    private TextView tv_copper_cp_num;

    private MarqueeTextView tv_copper_nick_mycp; //3
    private MarqueeTextView tv_copper_nick_mine;
    private CircleImageView civ_copper_avatar_mine;
    private CircleImageView civ_copper_avatar_mine_mycp;
    private RelativeLayout rl_copper;
    private RelativeLayout rl_center;
    private AppBarLayout abl_cp;
    private RecyclerView rv_cp_list;
    private TextView tv_no_rank_data;
    private SwipeRefreshLayout swipe_refresh;
    private AppToolBar app_tool_bar;
    private TextView tv_no_ranking;
    private TextView tv_no_cp;
    private TextView tv_my_cp_num;
    private RelativeLayout rl_bottom_avatar;
    private MarqueeTextView tv_cp_mynick;
    private MarqueeTextView tv_cp_mycpnick;
    private RelativeLayout rl_no_cp_bottom;
    private RelativeLayout rl_root;
    private CircleImageView civ_cp_bottom_myavatar;
    private CircleImageView civ_cp_bottom_mycpavatar;
    private RelativeLayout rl_bottom_no_rank;
    /**
     * Page number sent with every load; nothing in this class changes it, so each request asks for
     * page 1.
     */
    private int pageIndex = 1;
    /**
     * Selected ranking period, set in onRankTabChanged: 1 for the day tab, 2 for week, 3 for all;
     * it starts at 1, the day value, so the first load in onCreate uses it.
     */
    private int rankTab = 1;

    /**
     * Looks up every view once from the decor view; it must run before bindListeners and before
     * any presenter callback touches these fields, or they are still null.
     */
    private void bindViews(View parentView) {
        rb_tab_day = (RadioButton) parentView.findViewById(R.id.rb_tab_day);
        rb_tab_week = (RadioButton) parentView.findViewById(R.id.rb_tab_week);
        rb_tab_all = (RadioButton) parentView.findViewById(R.id.rb_tab_all);
        rgCpRank = (RadioGroup) parentView.findViewById(R.id.cp_rank);
        rl_rg_wrap = (RelativeLayout) parentView.findViewById(R.id.rl_rg_wrap);
        rl_top = (RelativeLayout) parentView.findViewById(R.id.rl_top);
        tv_silver_cp_num = (TextView) parentView.findViewById(R.id.tv_silver_cp_num);
        tv_silver_nick_mycp = (MarqueeTextView) parentView.findViewById(R.id.tv_silver_nick_mycp);
        tv_silver_nick_mine = (MarqueeTextView) parentView.findViewById(R.id.tv_silver_nick_mine);
        civ_silver_avatar_mine = (CircleImageView) parentView.findViewById(R.id.civ_silver_avatar_mine);
        civ_silver_avatar_mine_mycp = (CircleImageView) parentView.findViewById(R.id.civ_silver_avatar_mine_mycp);
        rl_silver = (RelativeLayout) parentView.findViewById(R.id.rl_silver);
        tv_gold_cp_num = (MarqueeTextView) parentView.findViewById(R.id.tv_gold_cp_num);
        tv_gold_nick_mycp = (MarqueeTextView) parentView.findViewById(R.id.tv_gold_nick_mycp);
        tv_gold_nick_mine = (MarqueeTextView) parentView.findViewById(R.id.tv_gold_nick_mine);
        civ_gold_avatar_mine = (CircleImageView) parentView.findViewById(R.id.civ_gold_avatar_mine);
        civ_gold_avatar_mine_mycp = (CircleImageView) parentView.findViewById(R.id.civ_gold_avatar_mine_mycp);
        rl_gold = (RelativeLayout) parentView.findViewById(R.id.rl_gold);
        tv_copper_cp_num = (TextView) parentView.findViewById(R.id.tv_copper_cp_num);
        tv_copper_nick_mycp = (MarqueeTextView) parentView.findViewById(R.id.tv_copper_nick_mycp);
        tv_copper_nick_mine = (MarqueeTextView) parentView.findViewById(R.id.tv_copper_nick_mine);
        civ_copper_avatar_mine = (CircleImageView) parentView.findViewById(R.id.civ_copper_avatar_mine);
        civ_copper_avatar_mine_mycp = (CircleImageView) parentView.findViewById(R.id.civ_copper_avatar_mine_mycp);
        rl_copper = (RelativeLayout) parentView.findViewById(R.id.rl_copper);
        rl_center = (RelativeLayout) parentView.findViewById(R.id.rl_center);
        abl_cp = (AppBarLayout) parentView.findViewById(R.id.abl_CP);
        rv_cp_list = (RecyclerView) parentView.findViewById(R.id.rv_cp_list);
        tv_no_rank_data = (TextView) parentView.findViewById(R.id.tv_no_rank_data);
        swipe_refresh = (SwipeRefreshLayout) parentView.findViewById(R.id.swipe_refresh);
        app_tool_bar = (AppToolBar) parentView.findViewById(R.id.app_tool_bar);
        tv_no_ranking = (TextView) parentView.findViewById(R.id.tv_no_ranking);
        tv_no_cp = (TextView) parentView.findViewById(R.id.tv_no_cp);
        tv_my_cp_num = (TextView) parentView.findViewById(R.id.tv_my_cp_num);
        rl_bottom_avatar = (RelativeLayout) parentView.findViewById(R.id.rl_bottom_avatar);
        tv_cp_mynick = (MarqueeTextView) parentView.findViewById(R.id.tv_cp_mynick);
        tv_cp_mycpnick = (MarqueeTextView) parentView.findViewById(R.id.tv_cp_mycpnick);
        rl_no_cp_bottom = (RelativeLayout) parentView.findViewById(R.id.rl_no_cp_bottom);
        rl_root = (RelativeLayout) parentView.findViewById(R.id.rl_root);
        civ_cp_bottom_myavatar = (CircleImageView) parentView.findViewById(R.id.civ_cp_bottom_myavatar);
        civ_cp_bottom_mycpavatar = (CircleImageView) parentView.findViewById(R.id.civ_cp_bottom_mycpavatar);
        rl_bottom_no_rank = (RelativeLayout) parentView.findViewById(R.id.rl_bottom_no_rank);
    }

    /**
     * Attaches all handlers; it reads rankAdapter, so onCreate must create the adapter before
     * calling this.
     */
    private void bindListeners() {
        app_tool_bar.setOnBackBtnListener(this::onBackClick);
        app_tool_bar.setOnRightBtnClickListener(this::onHelpClick);
        rgCpRank.setOnCheckedChangeListener(this::onRankTabChanged);
        swipe_refresh.setOnRefreshListener(this::onRefresh);
        abl_cp.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
        rl_gold.setOnClickListener(this::onFirstCoupleClick);
        rl_silver.setOnClickListener(this::onSecondCoupleClick);
        rl_copper.setOnClickListener(this::onThirdCoupleClick);
        rankAdapter.setOnCpItemClickListener(this::onCoupleItemClick);
    }

    /**
     * Created on the first help click and reused after that, see showHelpPopup.
     */
    private PopupWindow helpPopup;
    private View helpView;

    /**
     * Returns without closing when isSingleClick reports true for the view; only otherwise is the
     * activity finished.
     */
    private void onBackClick(View v) {
        if (isSingleClick(v)) {
            return;
        }
        finish();
    }

    private void onHelpClick(View v) {
        if (isSingleClick(v)) {
            return;
        }
        // 显示帮助说明信息
        showHelpPopup();
    }

    /**
     * Pull-to-refresh reloads the current tab; the spinner is stopped later by showCoupleInfo,
     * showCoupleError or showNetworkError.
     */
    private void onRefresh() {
        requestRankList();
    }

    /**
     * Maps the checked radio id to rankTab (day 1, week 2, all 3) and reloads with it; any other
     * id leaves rankTab and the shown data unchanged.
     */
    private void onRankTabChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.rb_tab_day) {
            rankTab = 1;
            getMvpPresenter().loadCoupleInfo(pageIndex, rankTab);
        } else if (i == R.id.rb_tab_week) {
            rankTab = 2;
            getMvpPresenter().loadCoupleInfo(pageIndex, rankTab);
        } else if (i == R.id.rb_tab_all) {
            rankTab = 3;
            getMvpPresenter().loadCoupleInfo(pageIndex, rankTab);
        }
    }

    /**
     * i is the app bar offset: 0 when fully expanded, down to minus the total scroll range when
     * fully collapsed.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int i) {
        int absI = Math.abs(i);
        int totalRange = appBarLayout.getTotalScrollRange();
        // (absI - absI * 0.5) / (range - range * 0.5) reduces to absI / range, so the toolbar goes
        // from transparent to opaque white as the bar collapses; with a range of 300 and i = -150
        // the factor is 0.5 and scaleAlpha returns alpha 127.
        app_tool_bar.setBackgroundColor(scaleAlpha(getResources().getColor(R.color.white),
                Math.abs(((absI - absI * 0.5f) * 1.0f / (totalRange - totalRange * 0.5f)))));
        // Below one third of the range the toolbar uses white icons and title, above it black ones
        // over the whitening background; with a range of 300 the switch is at 100, and at exactly
        // 100 neither branch runs, so the previous look is kept.
        if (absI < appBarLayout.getTotalScrollRange() / 3) {
            app_tool_bar.setLeftImgRes(R.drawable.icon_back_white);
            app_tool_bar.setRightBtnImage(R.drawable.icon_ranking_help);
            app_tool_bar.setTitleColor(getResources().getColor(R.color.white));
        } else if (absI > appBarLayout.getTotalScrollRange() / 3) {
            app_tool_bar.setLeftImgRes(R.drawable.icon_back_black);
            app_tool_bar.setRightBtnImage(R.drawable.icon_ranking_help_black);
            app_tool_bar.setTitleColor(getResources().getColor(R.color.black));
            if (absI > appBarLayout.getTotalScrollRange() / 2) {
            } else if (absI < appBarLayout.getTotalScrollRange() / 2) {
            }
        }
        // An offset of 0 or -1 counts as expanded, a one-pixel tolerance; any deeper collapse
        // turns pull-to-refresh off until the bar is back near the top.
        if (i >= -1) {
            swipe_refresh.setEnabled(true);
        } else {
            //AppBar 未完全展开时，下拉刷新不可用
            swipe_refresh.setEnabled(false);
        }
    }

    /**
     * Opens the detail screen for the first-ranked couple, passing couple uid then uid as strings,
     * and closes this screen; it does nothing before data arrives or when the list is empty.
     */
    private void onFirstCoupleClick(View v) {
        if (isSingleClick(v)) {
            return;
        }
        if (coupleInfoList == null || coupleInfoList.size() <= 0) {
            return;
        }
        CPActivity.start(CPRankingListActivity.this,
                String.valueOf(coupleInfoList.get(0).getCoupleUid()),
                String.valueOf(coupleInfoList.get(0).getUid()));
        finish();
    }

    private void onSecondCoupleClick(View v) {
        if (isSingleClick(v)) {
            return;
        }
        // Needs at least two entries so index 1 exists; with a single entry the silver slot holds
        // the placeholder and its click is ignored.
        if (coupleInfoList == null || coupleInfoList.size() <= 1) {
            return;
        }
        CPActivity.start(CPRankingListActivity.this,
                String.valueOf(coupleInfoList.get(1).getCoupleUid()),
                String.valueOf(coupleInfoList.get(1).getUid()));
        finish();
    }

    private void onThirdCoupleClick(View v) {
        if (isSingleClick(v)) {
            return;
        }
        // Needs at least three entries so index 2 exists; with fewer the copper slot holds the
        // placeholder and its click is ignored.
        if (coupleInfoList == null || coupleInfoList.size() <= 2) {
            return;
        }
        CPActivity.start(CPRankingListActivity.this,
                String.valueOf(coupleInfoList.get(2).getCoupleUid()),
                String.valueOf(coupleInfoList.get(2).getUid()));
        finish();
    }

    /**
     * List rows open the same detail screen as the podium, but unlike the podium handlers they
     * keep this activity open.
     */
    private void onCoupleItemClick(CoupleVOInfo.CoupleInfoListBean coupleInfo) {
        CPActivity.start(CPRankingListActivity.this,
                String.valueOf(coupleInfo.getCoupleUid()),
                String.valueOf(coupleInfo.getUid()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_ranking_list);
        setStatusBar();
        // Views are found from the decor view after setContentView, so the layout must already be
        // set here.
        bindViews(getWindow().getDecorView());

        // The adapter starts with no rows; showCoupleInfo fills it once the presenter answers.
        rankAdapter = new CPRankingListAdapter(R.layout.item_cp_ranking_list, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rv_cp_list.setLayoutManager(layoutManager);
        rv_cp_list.setHasFixedSize(true);
        // With nested scrolling off, the list does not dispatch nested scroll events to its
        // parents.
        rv_cp_list.setNestedScrollingEnabled(false);
        rv_cp_list.setAdapter(rankAdapter);

        requestRankList();
        // Must come after the adapter is created above, since it registers the row click listener
        // on rankAdapter.
        bindListeners();
    }

    private CPRankingListAdapter rankAdapter;

    private void requestRankList() {
        getMvpPresenter().loadCoupleInfo(pageIndex, rankTab);
    }

    /**
     * Latest ranking list from showCoupleInfo, with ranks one to three at indices 0 to 2; it is
     * null until the first result, which the podium click handlers check.
     */
    List<CoupleVOInfo.CoupleInfoListBean> coupleInfoList;

    @Override
    public void showRankDetail(CPRankDetailinfo data) {

    }

    @Override
    public void showJsonResult(String message) {

    }

    @Override
    public void showSearchError(String message) {

    }

    @Override
    public void showLoadError(String message) {

    }

    /**
     * Shows the bottom panel with the viewer's couple only when its rank is 0 or above 20: rank 25
     * shows it, rank 5 hides it.
     */
    private void bindMyCouple(CoupleVOInfo.MyCoupleInfoBean myCPInfo) {
        if (myCPInfo.getRank() > 20 || myCPInfo.getRank() == 0) {
            rl_bottom_no_rank.setVisibility(View.VISIBLE);
            ImageLoader.displayUrl(this, myCPInfo.getAvatar(), civ_cp_bottom_myavatar);
            ImageLoader.displayUrl(this, myCPInfo.getCoupleAvatar(), civ_cp_bottom_mycpavatar);

            // String.valueOf turns a null nick into the text "null" instead of throwing.
            tv_cp_mynick.setText(String.valueOf(myCPInfo.getNick()));
            tv_cp_mycpnick.setText(String.valueOf(myCPInfo.getCoupleNick()));
            tv_my_cp_num.setText(String.valueOf(myCPInfo.getTol()));
        } else {
            rl_bottom_no_rank.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the gold slot from index 0; callers must ensure the list has at least one entry.
     */
    private void bindFirstCouple(List<CoupleVOInfo.CoupleInfoListBean> data) {
        ImageLoader.displayUrl(this, data.get(0).getAvatar(), civ_gold_avatar_mine);
        ImageLoader.displayUrl(this, data.get(0).getCoupleAvatar(), civ_gold_avatar_mine_mycp);
        tv_gold_nick_mine.setText(String.valueOf(data.get(0).getNick()));
        tv_gold_nick_mycp.setText(String.valueOf(data.get(0).getCoupleNick()));
        tv_gold_cp_num.setText(String.valueOf(data.get(0).getTol()));
    }

    /**
     * Placeholder for an empty gold slot: default images, the same placeholder text in both nick
     * fields and a score of 0.
     */
    private void showFirstEmpty() {
        civ_gold_avatar_mine.setImageResource(R.drawable.img_nodata_cp_mine);
        civ_gold_avatar_mine_mycp.setImageResource(R.drawable.img_nodata_cp_mycp);
        tv_gold_nick_mine.setText("敬请期待");
        tv_gold_nick_mycp.setText("敬请期待");
        tv_gold_cp_num.setText("0");
    }

    /**
     * Fills the silver slot from index 1; callers must ensure the list has at least two entries.
     */
    private void bindSecondCouple(List<CoupleVOInfo.CoupleInfoListBean> data) {
        ImageLoader.displayUrl(this, data.get(1).getAvatar(), civ_silver_avatar_mine);
        ImageLoader.displayUrl(this, data.get(1).getCoupleAvatar(), civ_silver_avatar_mine_mycp);
        tv_silver_nick_mine.setText(String.valueOf(data.get(1).getNick()));
        tv_silver_nick_mycp.setText(String.valueOf(data.get(1).getCoupleNick()));
        tv_silver_cp_num.setText(String.valueOf(data.get(1).getTol()));
    }

    private void showSecondEmpty() {
        civ_silver_avatar_mine.setImageResource(R.drawable.img_nodata_cp_mine);
        civ_silver_avatar_mine_mycp.setImageResource(R.drawable.img_nodata_cp_mycp);
        tv_silver_nick_mine.setText("敬请期待");
        tv_silver_nick_mycp.setText("敬请期待");
        tv_silver_cp_num.setText("0");
    }

    /**
     * Picks real data or a placeholder for each slot by list size; three or more entries fill all
     * three slots, and entries after index 2 are left to the adapter. With two entries gold and
     * silver are filled and copper shows the placeholder.
     */
    private void bindCouples(List<CoupleVOInfo.CoupleInfoListBean> data) {
        if (data.size() == 0) {
            showFirstEmpty();
            showSecondEmpty();
            showThirdEmpty();
        } else if (data.size() == 1) {
            bindFirstCouple(data);
            showSecondEmpty();
            showThirdEmpty();
        } else if (data.size() == 2) {
            bindFirstCouple(data);
            bindSecondCouple(data);
            showThirdEmpty();
        } else {
            bindFirstCouple(data);
            bindSecondCouple(data);
            bindThirdCouple(data);
        }
    }

    /**
     * Fills the copper slot from index 2; callers must ensure the list has at least three entries.
     */
    private void bindThirdCouple(List<CoupleVOInfo.CoupleInfoListBean> data) {
        ImageLoader.displayUrl(this, data.get(2).getAvatar(), civ_copper_avatar_mine);
        ImageLoader.displayUrl(this, data.get(2).getCoupleAvatar(), civ_copper_avatar_mine_mycp);
        tv_copper_nick_mine.setText(String.valueOf(data.get(2).getNick()));
        tv_copper_nick_mycp.setText(String.valueOf(data.get(2).getCoupleNick()));
        tv_copper_cp_num.setText(String.valueOf(data.get(2).getTol()));
    }

    private void showThirdEmpty() {
        civ_copper_avatar_mine.setImageResource(R.drawable.img_nodata_cp_mine);
        civ_copper_avatar_mine_mycp.setImageResource(R.drawable.img_nodata_cp_mycp);
        tv_copper_nick_mine.setText("敬请期待");
        tv_copper_nick_mycp.setText("敬请期待");
        tv_copper_cp_num.setText("0");
    }

    /**
     * Only stops the refresh spinner; the podium, list and bottom panels keep their previous
     * contents.
     */
    @Override
    public void showCoupleError(String message) {
        swipe_refresh.setRefreshing(false);
    }

    @Override
    public void showCoupleList(List<CoupleVOInfo.MyCoupleInfoBean> data) {
    }

    @Override
    public void showRankFailure(String message) {

    }

    @Override
    public void showDataError(String message) {

    }

    /**
     * Main result callback; the spinner is stopped first so it ends whatever the result holds.
     */
    @Override
    public void showCoupleInfo(CoupleVOInfo data) {
        swipe_refresh.setRefreshing(false);
        if (data != null) {
            tv_no_rank_data.setVisibility(View.GONE);

            // Saved first so the podium click handlers see the same list that is bound below.
            coupleInfoList = data.getCoupleInfoList();
            // The adapter gets only the entries after the top three: with 10 entries it receives
            // indices 3 to 9, with 3 or fewer it is cleared. subList is a view over
            // coupleInfoList, not a copy.
            if (coupleInfoList.size() > 3) {
                rankAdapter.setNewData(coupleInfoList.subList(3, coupleInfoList.size()));
            } else {
                rankAdapter.setNewData(null);
            }
            // An empty list shows the no-data text, and bindCouples then fills all three podium
            // slots with placeholders.
            if (coupleInfoList.size() < 1) {
                tv_no_rank_data.setVisibility(View.VISIBLE);
            }
            bindCouples(data.getCoupleInfoList());
            // rl_no_cp_bottom shows only when the result carries no own-couple info; otherwise
            // bindMyCouple decides on rl_bottom_no_rank by rank.
            if (data.getMyCoupleInfo() != null) {
                // 我的CP不为空
                rl_no_cp_bottom.setVisibility(View.GONE);
                bindMyCouple(data.getMyCoupleInfo());
            } else {
                rl_no_cp_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            // A null result clears the list and shows the no-data text, but leaves the podium,
            // coupleInfoList and bottom panels as they were.
            rankAdapter.setNewData(null);
            tv_no_rank_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showListError(String message) {

    }

    @Override
    public void showRankError(String message) {

    }

    /**
     * Same handling as showCoupleError: only the spinner is stopped.
     */
    @Override
    public void showNetworkError(String message) {
        swipe_refresh.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps only the alpha of color, scales it by s and returns white with that alpha, so the
     * input's red, green and blue are dropped; alpha 255 with s 0.25 gives 63. The caller passes a
     * factor between 0 and 1.
     */
    public int scaleAlpha(int color, float s) {
        //获取颜色的透明度
        int a = Color.alpha(color);
        // 按比例变化透明度
        a = (int) (a * s);
        return Color.argb(a, 255, 255, 255);
    }

    /**
     * Inflates the layout and builds the popup only on the first call, and later calls reuse both.
     * The popup is focusable, wrap-content sized and shown centred over rl_root, and its close
     * icon dismisses it while it is showing.
     */
    private void showHelpPopup() {
        if (helpView == null) {
            helpView = LayoutInflater.from(this).inflate(R.layout.popup_cp_list_help, null);
            helpPopup = new PopupWindow(helpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            ((ImageView) helpView.findViewById(R.id.iv_cp_help_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (helpPopup.isShowing()) {
                        helpPopup.dismiss();
                    }
                }
            });
        }
        helpPopup.showAtLocation(rl_root, Gravity.CENTER, 0, 0);
    }

}
