/*
 * Shows either the room's managers or its blacklist on one screen, chosen by a boolean extra that
 * the two launchers set, and lets each entry be removed. Loading picks the request that matches
 * the mode. A successful manager fetch also replaces the shared manager list in AvRoomDataManager.
 * A remove tap asks MicMenuItemFactory to unmark the account and then drops the row from a copy of
 * the adapter data straight away.
 */
package com.lorlarel.xbd.ui.room.avroom.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.room.MicMenuItemFactory;

import com.juxiao.library_ui.widget.AppToolBar;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.room.avroom.adapter.RoomBlackAdapter;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.model.RoomBaseModel;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * 房间管理员列表 / 房间黑名单：查看并移除
 */
public class RoomManagerListActivity extends BaseActivity implements RoomBlackAdapter.BlackRemoveListener {

    private static final String EXTRA_BLACK_LIST = "blackList";

    private final RoomBaseModel model = new RoomBaseModel();
    private RoomBlackAdapter adapter;
    private TextView emptyText;
    private boolean blackList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomManagerListActivity.class));
    }

    public static void startBlackList(Context context) {
        Intent intent = new Intent(context, RoomManagerListActivity.class);
        intent.putExtra(EXTRA_BLACK_LIST, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manager_list);
        // A missing extra means false, which shows the manager list; startBlackList is the only
        // launcher that sets it.
        blackList = getIntent().getBooleanExtra(EXTRA_BLACK_LIST, false);
        AppToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle(blackList ? R.string.room_black_list : R.string.room_manager_list);
        toolBar.setOnBackBtnListener(v -> finish());
        emptyText = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoomBlackAdapter(R.layout.item_room_black);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        loadMembers();
    }

    @SuppressLint("CheckResult")
    private void loadMembers() {
        Single<ServiceResult<List<IMChatRoomMember>>> request = blackList
                ? model.fetchRoomBlackList(500, 0) : model.fetchRoomManagers();
        // Exactly one of result and throwable is non-null. A thrown error toasts and empties the
        // list, while a failed business result only toasts and leaves the previous rows showing.
        request.compose(bindToLifecycle()).subscribe((result, throwable) -> {
            if (throwable != null) {
                toast(throwable.getMessage());
                showMembers(new ArrayList<>());
            } else if (result.isSuccess()) {
                // Null data is treated as an empty list, so the empty hint shows instead of a
                // crash.
                List<IMChatRoomMember> members = result.getData() == null ? new ArrayList<>() : result.getData();
                if (!blackList) {
                    // Stores a separate copy, so later local removals from the adapter's list do
                    // not change the shared manager list.
                    AvRoomDataManager.get().mRoomManagerList = new ArrayList<>(members);
                }
                showMembers(members);
            } else {
                toast(result.getErrorMessage());
            }
        });
    }

    private void showMembers(List<IMChatRoomMember> members) {
        adapter.setNewData(members);
        emptyText.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRemove(IMChatRoomMember item) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Both calls need the current room, so with no room the tap does nothing.
        if (roomInfo == null || item == null) {
            return;
        }
        if (blackList) {
            MicMenuItemFactory.markBlackList(this, item.getAccount(), false);
        } else {
            // Unmarking a manager takes the room id as a string, while the blacklist call takes
            // this activity instead.
            MicMenuItemFactory.markManager(String.valueOf(roomInfo.getRoomId()), item.getAccount(), false);
        }
        // Removes from a copy and resets the adapter with it, so the adapter's own list is never
        // changed in place. remove deletes the first entry that equals the item.
        List<IMChatRoomMember> members = new ArrayList<>(adapter.getData());
        members.remove(item);
        showMembers(members);
    }
}
