/*
 * Shows a paged list of interaction messages with pull-to-refresh and load-more. requestData opens
 * a progress dialog and asks the presenter for the current page. showInteractionMsgs then takes
 * the returned list, replaces or appends adapter data, ends the refresh or load-more state, and
 * closes the dialog. The page counter is the state shared by the refresh listener and that
 * callback, which branches on whether page is 1.
 */
package com.lorlarel.xbd.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.refresh.listener.OnRefreshLifecycleListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.find.MoCricleInteractionMsgInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.base.view.TitleBar;
import com.lorlarel.xbd.ui.find.adapter.MoCricleInteractionMsgAdapter;

import app.find.presenter.FindPresenter;

import app.mvp.RequiresPresenter;

import java.util.List;

import app.moment.CircleView;

import refresh.RefreshKernel;

@RequiresPresenter(FindPresenter.class)
public class MoCricleInteractionMsgActivity extends BaseMvpActivity<CircleView, FindPresenter> implements CircleView {

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView emptyView;
    private MoCricleInteractionMsgAdapter adapter;

    /**
     * Page numbering starts at 1. The refresh listener resets it to 1 or increments it before each
     * request.
     */
    private int page = 1;

    private void initView() {
        titleBar.setTitle(getString(R.string.txt_hudongxiaoxi));
        titleBar.setLeftImageResource(R.mipmap.ic_login_return);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The first page is requested as soon as the views are set up, without waiting for a user
        // gesture.
        requestData();
    }

    private void requestData() {
        getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
        getP().loadRecommendList(page);
    }

    private void bindViews() {
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.smartrefreshlayout);
        emptyView = findViewById(R.id.iv_default);
        // The adapter starts with no data. Its rows arrive later through setNewData or addData in
        // showInteractionMsgs.
        adapter = new MoCricleInteractionMsgAdapter(null, this);
    }

    private void setListeners() {
        titleBar.setLeftClickListener(this::onBackClick);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLifecycleListener() {
            @Override
            public void onRefreshEnd(RefreshKernel kernel) {
                // Resetting to 1 makes showInteractionMsgs replace the list instead of appending
                // to it.
                page = 1;
                requestData();
            }

            @Override
            public void onRefreshStart(RefreshKernel kernel) {
                // The page is advanced before the request and never rolled back, even when that
                // page comes back empty.
                page++;
                requestData();
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MoCricleInteractionMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showInteractionMsgs(List<MoCricleInteractionMsgInfo> infos) {
        // A null list and an empty list are handled the same way.
        if (infos != null && infos.size() > 0) {
            if (page == 1) {
                adapter.setNewData(infos);
                emptyView.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
            } else {
                adapter.addData(infos);
                // 满一页，可能还有更多
                if (infos.size() == 20) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
            } else {
                // An empty later page only stops load-more. Items already shown stay, and the
                // empty image stays hidden.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // Closes the dialog that requestData opened, on every path through this method.
        getDialogManager().dismissDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mocricleinteractionmsg);

        // bindViews must run first because setListeners and initView dereference the views and
        // adapter it assigns.
        bindViews();
        setListeners();
        initView();
    }
}
