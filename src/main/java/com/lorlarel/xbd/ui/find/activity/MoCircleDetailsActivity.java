/*
 * Shows one circle's detail page as a refreshable list, driven by FindPresenter callbacks through
 * the CircleView interface. Loading is a chain of requests. setupList calls loadMoCircle, and
 * onCircleJoined rebuilds items starting with a type-7 header and calls loadManageList.
 * showCircleManage with manageType 0 adds a type-8 row and calls loadManageDetail. manageType 1
 * adds the type-9 row and hands items to the adapter, or, on later pages, appends members to that
 * last row. The fields page and items are shared by these steps, and page also drives
 * pull-to-refresh and load-more. Callbacks this screen does not render itself are forwarded to
 * CircleViewUtils.
 */
package com.lorlarel.xbd.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.refresh.listener.OnRefreshLifecycleListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_core.find.HomeMoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleManageInfo;
import com.pelridor.xchat_core.find.PostsInfo;
import com.pelridor.xchat_core.home.FindMoCircleItem;
import com.pelridor.xchat_core.im.coreclient.StateMsgCoreClient;
import com.pelridor.xchat_core.user.bean.DianZhanInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.find.adapter.MoCircleDetailsAdapter;
import com.lorlarel.xbd.ui.find.view.dialog.CircleDialog;

import app.find.presenter.FindPresenter;

import app.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import app.moment.CircleViewUtils;
import app.moment.CircleView;

import refresh.RefreshKernel;

@RequiresPresenter(FindPresenter.class)
public class MoCircleDetailsActivity extends BaseMvpActivity<CircleView, FindPresenter> implements CircleView {


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout layout;
    private MoCircleDetailsAdapter adapter;
    /**
     * The circle id from the launch intent, or 0 when the extra is missing. Every presenter
     * request made by this activity uses it.
     */
    private int moBarId;
    /**
     * The page used for member loading. 1 means a full rebuild, and higher values append more
     * members.
     */
    private int page = 1;
    private List<FindMoCircleItem> items = new ArrayList<>();

    /**
     * Page 1 restarts the whole chain from loadMoCircle, while any other page requests only the
     * next batch of members for the current page field.
     */
    private void fetchData(int page) {
        if (page == 1) {
            getMvpPresenter().loadMoCircle(moBarId);
        } else {
            getMvpPresenter().loadManageDetail(moBarId, this.page);
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
        layout = (ConstraintLayout) findViewById(R.id.layout);
        moBarId = getIntent().getIntExtra("moBarId", 0);
        // The adapter starts with no data. It is filled only when showCircleManage calls
        // setNewData on page 1.
        adapter = new MoCircleDetailsAdapter(null, this);
    }

    private void setupList() {
        layout.setBackgroundResource(R.color.color_FAFAFA);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // This first request starts the load chain. The listeners are already bound at this point,
        // because onCreate calls bindListeners before setupList.
        getMvpPresenter().loadMoCircle(moBarId);
    }

    private void bindListeners() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLifecycleListener() {
            @Override
            public void onRefreshEnd(RefreshKernel refreshKernel) {
                // This callback resets to page 1, so a pull-down rebuilds the list from the header
                // down instead of appending.
                page = 1;
                fetchData(page);
            }

            @Override
            public void onRefreshStart(RefreshKernel refreshKernel) {
                // This callback moves to the next page before fetching. For example, after the
                // first load a second batch is requested with page 2.
                page += 1;
                fetchData(page);
            }
        });


        adapter.setListener(new MoCircleDetailsAdapter.OnCircleActionListener() {
            @Override
            public void onReturnClick() {
                finish();
            }

            @Override
            public void onJoinClick(int moBarId, int position, boolean joinFlag) {
                // A circle the user has not joined goes straight to loadCountStatus. Leaving a
                // joined circle first needs confirmation in the tips dialog.
                if (joinFlag == false) {
                    getMvpPresenter().loadCountStatus(moBarId, position);
                } else {
                    CircleDialog.newInstance()
                            .setContext(MoCircleDetailsActivity.this)
                            .setTipsText(getString(R.string.txt_quedingtuichumoquan))
                            .setStyle(CircleDialog.DialogStyleType.TYPE_TIPS)
                            .setCancelText(getString(R.string.txt_zaixiangxiang))
                            .setConfirmText(getString(R.string.signout))
                            .setListener(new CircleDialog.ButtonListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    // The request is sent only when the user confirms, and
                                    // cancelling does nothing. It carries the list position so the
                                    // result can update that row.
                                    getMvpPresenter().onCommentsPage(moBarId, position);
                                }
                            }).showDialog(getSupportFragmentManager(), "MoCircleDetailsActivity");
                }
            }

