/*
 * One request, sent in onCreate, fills ActivityAdapter with ActionDialogInfo items. The request
 * runs through RxHelper's schedulers and is bound to this activity, so its result is handled on
 * the UI side while the screen is alive. The empty view is shown only when a successful reply has
 * an empty list. A tap opens the item's skip URL in CommonWebViewActivity; items with no URL
 * ignore taps.
 */
package com.lorlarel.xbd.ui.me.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import java.util.ArrayList;

import app.common.ImageLoader;

/**
 * The running activities (events): each one with its picture and name; a tap opens its page.
 */
public class ShowActivitiesActivity extends BaseActivity {

    private ActivityAdapter adapter;
    /**
     * Its visibility changes only after a successful load; until then it keeps the visibility set
     * in the layout.
     */
    private View emptyView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShowActivitiesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_activities);
        AppToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle(R.string.p8_activities);
        toolBar.setOnBackBtnListener(v -> finish());
        emptyView = findViewById(R.id.empty_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActivityAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            // BaseQuickAdapter's getItem returns null for a position outside the list, hence the
            // null check.
            ActionDialogInfo info = adapter.getItem(position);
            if (info != null && info.getSkipUrl() != null && !info.getSkipUrl().isEmpty()) {
                CommonWebViewActivity.start(this, info.getSkipUrl());
            }
        });
        recyclerView.setAdapter(adapter);
        loadActivities();
    }

    @SuppressLint("CheckResult")
    private void loadActivities() {
        // The argument 0 is passed as-is; the reply's data becomes the whole list.
        RxNet.create(MomiApi.class).getRedBagDialogType(0)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(this))
                .subscribe((result, error) -> {
                    if (error != null) {
                        // On a network or stream error, only a toast is shown; the list and the
                        // empty view stay as they were.
                        toast(error.getMessage());
                        return;
                    }
                    if (result.isSuccess() && result.getData() != null) {
                        // A fresh ArrayList lets the adapter own and change its list without
                        // touching the reply's data; setNewData replaces the old items.
                        adapter.setNewData(new ArrayList<>(result.getData()));
                        emptyView.setVisibility(result.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        // An unsuccessful reply, or one with null data, shows the server's message
                        // and keeps the current list.
                        toast(result.getMessage());
                    }
                });
    }

    /**
     * A static class holds no reference to the activity; it binds through mContext, which comes
     * from BaseQuickAdapter.
     */
    private static class ActivityAdapter extends BaseQuickAdapter<ActionDialogInfo, BaseViewHolder> {

        ActivityAdapter() {
            super(R.layout.item_show_activity);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActionDialogInfo item) {
            helper.setText(R.id.tv_activity_name, item.getActName());
            // The picture is loaded from the item's URL into the row's image view.
            ImageLoader.displayUrl(mContext, item.getAlertWinPic(), (ImageView) helper.getView(R.id.iv_activity_pic));
        }
    }
}
