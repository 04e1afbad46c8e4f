/*
 * Every intent, first or new, goes through handleIntent. For a room that needs entering, the
 * presenter looks up the room info. getRoomInfoSuccess then either asks a non-owner of a locked
 * room for the password or enters directly. enterRoomSuccess shows the room fragment, tracks the
 * visit, and loads the managers and action dialogs. Otherwise AvRoomDataManager's current room
 * info is reused and the fragment is shown directly. AvRoomDataManager is the shared room state:
 * its minimise flag is cleared when the fragment shows and set on back, and it is released on
 * failed entry, exit, a block, or logout.
 */
package com.lorlarel.xbd.ui.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import app.mvp.RequiresPresenter;
import app.priterix.ConfirmInputDialog;
import app.priterix.PriteRixFragment;
import common.RoomTracker;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.room.bean.HongBaoInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.VideoInfo;
import com.pelridor.xchat_core.room.presenter.AvRoomPresenter2;
import com.pelridor.xchat_core.room.view.IAvRoomView2;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import java.util.List;

/**
 * 语音派对房（房间类型 5 以外）：查询房间信息、必要时输入密码、进房后展示 PriteRixFragment。
 * 返回键最小化房间（保留在房间内，常驻通知可返回），退出房间时离开房间
 */
@RequiresPresenter(AvRoomPresenter2.class)
public class AVRoomActivity extends BaseMvpActivity<IAvRoomView2, AvRoomPresenter2> implements IAvRoomView2 {

    public static final String ROOM_UID = "ROOM_UID";
    public static final String ROOM_TYPE = "ROOM_TYPE";
    public static final String IN_THE_ROOM = "IN_THE_ROOM";
    /**
     * The service is resolved by this name through setClassName, so the service class is not
     * referenced from this screen.
     */
    private static final String DAEMON_SERVICE = "com.lorlarel.xbd.service.DaemonService";

    private long roomUid;
    private int roomType;
    /**
     * Set either from the presenter's answer or from AvRoomDataManager's current room.
     * enterRoomSuccess reads its room id.
     */
    private RoomInfo roomInfo;
    private PriteRixFragment roomFragment;
    /**
     * Non-null while a password dialog is open. showPwdDialog checks it so that a repeated lookup
     * answer does not stack a second dialog.
     */
    private ConfirmInputDialog pwdDialog;

