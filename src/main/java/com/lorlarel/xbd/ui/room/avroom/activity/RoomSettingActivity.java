/*
 * Edits the current room's name and lock state and links to the topic, play-tip, manager and
 * blacklist screens, working on the room held in AvRoomDataManager. Saves go through the
 * presenter's updateRoomInfo. Its success callback writes the returned room into the shared
 * manager, redraws the views and sends a lock-change message over IM. The view is refreshed from
 * the shared room on creation, on each ROOM_INFO_UPDATE event and on every resume; on resume it
 * also refetches the room from the server. The launcher opens AuctionRoomSettingActivity when the
 * current room's type is 1.
 */
package com.lorlarel.xbd.ui.room.avroom.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.mvp.RequiresPresenter;
import app.room.dialog.RoomLockDialog;

import com.juxiao.library_ui.widget.AppToolBar;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.pelridor.xchat_core.home.RoomTypeTabInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.model.AvRoomModel;
import com.pelridor.xchat_core.room.presenter.RoomSettingPresenter;
import com.pelridor.xchat_core.room.view.IRoomSettingView;

import java.util.HashMap;
import java.util.List;

/**
 * 房间设置：房间名、上锁/密码、话题、玩法、管理员、黑名单
 */
@RequiresPresenter(RoomSettingPresenter.class)
public class RoomSettingActivity extends BaseMvpActivity<IRoomSettingView, RoomSettingPresenter> implements IRoomSettingView {

    public static final String EXTRA_IS_PERMIT_ROOM = "isPermitRoom";

    /**
     * Protected so that subclasses can read these views and hide them in an overridden
     * hideUnusedViews.
     */
    protected EditText roomNameEdit;
    protected TextView roomLockText;
    protected View roomLockItem;
    protected View roomTopicItem;
    protected View roomPlayTipItem;
    protected View roomManagerItem;
    protected View roomBlackListItem;
    protected View roomBackgroundItem;
    protected View roomRecordItem;
    private int isPermitRoom;
    private final AvRoomModel roomModel = new AvRoomModel();

