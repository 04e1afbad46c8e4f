/*
 * Lists a room's red packets in a three-column grid and opens HongBaoDetailsActivity for a tapped
 * one. onCreate creates the adapter, wires the toolbar and record click, then initData reads
 * roomUid and asks HongBaoPresenter for the records, which come back through onRecordsLoaded.
 */
package com.lorlarel.xbd.ui.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import views.HongBaoView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.room.bean.HongBaoDetailsBean;
import com.pelridor.xchat_core.room.bean.HongBaoInfo;
import com.pelridor.xchat_core.room.bean.HongBaoRecordBean;
import com.pelridor.xchat_core.room.bean.HongBaoSkinListBeans;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.room.avroom.adapter.HongBaoRecordAdapter;

import app.presenter.HongBaoPresenter;

import app.mvp.RequiresPresenter;

import java.util.List;

import app.util.ListUtils;
@RequiresPresenter(HongBaoPresenter.class)
public class HongBaoRecordActivity extends BaseMvpActivity<HongBaoView, HongBaoPresenter> implements HongBaoView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private HongBaoRecordAdapter adapter;
    /**
     * Room uid from the launching intent, 0 when missing; both the record request and the details
     * launch use it.
     */
    private long roomUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview_title);
        initViews();
        initTitleBar();
        initData();
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.smartrefreshlayout);
        recyclerView = findViewById(R.id.recyclerview);

        adapter = new HongBaoRecordAdapter(this);

    }

    private void closeActivity() {
        finish();
    }

    /**
     * A non-positive roomUid skips the request and only shows a toast, so the grid gets no rows.
     */
    private void requestRecords() {
        if (roomUid > 0) {
            getMvpPresenter().loadHongBaoRecords(roomUid);

        } else {
            toast("未獲取到房主UID!");
        }
    }

    private void initTitleBar() {
        AppToolBar toolBar = findViewById(R.id.titleview);
        toolBar.setOnLeftImgBtnClickListener(this::closeActivity);

        // The listener reads the roomUid field at click time, so it gets the value initData sets
        // later even though it is registered first. The int it receives is forwarded as the
        // details screen's id.
        adapter.setListener(new HongBaoRecordAdapter.OnRecordClickListener() {
            @Override
            public void onRecordClick(int data) {
                HongBaoDetailsActivity.start(HongBaoRecordActivity.this, data, roomUid);
            }
        });
    }

    public static void start(Context context, long roomUid) {
        Intent intent = new Intent(context, HongBaoRecordActivity.class);
        intent.putExtra("roomUid", roomUid);
        context.startActivity(intent);
    }

    private void initData() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        // The empty view uses the shared view_empty3 layout with its image swapped for this
        // screen's picture.
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty3, null, false);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.wuhongbao);
        adapter.setEmptyView(view);

        // Extras are read only when a presenter exists; otherwise roomUid stays 0 and
        // requestRecords only toasts.
        if (getMvpPresenter() != null && getIntent() != null) {
            roomUid = getIntent().getLongExtra("roomUid", 0);
        }

        requestRecords();
    }

    /**
     * Only forwards to the HongBaoView default, as do the other callbacks except onRecordsLoaded.
     */
    @Override
    public void onSkinListLoaded(HongBaoSkinListBeans data) {
        HongBaoView.super.onSkinListLoaded(data);
    }

    @Override
    public void onRedInfoEmpty() {
        HongBaoView.super.onRedInfoEmpty();
    }

    @Override
    public void onDetailsLoaded(HongBaoDetailsBean data) {
        HongBaoView.super.onDetailsLoaded(data);
    }

    @Override
    public void selectHongBaoInfo(HongBaoInfo data) {
        HongBaoView.super.selectHongBaoInfo(data);
    }

    @Override
    public void onRecordsLoaded(List<HongBaoRecordBean> data) {
        HongBaoView.super.onRecordsLoaded(data);
        // An empty result leaves the adapter's current rows untouched rather than clearing them.
        if (!ListUtils.isEmpty(data)) {
            adapter.setNewData(data);
        }
    }
}
