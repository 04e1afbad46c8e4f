/*
 * Shows one red packet's details: sender avatar, nick, message, a count line and the list of
 * claimers. Loading runs in two steps through HongBaoPresenter: initData reads redId and roomUid
 * from the intent and asks for the packet info, selectHongBaoInfo stores its redStatus and then
 * requests the details, and onDetailsLoaded binds them. redStatus has to arrive before
 * bindDetails, since it picks the count text.
 */
package com.lorlarel.xbd.ui.room.avroom.activity;

import app.common.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.room.avroom.adapter.HongBaoDetailsAdapter;
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog;

import app.ui.presenter.ThrottledClickListener;
import app.presenter.HongBaoPresenter;

import app.mvp.RequiresPresenter;

import java.util.List;

import app.util.ListUtils;
/**
 * 红包详情
 */
@RequiresPresenter(HongBaoPresenter.class)
public class HongBaoDetailsActivity extends BaseMvpActivity<HongBaoView, HongBaoPresenter> implements HongBaoView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private HongBaoDetailsAdapter adapter;

    private CircleImageView avatarView;
    private TextView nickText, hornText, redNumText;

    /**
     * Both ids come from the launching intent and stay 0 when missing, which stops requestRedInfo
     * from loading anything.
     */
    private int redId;
    private int redStatus;
    private long roomUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hongbao_details);
        initViews();
        initTitleBar();
        initData();

    }

    /**
     * Second load step, reached from the selectHongBaoInfo callback; it shows a toast instead when
     * redId is not positive.
     */
    private void requestRoomInfo() {
        if (redId > 0) {
            getMvpPresenter().loadHongBaoDetails(redId);
        } else {
            toast("未獲取到房主UID!");
        }
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.smartrefreshlayout);
        recyclerView = findViewById(R.id.recyclerview);

        avatarView = findViewById(R.id.avatar);
        nickText = findViewById(R.id.tv_nick);
        hornText = findViewById(R.id.tv_horn);
        redNumText = findViewById(R.id.tv_rednum);

        adapter = new HongBaoDetailsAdapter(this);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * First load step; without a positive redId and roomUid nothing is requested and the screen
     * stays empty.
     */
    private void requestRedInfo() {
        if (redId > 0 && roomUid > 0) {
            getMvpPresenter().selectHongBaoInfo(roomUid, redId);
        }
    }

    private void initTitleBar() {
        AppToolBar toolBar = findViewById(R.id.titleview);
        toolBar.setOnLeftImgBtnClickListener(this::closeActivity);
    }

    private void bindDetails(HongBaoDetailsBean data) {
        ImageLoader.displayAvatar(this, data.getAvatar(), avatarView);
        // The listener captures this data object, so a later bindDetails call replaces it with one
        // for the new uid.
        avatarView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                new UserProfileDialog(HongBaoDetailsActivity.this, data.getUid()).show();
            }
        });
        nickText.setText(data.getNick());
        hornText.setText(data.getMsg());

        // Picks one of three texts: equal counts give the txt_hongbaogongjige text with the total,
        // e.g. 5 of 5 shows 5; unequal counts with redStatus 3 give the txt_hongbaoyiguoqile text,
        // e.g. with 3 and 5; other unequal counts give s1 with 3 and 5.
        String s1 = String.format(getString(R.string.txt_hongbaoyilingqushuliang), data.getGrapNum(), data.getTotalNum());
        String s2 = data.getGrapNum() == data.getTotalNum() ? String.format(getString(R.string.txt_hongbaogongjige), data.getTotalNum()) : s1;
        String s3 = redStatus == 3 && data.getGrapNum() != data.getTotalNum() ? String.format(getString(R.string.txt_hongbaoyiguoqile), data.getGrapNum(), data.getTotalNum()) : s2;
        redNumText.setText(s3);
    }

    public static void start(Context context, int id, long roomUid) {
        Intent intent = new Intent(context, HongBaoDetailsActivity.class);
        intent.putExtra("redId", id);
        intent.putExtra("roomUid", roomUid);
        context.startActivity(intent);
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        // The extras are read only when a presenter exists; otherwise both ids keep 0 and no
        // request is made.
        if (getMvpPresenter() != null && getIntent() != null) {
            redId = getIntent().getIntExtra("redId", 0);
            roomUid = getIntent().getLongExtra("roomUid", 0);
        }

        requestRedInfo();

    }

    /**
     * Only forwards to the HongBaoView default; this screen acts on the packet info and details
     * callbacks alone.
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
        if (data != null) {
            bindDetails(data);
            // An empty claimer list leaves the adapter's rows and current uid unchanged; otherwise
            // the max uid is set before the rows.
            if (!ListUtils.isEmpty(data.getUserDetailList())) {
                adapter.setCurrentUid(data.getMaxUid());
                adapter.setNewData(data.getUserDetailList());
            }
        }
    }

    @Override
    public void selectHongBaoInfo(HongBaoInfo data) {
        HongBaoView.super.selectHongBaoInfo(data);
        if (data != null) {
            // A null info leaves redStatus at its previous value, 0 on first load, yet the details
            // are still requested.
            redStatus = data.getRedStatus();
        }
        requestRoomInfo();
    }

    @Override
    public void onRecordsLoaded(List<HongBaoRecordBean> data) {
        HongBaoView.super.onRecordsLoaded(data);
    }
}