    public static void start(Context context, int isPermitRoom) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        Intent intent = new Intent(context, roomInfo != null && roomInfo.getType() == 1
                ? AuctionRoomSettingActivity.class : RoomSettingActivity.class);
        intent.putExtra(EXTRA_IS_PERMIT_ROOM, isPermitRoom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_setting);
        // Defaults to 2 when the launcher supplied no value.
        isPermitRoom = getIntent().getIntExtra(EXTRA_IS_PERMIT_ROOM, 2);
        AppToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setOnBackBtnListener(v -> finish());
        // The toolbar's right button saves only the room name; the lock, topic and play tip are
        // saved elsewhere.
        toolBar.setOnRightBtnClickListener(v -> saveRoomName());
        roomNameEdit = findViewById(R.id.et_room_name);
        roomLockText = findViewById(R.id.tv_room_lock);
        roomLockItem = findViewById(R.id.rl_room_lock);
        roomTopicItem = findViewById(R.id.rl_room_topic);
        roomPlayTipItem = findViewById(R.id.rl_room_play_tip);
        roomManagerItem = findViewById(R.id.rl_room_manager);
        roomBlackListItem = findViewById(R.id.rl_room_black_list);
        roomBackgroundItem = findViewById(R.id.rl_room_background);
        roomRecordItem = findViewById(R.id.rl_room_record);
        roomLockItem.setOnClickListener(v -> onLockClick());
        roomTopicItem.setOnClickListener(v -> startActivity(new Intent(this, RoomTopicActivity.class)));
        roomPlayTipItem.setOnClickListener(v -> RoomPlayTipActivity.start(this));
        roomManagerItem.setOnClickListener(v -> RoomManagerListActivity.start(this));
        roomBlackListItem.setOnClickListener(v -> RoomManagerListActivity.startBlackList(this));
        hideUnusedViews();
        showRoomInfo(AvRoomDataManager.get().mCurrentRoomInfo);
        // Ignores the event's own data and re-reads the shared room, so the view shows whatever
        // the manager holds at that moment.
        IMNetEaseManager.get().subscribeChatRoomEventObservable(event -> {
            if (event.getEvent() == RoomEvent.ROOM_INFO_UPDATE) {
                showRoomInfo(AvRoomDataManager.get().mCurrentRoomInfo);
            }
        }, this);
    }

    /**
     * 管理员不能管理管理员与黑名单以外的房主设置；背景与礼物记录本页不提供
     */
    protected void hideUnusedViews() {
        roomBackgroundItem.setVisibility(View.GONE);
        roomRecordItem.setVisibility(View.GONE);
        // The manager list is reachable only by the owner, while the blacklist entry stays visible
        // for everyone who opens this screen.
        if (!AvRoomDataManager.get().isRoomOwner()) {
            roomManagerItem.setVisibility(View.GONE);
        }
    }

    private void showRoomInfo(RoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        roomNameEdit.setText(roomInfo.getTitle());
        // A null or empty password counts as unlocked.
        roomLockText.setText(TextUtils.isEmpty(roomInfo.getRoomPwd()) ? R.string.room_lock_off : R.string.room_lock_on);
    }

    private void saveRoomName() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Trimmed, so an input of only spaces becomes empty and is rejected below with a toast.
        String title = roomNameEdit.getText().toString().trim();
        if (roomInfo == null) {
            // With no current room there is nothing to update, so saving just closes the screen.
            finish();
            return;
        }
        if (TextUtils.isEmpty(title)) {
            toast(getString(R.string.room_name_empty));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title);
        // Every update also sends the room's tagId alongside the changed field.
        params.put("tagId", String.valueOf(roomInfo.getTagId()));
        getMvpPresenter().updateRoomInfo(params);
    }

    private void onLockClick() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // An unlocked room opens the dialog to set a password. A locked room is unlocked at once
        // by sending an empty roomPwd.
        if (TextUtils.isEmpty(roomInfo.getRoomPwd())) {
            RoomLockDialog.newInstance().show(getSupportFragmentManager(), "RoomLockDialog");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("roomPwd", "");
            params.put("tagId", String.valueOf(roomInfo.getTagId()));
            getMvpPresenter().updateRoomInfo(params);
        }
    }

    /**
     * 回到本页时（话题、玩法保存后）从服务端刷新当前房间信息
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        RoomInfo current = AvRoomDataManager.get().mCurrentRoomInfo;
        showRoomInfo(current);
        if (current == null) {
            return;
        }
        // Fetches by the owner uid; the view is first drawn from the cached room so it is not
        // blank while waiting.
        roomModel.getRoomInfo(current.getUid())
                .compose(bindToLifecycle())
                .subscribe((result, throwable) -> {
                    RoomInfo now = AvRoomDataManager.get().mCurrentRoomInfo;
                    // Applies the reply only when the request succeeded and the shared room still
                    // has the same room id. A reply that arrives after the user switched rooms
                    // therefore cannot overwrite the new room.
                    if (throwable == null && result.isSuccess() && result.getData() != null
                            && now != null && now.getRoomId() == result.getData().getRoomId()) {
                        AvRoomDataManager.get().mCurrentRoomInfo = result.getData();
                        showRoomInfo(result.getData());
                    }
                });
    }

    @Override
    public void updateRoomInfoSuccess(RoomInfo roomInfo) {
        if (roomInfo != null) {
            // Compares lock state before and after the save. For example, a room whose password
            // changes from "x" to "" gives unlocked true, which differs from the old false, so the
            // message is sent. With no earlier room the message is always sent.
            RoomInfo before = AvRoomDataManager.get().mCurrentRoomInfo;
            AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
            boolean unlocked = TextUtils.isEmpty(roomInfo.getRoomPwd());
            if (before == null || TextUtils.isEmpty(before.getRoomPwd()) != unlocked) {
                // Sends 159 when the room became unlocked and 160 when it became locked; saving
                // the name alone sends nothing.
                IMNetEaseManager.get().sendLockMsg(unlocked ? 159 : 160);
            }
        }
        // showRoomInfo ignores null, but the saved toast still appears.
        showRoomInfo(roomInfo);
        toast(getString(R.string.room_setting_saved));
    }

    @Override
    public void updateRoomInfoFail(String message) {
        toast(message);
    }

    /**
     * The remaining IRoomSettingView callbacks are empty; this screen reacts only to
     * updateRoomInfo results.
     */
    @Override
    public void onResultRequestTagAllSuccess(List list) {
    }

    @Override
    public void onResultRequestTagAllFail(String message) {
    }

    @Override
    public void onSwitchRoomSuccess() {
    }

    @Override
    public void onSwitchRoomFailure(String message) {
    }

    @Override
    public void onSaveRoomTopicSuccessView() {
    }

    @Override
    public void onSaveRoomTopicFailView(String message) {
    }

    @Override
    public void onSaveRoomPlayTipSuccessView() {
    }

    @Override
    public void onSaveRoomPlayTipFailView(String message) {
    }

    @Override
    public void getRoomTypeTabSuccess(List<RoomTypeTabInfo> data) {
    }

    @Override
    public void getRoomTypeTabFail(String message) {
    }
}