            @Override
            public void onFollowClick(int position, long uid) {
                // The row position goes along with the uid, so onUserFollowed can update the
                // follow state of that entry.
                getMvpPresenter().loadMemberPage(uid, position);
            }

        });
    }


    public static void start(Context context, int moBarId) {
        Intent intent = new Intent(context, MoCircleDetailsActivity.class);
        intent.putExtra("moBarId", moBarId);
        context.startActivity(intent);
    }

    /**
     * Callbacks like this one pass the activity and the payload to CircleViewUtils without
     * touching this screen's list.
     */
    @Override
    public void showUserList(List list) {
        CircleViewUtils.showUserList(this, list);
    }

    @Override
    public void showCircles(List list) {
        CircleViewUtils.showCircles(this, list);
    }

    @Override
    public void showCircleManage(MoCircleManageInfo info, int manageType) {
        // manageType selects the step. 0 is the first manage result in the chain, and 1 is the
        // member page. A null info or any other type changes nothing.
        if (info != null) {
            if (manageType == 0) {
                // The type-8 row is added only when there are members. The next request is made
                // even without members, so the chain always goes on to loadManageDetail.
                if (info.getMoBarMembers() != null && info.getMoBarMembers().size() > 0) {
                    FindMoCircleItem item = new FindMoCircleItem();
                    item.setItemType(8);
                    item.setMoCircleManageInfo(info);
                    items.add(item);
                }
                getMvpPresenter().loadManageDetail(moBarId, page);
            } else if (manageType == 1) {
                // On page 1 the type-9 row ends the rebuilt list, so items is handed to the
                // adapter and the pull-to-refresh indicator is stopped.
                if (page == 1) {
                    FindMoCircleItem item = new FindMoCircleItem();
                    item.setItemType(9);
                    item.setMoCircleManageInfo(info);
                    items.add(item);
                    adapter.setNewData(items);
                    refreshLayout.finishRefresh();
                } else {
                    if (info.getMoBarMembers() != null && info.getMoBarMembers().size() > 0) {
                        if (adapter != null && adapter.getData() != null) {
                            // Extra members are appended to the member list of the adapter's last
                            // row, which is expected to be the type-9 row added on page 1.
                            int index = adapter.getData().size() - 1;
                            if (adapter.getData().get(index).getMoCircleManageInfo() != null) {
                                adapter.getData().get(index).getMoCircleManageInfo().getMoBarMembers()
                                        .addAll(info.getMoBarMembers());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // A full batch of 20 members allows another load-more. For example, a
                        // batch of 13 marks the end, and so does an empty batch.
                        if (info.getMoBarMembers().size() == 20) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        }
    }

    @Override
    public void showHomeCircle(HomeMoCircleInfo info, int pageType) {
        CircleViewUtils.showHomeCircle(this, info, pageType);
    }

    @Override
    public void showJoinedCircles(List list) {
        CircleViewUtils.showJoinedCircles(this, list);
    }

    @Override
    public void onCircleJoined(MoCircleInfo circle) {

        // Clearing and notifying first drops the old rows, so a refresh does not stack a second
        // header above old content.
        if (items != null) {
            items.clear();
            adapter.notifyDataSetChanged();
        }

        FindMoCircleItem item = new FindMoCircleItem();
        item.setItemType(7);
        item.setMoCircleInfo(circle);
        items.add(item);

        // The request uses the current page, which is 1 on the first load and after a pull-down.
        getMvpPresenter().loadManageList(moBarId, page);

    }

    @Override
    public void showPosts(List list, int pageType) {
        CircleViewUtils.showPosts(this, list, pageType);
    }

    public void showPostInfo(PostsInfo info) {
        CircleViewUtils.showPostInfo(this, info);
    }

    @Override
    public void onPostSent(String message) {
        CircleViewUtils.onPostSent(this, message);
    }

    @Override
    public void onPostsError(int moBarId) {
        // The argument is used as a position in the adapter's data, not as a circle id.
        // Out-of-range positions and rows without circle info are ignored.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > moBarId) {
            if (adapter.getData().get(moBarId).getMoCircleInfo() != null) {
                adapter.getData().get(moBarId).getMoCircleInfo().setJoinFlag(false);
                adapter.refreshItem(moBarId);
                // Other StateMsgCoreClient listeners are told about the change with FALSE, after
                // this row's join flag is reset and redrawn.
                CoreManager.notifyClients(StateMsgCoreClient.class, "onMoCricleAdd", Boolean.FALSE);
            }
        }
    }

    @Override
    public void onCircleDeleted(int moBarId) {
        CircleViewUtils.onCircleDeleted(this, moBarId);
    }

    @Override
    public void onCommentReported(ChildCommentInfo commentMsg) {
        CircleViewUtils.onCommentReported(this, commentMsg);
    }

    @Override
    public void onCommentReplied(ChildCommentInfo commentMsg) {
        CircleViewUtils.onCommentReplied(this, commentMsg);
    }

    @Override
    public void onCommentLiked(ChildCommentInfo commentMsg) {
        CircleViewUtils.onCommentLiked(this, commentMsg);
    }

    @Override
    public void onUserFollowed(int targetUserId, long followUid) {
        // The follow update is applied only once the adapter has data, so an early callback is
        // dropped.
        if (adapter != null && adapter.getData() != null) {
            adapter.updateFollowState(targetUserId, followUid);
        }
    }

    @Override
    public void onCountLoaded(int moBarId) {
        CircleViewUtils.onCountLoaded(this, moBarId);
    }

    @Override
    public void onStatusChanged(int moBarId) {
        CircleViewUtils.onStatusChanged(this, moBarId);
    }

    @Override
    public void onFollowChanged(int moBarId) {
        CircleViewUtils.onFollowChanged(this, moBarId);
    }

    @Override
    public void showInteractionMsgs(List list) {
        CircleViewUtils.showInteractionMsgs(this, list);
    }

    @Override
    public void updatePost(int moBarId, PostsInfo post, boolean isScrollTop) {
        CircleViewUtils.updatePost(this, moBarId, post, isScrollTop);
    }

    @Override
    public void showMoreComments(List commentMsgList) {
        CircleViewUtils.showMoreComments(this, commentMsgList);
    }

    @Override
    public void showChildComments(List commentMsgList) {
        CircleViewUtils.showChildComments(this, commentMsgList);
    }

    @Override
    public void onPraiseResult(DianZhanInfo result) {
        CircleViewUtils.onPraiseResult(this, result);
    }

    @Override
    public void onCommentUpdated(int moBarId, ChildCommentInfo childCommentInfo, boolean isScrollTop) {
        CircleViewUtils.onCommentUpdated(this, moBarId, childCommentInfo, isScrollTop);
    }

    @Override
    public void onRefreshDone() {
        CircleViewUtils.onRefreshDone(this);
    }

    @Override
    public void onPageChanged(int moBarId) {
        // This mirrors onPostsError but sets the row's join flag to true and broadcasts TRUE,
        // again treating the argument as an adapter position.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > moBarId) {
            if (adapter.getData().get(moBarId).getMoCircleInfo() != null) {
                adapter.getData().get(moBarId).getMoCircleInfo().setJoinFlag(true);
                adapter.refreshItem(moBarId);
                CoreManager.notifyClients(StateMsgCoreClient.class, "onMoCricleAdd", Boolean.TRUE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview_refresh);
        // initViews must run first, because bindListeners attaches to the adapter and the refresh
        // layout that it creates.
        initViews();
        bindListeners();
        setupList();
    }

}
