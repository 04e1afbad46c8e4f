/*
 * Shows one user's moments in a paged list, with pull-to-refresh and adapter-driven load-more, and
 * handles the like, delete, report and navigation actions raised through the adapter's action
 * listener. onCreate reads the user id, nickname and avatar from the intent, decides whether the
 * viewer owns the list, builds the views with that flag and requests page 1. Every list request
 * goes through the presenter with the shared page and pageSize. The presenter answers through the
 * IAllZoneTopicListView callbacks, which stop the refresh indicator and replace or append rows
 * depending on page. Deletion takes two steps, a menu and then a confirm dialog, and the chosen
 * item is kept in selectedMoments so it can be removed from the adapter when the presenter reports
 * success.
 */
package com.lorlarel.xbd.ui.find.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.ClickUtils;
import dialog.CommonDialog;
import menu.MenuItem;
import presenter.AllZoneTopicListPresenter;
import app.mvp.RequiresPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.find.family.bean.ZoneMomentsInfo;
import com.pelridor.xchat_core.room.view.IAllZoneTopicListView;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.find.adapter.AllZoneTopicListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Zone 相关逻辑
 */
@RequiresPresenter(AllZoneTopicListPresenter.class)
public class AllZoneTopicListActivity extends BaseMvpActivity<IAllZoneTopicListView, AllZoneTopicListPresenter>
        implements IAllZoneTopicListView, BaseQuickAdapter.RequestLoadMoreListener, AllZoneTopicListAdapter.ZoneActionListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AllZoneTopicListAdapter adapter;
    private AppToolBar toolbar;

    /**
     * Current page, starting at 1; reloadData sets it to 1 and onLoadMoreRequested increments it
     * before each request.
     */
    private int page = 1;
    /**
     * Sent with every request and also used as the threshold for ending load-more: a page with
     * fewer rows than this disables further loading.
     */
    private int pageSize = 10;

    /**
     * 用户ID
     */
    private long userId;
    private String nickName;
    private String avatar;
    /**
     * Set in checkIsMySelf before initViews, because the adapter receives its value when it is
     * constructed.
     */
    private boolean isMySelf;
    /**
     * Item whose menu was last opened; deleteMomentsSuc removes exactly this object from the
     * adapter's data.
     */
    private ZoneMomentsInfo selectedMoments;

    private final String tag = getClass().getSimpleName();

    /**
     * 下拉刷新请求
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = this::reloadData;

    // 显示动态操作菜单
    private void showMomentsMenu(int momentsId) {

        List<MenuItem> menuItems = new ArrayList<>();

        // 初始化一个菜单项并添加到菜单列表中
        MenuItem deleteItem = new MenuItem("删除", () -> deleteMoments(momentsId));

        // The menu holds a single delete entry; picking it opens the confirm dialog rather than
        // deleting at once.
        menuItems.add(deleteItem);

        //显示菜单对话框
        getDialogManager().showMenuDialog(menuItems, getString(R.string.cancel));
    }


    // 确认删除指定的动态
    private void confirmDelete(int position) {
        getDialogManager().showOkCancelDialog(getString(R.string.are_you_sure_to_delete), true, new CommonDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                getDialogManager().dismissDialog();

                //删除朋友圈
                getMvpPresenter().deleteMoment(position);
            }

            @Override
            public void onCancel() {
                getDialogManager().dismissDialog();
            }
        });
    }

    /**
     * 初始化占位View
     */
    private void initPlaceholder() {
    }

    private void initViews() {
        //初始化Recyclerview用于展示朋友圈列表
        recyclerView = findViewById(R.id.rv_all_zone_topic);
        // 初始化SwipeRefreshLayout用于实现下拉刷新功能
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_all_zone);

        //初始化自定义的Toolbar布局
        toolbar = findViewById(R.id.toolbar);

        //设置Recyclerview 布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        //实例化适配器 用于展示朋友圈列表数据
        adapter = new AllZoneTopicListAdapter(R.layout.item_all_zone_topic_list, null, this, isMySelf, nickName, avatar);
        //设置Recyclerview的适配器
        recyclerView.setAdapter(adapter);

        // Scrolling to the end of the list calls onLoadMoreRequested, which advances page.
        adapter.setOnLoadMoreListener(this, recyclerView);

        adapter.setActionListener(this);

        //设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        //设置toolbar返回按钮的点击监听器
        toolbar.setOnBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only runs when isSingleClick returns false.
                if (isSingleClick(v)) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * 判断
     * 当前用户是否是Zone的主人，设置isMySelf的状态
     */
    private void checkIsMySelf() {
        // 获取当前登录用户的ID 用于判断是否是Zone的主人
        long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();

        // userId is -1 when the intent had no extra, which leaves isMySelf false unless the
        // current uid is also -1.
        if (currentUid == userId) {
            isMySelf = true;
        } else {
            isMySelf = false;
        }

        // 输出日志以便调试
        Log.e(tag, "isMySelf: " + currentUid + " " + userId);
    }

    /**
     * 删除朋友圈
     *
     * @param momentsId 动态ID
     */
    private void deleteMoments(int momentsId) {
        confirmDelete(momentsId);
    }

    /**
     * 举报政治敏感
     *
     * @param type
     * @param momentId
     * @param commentId
     */
    private void reportPolitics(int type, int momentId, int commentId) {
        reportMoments("政治敏感", type, momentId, commentId);
    }

    /***
     * 举报色情低俗
     *
     * @param type
     * @param momentId
     * @param commentId
     */
    private void reportPornography(int type, int momentId, int commentId) {
        reportMoments("色情低俗", type, momentId, commentId);
    }

    //举报广告骚扰
    private void reportAdSpam(int type, int momentId, int commentId) {
        reportMoments("广告骚扰", type, momentId, commentId);
    }

    //举报人身攻击
    private void reportAttack(int type, int momentId, int commentId) {
        reportMoments("人身攻击", type, momentId, commentId);
    }

    private void reloadData() {
        // 重置页码并重新请求数据
        page = 1;
        requestMoments();
    }

    private void requestMoments() {
        getMvpPresenter().loadZoneMoments(page, pageSize, String.valueOf(userId));
    }

    private void reportMoments(String reportContent, int type, int momentId, int commentId) {
        // The presenter takes the moment and comment ids first, then the report text and type; the
        // label picked in the menu becomes the report content.
        getMvpPresenter().reportMoment(momentId, commentId, reportContent, type);
    }

    public static void start(Activity context, long userId, String nickName, String avatar) {
        // 创建Intent并设置传入参数
        Intent intent = new Intent(context, AllZoneTopicListActivity.class);

        intent.putExtra("userId", userId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("avatar", avatar);

        context.startActivity(intent);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Same request as requestMoments, made once from onCreate while page still holds its
        // initial 1.
        getMvpPresenter().loadZoneMoments(page, pageSize, String.valueOf(userId));
    }

    public void showReportDialog(Context context, String title, int type, int momentId, int commentId) {
        List<MenuItem> menuItems = new ArrayList<>();

        // Each entry passes its own label as the report content, with the type and ids fixed when
        // the dialog was built.
        MenuItem item1 = new MenuItem("政治敏感", () -> reportPolitics(type, momentId, commentId));
        MenuItem item2 = new MenuItem("色情低俗", () -> reportPornography(type, momentId, commentId));
        MenuItem item3 = new MenuItem("广告骚扰", () -> reportAdSpam(type, momentId, commentId));
        MenuItem item4 = new MenuItem("人身攻击", () -> reportAttack(type, momentId, commentId));
        menuItems.add(item1);
        menuItems.add(item2);
        menuItems.add(item3);
        menuItems.add(item4);

        if (context instanceof BaseMvpActivity) {
            ((BaseMvpActivity) context).getDialogManager();
        } else if (context instanceof BaseActivity) {
            ((BaseActivity) context).getDialogManager();
        }
        // The menu is shown through this activity's own dialog manager, whatever context was
        // passed in.
        getDialogManager().showMenuDialog(menuItems, "取消");
    }

    @Override
    public void onLikeClick(View itemView, ZoneMomentsInfo zoneMomentsInfo) {
        // 点赞点击
        if (ClickUtils.isValidClick()) {
            // Runs only when ClickUtils.isValidClick allows it; the item view and info go to the
            // presenter along with this activity.
            getMvpPresenter().praiseMoment(zoneMomentsInfo.getId(), itemView, zoneMomentsInfo, this);
        }
    }

    @Override
    public void onDeleteClick(ZoneMomentsInfo zoneMomentsInfo) {
        // 删除点击
        selectedMoments = zoneMomentsInfo;
        showMomentsMenu(zoneMomentsInfo.getId());
    }

    @Override
    public void onRootClick(View itemView, ZoneMomentsInfo zoneMomentsInfo) {
        // 跳转到详情页
        DynamicSquareDetailsActivity.launch(this, zoneMomentsInfo.getId());
    }

    @Override
    public void onTopicClick(View itemView, int topicId) {
        // 跳转话题详情
        DynamicTopicDetailActivity.launch(this, topicId);
    }

    @Override
    public void onCommentListClick(View itemView, ZoneMomentsInfo zoneMomentsInfo) {
        // 跳转评论详情
        DynamicSquareDetailsActivity.launch(this, zoneMomentsInfo.getId());
    }

    @Override
    public void deleteMomentsFail(String error) {
        toast(error);
    }

    @Override
    public void deleteMomentsSuc(String s) {
        toast(getString(R.string.delete_success));

        if (selectedMoments != null) {
            // Removal is by object, and notifyDataSetChanged redraws every row because no position
            // is tracked; if selectedMoments is no longer in the list, nothing is removed.
            adapter.getData().remove(selectedMoments);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Error and failure are handled alike: load-more is marked ended and the pull-to-refresh
     * spinner stops.
     */
    @Override
    public void getGetZoneMomentsDataEro(String data) {
        // 获取朋友圈列表出错
        adapter.loadMoreEnd();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getGetZoneMomentsDataFail(String error) {
        // 获取朋友圈列表失败
        adapter.loadMoreEnd();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getGetZoneMomentsDataSuc(List<ZoneMomentsInfo> datas) {
        //停止下拉刷新
        swipeRefreshLayout.setRefreshing(false);
        // E.g. with pageSize 10, a response of 7 rows means there is no further page, so load-more
        // is switched off; a full page of 10 leaves it on.
        if (datas.size() < pageSize) {
            adapter.setEnableLoadMore(false);
        }
        //完成加载更多操作
        adapter.loadMoreComplete();

        // Page 1 replaces all rows, including after a pull-to-refresh; later pages append.
        if (page == 1) {
            adapter.setNewData(datas);
        }
        if (page > 1) {
            adapter.addData(datas);
        }
    }

    @Override
    public void goodFail(String error) {
        toast(error);
    }

    @Override
    public void goodSuc(String s) {
        toast(s);
        // Redraws every row once the presenter reports that the like succeeded.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_zone_topic_list);
        // -1 is used when no userId extra is present.
        userId = getIntent().getLongExtra("userId", -1);
        nickName = getIntent().getStringExtra("nickName");
        avatar = getIntent().getStringExtra("avatar");
        // Order matters: the ownership flag and profile fields must be set before initViews builds
        // the adapter, and initData needs userId.
        checkIsMySelf();
        initViews();
        initPlaceholder();
        initData();
    }


    @Override
    public void onLoadMoreRequested() {
        // Advances before requesting; the success callback then appends because page is above 1.
        page++;
        requestMoments();
    }

    @Override
    public void onReportClick(ZoneMomentsInfo zoneMomentsInfo) {

        //举报动态
        showReportDialog(this, getString(R.string.dialog_user_info_report_text), 1, zoneMomentsInfo.getId(), -1);
    }

    @Override
    public void reportFail(String error) {
        // 举报失败
    }

    @Override
    public void reportSuc(int a) {
        // 举报成功
        toast("举报成功！");
    }
}