    public static void start(Context context, long roomUid) {
        Intent intent = new Intent(context, AVRoomActivity.class);
        intent.putExtra(ROOM_UID, roomUid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_av_room);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest launch, so later reads see the new
        // room uid rather than the first one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Missing extras give 0 for both the uid and the type.
        roomUid = intent.getLongExtra(ROOM_UID, 0);
        roomType = intent.getIntExtra(ROOM_TYPE, 0);
        // When the manager reports that this uid needs entering, the full lookup-and-enter path
        // runs behind a progress dialog. Otherwise the room already held is shown again.
        if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid)) {
            getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
            getMvpPresenter().getRoomInfo(roomUid);
        } else {
            roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            // An existing fragment is given the intent only when it carries a non-empty
            // IN_THE_ROOM extra. This happens before showRoomFragment, which then reuses that
            // fragment.
            if (!TextUtils.isEmpty(intent.getStringExtra(IN_THE_ROOM)) && roomFragment != null) {
                roomFragment.onNewIntent(intent);
            }
            showRoomFragment();
        }
    }

    private void showRoomFragment() {
        AvRoomDataManager.get().setMinimize(false);
        // The fragment is created once per activity and reused on later intents.
        // commitAllowingStateLoss lets it be added even if the activity's state has already been
        // saved.
        if (roomFragment == null) {
            roomFragment = new PriteRixFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_room_content, roomFragment)
                    .commitAllowingStateLoss();
        }
        // This runs on every show, including returns from minimise. startService on a service that
        // is already running just delivers the intent to it again.
        startDaemonService(true);
    }

    /**
     * 在房间内时的常驻通知（DaemonService），点击通知返回房间
     */
    private void startDaemonService(boolean start) {
        Intent intent = new Intent().setClassName(this, DAEMON_SERVICE);
        // startService can throw at runtime, for example when background service starts are
        // refused. The exception is only printed, and the room still opens.
        try {
            if (start) {
                startService(intent);
            } else {
                stopService(intent);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void showPwdDialog(final RoomInfo info) {
        if (pwdDialog != null) {
            return;
        }
        // Both callbacks dismiss and clear pwdDialog so that a later lookup can open a fresh one.
        // Confirming goes on to enterRoom with the same room info and type; cancelling closes the
        // screen.
        pwdDialog = ConfirmInputDialog.newInstance(getString(R.string.input_pwd), getString(R.string.ok),
                getString(R.string.cancel), info.getRoomPwd());
        pwdDialog.setCallback(new ConfirmInputDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                pwdDialog.dismiss();
                pwdDialog = null;
                getMvpPresenter().enterRoom(info, roomType);
            }

            @Override
            public void onCancel() {
                pwdDialog.dismiss();
                pwdDialog = null;
                finish();
            }
        });
        pwdDialog.show(getSupportFragmentManager(), "pwdDialog");
    }

    /**
     * 退出房间：离开房间并关闭界面
     */
    public void quitRoom() {
        // The order is: the presenter is asked to leave, the notification service is stopped, then
        // the screen closes. The shared room state is released later, in exitRoomSuccess.
        getMvpPresenter().exitRoom();
        startDaemonService(false);
        finish();
    }

    /**
     * 返回键：最小化，仍在房间内
     */
    @Override
    public void onBackPressed() {
        // The flag is set only while a current room exists, so backing out of a pending or failed
        // entry does not mark a room as minimised. super then finishes the activity as usual.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            AvRoomDataManager.get().setMinimize(true);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the room fragment, and only once it exists, so requests started
        // from its UI reach it.
        if (roomFragment != null) {
            roomFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any lookup progress dialog and any open password dialog so that neither
        // outlives the activity. AvRoomDataManager is not touched, so a minimised room stays
        // current.
        getDialogManager().dismissDialog();
        if (pwdDialog != null) {
            pwdDialog.dismiss();
            pwdDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void getRoomInfoSuccess(RoomInfo roomInfo) {
        // A null answer or a room id of 0 counts as no room. Past this check, for example, a
        // locked room whose owner uid equals the current user's skips the password and enters
        // directly.
        if (roomInfo == null || roomInfo.getRoomId() == 0) {
            getDialogManager().dismissDialog();
            toast(getString(R.string.thereisnoroom));
            finish();
            return;
        }
        this.roomInfo = roomInfo;
        boolean isRoomOwner = roomInfo.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // The progress dialog is dismissed first so that it does not cover the password dialog;
        // entry waits for the dialog's confirm.
        if (!TextUtils.isEmpty(roomInfo.getRoomPwd()) && !isRoomOwner) {
            getDialogManager().dismissDialog();
            showPwdDialog(roomInfo);
            return;
        }
        getMvpPresenter().enterRoom(roomInfo, roomType);
    }

    @Override
    public void getRoomInfoFail(String errorStr) {
        getDialogManager().dismissDialog();
        toast(errorStr);
        finish();
    }

    @Override
    public void enterRoomSuccess() {
        // roomInfo is set in getRoomInfoSuccess before either path reaches enterRoom, so its id is
        // available for getActionDialog here.
        getDialogManager().dismissDialog();
        RoomTracker.INSTANCE.track();
        showRoomFragment();
        getMvpPresenter().getRoomManagerMember();
        getMvpPresenter().getActionDialog((int) roomInfo.getRoomId());
    }

    @Override
    public void enterRoomFail(String errorStr) {
        getDialogManager().dismissDialog();
        toast(errorStr);
        // Same release-then-finish ending as the blocked and logout paths.
        AvRoomDataManager.get().release();
        finish();
    }

    @Override
    public void exitRoomSuccess(RoomInfo roomInfo) {
        // quitRoom started this exit and has already finished the activity; here only the shared
        // room state is released.
        AvRoomDataManager.get().release();
    }

    @Override
    public void exitRoomFail() {
    }

    @Override
    public void onGetActionDialog(List<ActionDialogInfo> list) {
        // Dialogs are handed on only when the fragment exists and the list is non-null; otherwise
        // they are dropped.
        if (roomFragment != null && list != null) {
            roomFragment.setActionDialogs(list);
        }
    }

    @Override
    public void showBlackEnterRoomTips() {
        getDialogManager().dismissDialog();
        toast(getString(R.string.add_black_list));
        AvRoomDataManager.get().release();
        finish();
    }

    @Override
    public void getRoomVideoPlayList(List<VideoInfo> videoInfoList) {
    }

    @Override
    public void getPlayVideoInfo(VideoInfo videoInfo) {
    }

    @Override
    public void removePlayListVideoSuccess(int videoId, int nextVideoId) {
    }

    @Override
    public void onRoomTapSwitch(long roomUid) {
    }

    @Override
    public void selectHongBaoInfo(HongBaoInfo hongBaoInfo) {
    }

    @Override
    public void sendHongBaoSuccess() {
    }

    @Override
    public void imagePutScreenSuccess(String imgUrl) {
    }

    @Override
    public void updateMicro() {
        // Mic queue changes are rebroadcast as a room event instead of being handled here, so room
        // listeners can update.
        IMNetEaseManager.get().noticeRoomEvent(new RoomEvent().setEvent(RoomEvent.MIC_QUEUE_STATE_CHANGE));
    }

    @Override
    public void showToastShort(String info) {
        toast(info);
    }

    /**
     * A room-start request of type 5 closes this screen, since this screen does not show that room
     * type.
     */
    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void startActivity(int roomStartType) {
        if (roomStartType == 5) {
            finish();
        }
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogout() {
        // On logout the current room is released and the screen closes, without sending an exit
        // request through the presenter.
        AvRoomDataManager.get().release();
        finish();
    }
}
