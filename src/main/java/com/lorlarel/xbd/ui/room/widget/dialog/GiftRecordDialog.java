/*
 * Shows a bottom dialog listing a room's gift send records, loaded 20 per page from the server
 * into a refreshable list. onCreate sets the layout and window, then setupList attaches the
 * adapter, requests page 1 and wires pull-to-refresh (back to page 1) and load-more (next page).
 * Each response either replaces the list (page 1) or appends to it, and every outcome ends the
 * matching refresh or load-more animation. setRoomId has to be called before the dialog is shown,
 * because the first request is sent from onCreate.
 */
package com.lorlarel.xbd.ui.room.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.gift.GiftRecordInfo;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.adapter.RoomGiftRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftRecordDialog extends Dialog {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyView;

    private Context context;
    private long roomId;
    /**
     * One-based page counter; load-more raises it before the request, and a failed request lowers
     * it again.
     */
    private int page = 1;

    private RoomGiftRecordAdapter adapter;

    public GiftRecordDialog( @NonNull Context context) {
        super(context, R.style.GiftBottomSheetDialog);
        this.context = context;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.ly_emty);
        refreshLayout = view.findViewById(R.id.smartrefreshlayout);
    }



    @SuppressLint("CheckResult")
    private void loadRecords(int page) {
        RxNet.create(MomiApi.class)
                .getRoomGiftSendRecordList(roomId, page, 20)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(context))
                .subscribe((result, throwable) -> {
                    // Network error: shows the message, rolls back any page above 1, ends the
                    // spinner and stops before the success path.
                    if (throwable != null) {
                        ToastUtil.show(throwable.getMessage());
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            GiftRecordDialog.this.page = page - 1;
                            refreshLayout.finishLoadMore();
                        }
                        return;
                    }
                    if (result.isSuccess()) {
                        showRecords(result.getData());
                    } else {
                        ToastUtil.show(result.getMessage());
                        // A server-side failure on page 1 leaves the counter alone, since there is
                        // no earlier page to return to.
                        if (page > 1) {
                            GiftRecordDialog.this.page = page - 1;
                        }
                    }
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                });
    }


    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RoomGiftRecordAdapter(context, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        loadRecords(1);
        // Refresh resets the counter so that showRecords replaces the list instead of appending to
        // it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadRecords(page);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            loadRecords(page);
        });

    }

    /**
     * Reads the field page, not the requested page, to choose between replacing and appending. A
     * null list on page 1 shows the empty view; a non-null but empty list hides it.
     */
    private void showRecords(List<GiftRecordInfo> data) {
        if (null != data) {
            if (page == 1) {
                emptyView.setVisibility(View.GONE);
                adapter.setNewData(data);
            } else if (page > 1) {
                // Later pages are appended; a null page beyond the first adds nothing and leaves
                // the list unchanged.
                adapter.addData(data);
            }
        } else if (page == 1) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any exception thrown while closing is caught and printed instead of being passed to the
     * caller.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_record_list);
        // The decor view is searched only after setContentView, so the layout's views can be found
        // in it.
        initViews(getWindow().getDecorView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Places the dialog at the bottom of the screen, at full width and with its content's
            // height.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setupList();

    }
}
