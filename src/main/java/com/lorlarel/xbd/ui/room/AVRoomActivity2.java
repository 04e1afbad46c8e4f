/*
 * Runs the room screen. On creation it reads the room uid and type from the launching intent and
 * refuses re-entry within a cooldown after a kick. It then either asks AvRoomPresenter2 for the
 * room info or reuses the room already cached in AvRoomDataManager. Presenter callbacks drive the
 * rest: fetched info may need a password before enterRoom, a successful entry commits a room
 * fragment chosen by room type, and failures release AvRoomDataManager and finish. Methods marked
 * with CoreClient react to broadcast events such as logout, orientation changes, room type changes
 * and member arrivals.
 */
package com.lorlarel.xbd.ui.room;

import app.common.RoomNavigator;
import common.RoomTracker;
import priterix.AvRoomFragment;
import app.priterix.BaseAvRoomFragment;
import app.priterix.ConfirmInputDialog;
import app.priterix.VideoRoomFragment;
import app.mvp.RequiresPresenter;
import app.room.helper.AvRoomView2Helper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.OptIn;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.util.UnstableApi;

import com.netease.nim.uikit.StatusBarUtil;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.bean.RoomMemberComeInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.im.avroom.IAVRoomCore;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.room.RoomCoreClient;
import com.pelridor.xchat_core.room.bean.HongBaoInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.VideoInfo;
import com.pelridor.xchat_core.room.presenter.AvRoomPresenter2;
import com.pelridor.xchat_core.room.view.IAvRoomView2;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.StringParser;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;

import java.util.List;

import statusbar.StatusBarConfig;

@RequiresPresenter(AvRoomPresenter2.class)
public class AVRoomActivity2 extends BaseMvpActivity<IAvRoomView2, AvRoomPresenter2> implements IAvRoomView2 {

    /**
     * Set by getRoomInfoSuccess or copied from AvRoomDataManager.mCurrentRoomInfo;
     * showRoomFragment commits nothing while it is null.
     */
    private RoomInfo roomInfo;

    /**
     * The fragment currently placed in fragment_room_style; onNewIntent sets it back to null after
     * removing it, and onActivityResult forwards results to it.
     */
    private Fragment roomFragment;
    /**
     * Both come from intent extras and default to 0; roomType is passed on to every enterRoom
     * call.
     */
    private long roomUid;
    private int roomType;//房间类型
    /**
     * Non-null only while a password prompt is pending, so showPwdDialog never stacks a second
     * dialog.
     */
    private ConfirmInputDialog pwdDialog;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.transparencyBar(this);
        StatusBarConfig statusBarConfig = new StatusBarConfig(this);
        statusBarConfig.setStatusBarTintEnabled(true);
        statusBarConfig.setNavigationBarTintEnabled(true);
        // A colour with an alpha of zero makes both bar tints fully transparent.
        statusBarConfig.setTintColor(Color.parseColor("#00000000"));
    }

    /**
     * The kick record is a JSON preference stored under "onKickRoomId" that holds a roomUid and a
     * time; if it matches uid and is still inside the window, the activity finishes.
     */
    private void checkKickedRoom(long uid) {
        //被踢出后在限定时间内不能再进该房间
        int minuteLimit = CoreManager.getCore(VersionsCore.class).checkKick();
        // A limit of zero or below turns the check off; larger values are capped at 600.
        if (minuteLimit < 1) return;
        if (minuteLimit > 600) {
            minuteLimit = 600;
        }

        JsonWrapper kickRoom = JsonWrapper.parse((String) PreferenceUtils.get(this, "onKickRoomId", ""));
        String rid = kickRoom.getString("roomUid");
        String time = kickRoom.getString("time");

        // The match is done on strings, so uid 123 matches only a stored "123"; a kick from
        // another room never blocks this one.
        if (!rid.equals(uid + ""))
            return;

        // The window in milliseconds is minuteLimit * 1000, so the 600 cap gives 600000;
        // debuggable builds shorten it to at most 10000.
        int second = minuteLimit * 1000;
        if (BasicConfig.INSTANCE.isDebuggable()) {
            if (second > 10000) {
                second = 10000;
            }
        }

        // Example: with a limit of 30 the window is 30000 ms, so a record written 12000 ms ago
        // still blocks entry.
        if (System.currentTimeMillis() - StringParser.toLong(time) < second) {
            toast(getString(R.string.kicked_out_room));
            finish();
        }
    }


    private void dismissDialogs() {
        getDialogManager().dismissDialog();
        if (pwdDialog != null) pwdDialog.dismiss();
    }

    /**
     * A missing intent falls back to uid 0 and type 0, and the kick check runs before any room is
     * loaded.
     */
    private void handleEnterIntent(Intent intent) {
        if (intent != null) {
            roomUid = intent.getLongExtra("roomUid", 0);
            roomType = intent.getIntExtra("roomType", 0);
        } else {
            roomUid = 0;
            roomType = 0;
        }
        checkKickedRoom(roomUid);

        // A first or different room needs fresh info from the presenter, which answers in
        // getRoomInfoSuccess; for the same room the cached info is reused and the fragment is
        // shown at once.
        if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid)) {
            getMvpPresenter().getRoomInfo(roomUid);
        } else {
            roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            showRoomFragment(true);
        }
    }

    private void initRoom() {
        setStatusBar();
        setWindowFlags();
        handleEnterIntent(getIntent());
    }


    /**
     * useReplace picks commit() when called synchronously from creation; presenter callbacks pass
     * false and use commitAllowingStateLoss, because commit() throws once the state has been
     * saved.
     */
    @OptIn(markerClass = UnstableApi.class)
    private void showRoomFragment(boolean useReplace) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (roomInfo != null) {
            // Owner info is cleared before being requested again, so data from an earlier room is
            // not shown.
            CoreManager.getCore(IAVRoomCore.class).removeRoomOwnerInfo();
            CoreManager.getCore(IAVRoomCore.class).requestRoomOwnerInfo(roomInfo.getUid() + "");
            // Type 3 and any unknown type both get AvRoomFragment; only type 5 gets
            // VideoRoomFragment.
            if (roomInfo.getType() == 3) {
                roomFragment = new AvRoomFragment();
            } else if (roomInfo.getType() == 5) {
                roomFragment = new VideoRoomFragment();
            } else {
                // 默认房间
                roomFragment = new AvRoomFragment();
            }
            if (useReplace) {
                fragmentTransaction.replace(R.id.fragment_room_style, roomFragment).commit();
            } else {
                fragmentTransaction.replace(R.id.fragment_room_style, roomFragment).commitAllowingStateLoss();
            }

            // The listener can be attached only after roomFragment is created.
            listenRoomEvents();
            setStyleViewVisible(false);

            // Storing the room as current lets a later intent for the same uid take the reuse path
            // in handleEnterIntent.
            AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
            AvRoomDataManager.get().setStartPlayFull(true);
            AvRoomDataManager.get().mIsNeedOpenMic = false;
        } else {
            toast("房间信息为空，无法加载房间");
        }
    }

    private void setWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setCallback(this);
    }

    private void listenRoomEvents() {
        if (roomFragment != null) {
            // The cast throws a ClassCastException unless the fragment extends BaseAvRoomFragment.
            BaseAvRoomFragment baseAvRoomFragment = (BaseAvRoomFragment) roomFragment;
            baseAvRoomFragment.setRoomEventListener(new BaseAvRoomFragment.RoomEventListener() {
                @Override
                public void onRoomEvent(RoomEvent roomEvent) {
                    // Event code 2 closes the screen, showing the reason message first when it is
                    // not empty.
                    if (roomEvent.getEvent() == 2) {
                        if (StringUtils.isNotEmpty(roomEvent.getReason_msg())) {
                            toast(roomEvent.getReason_msg());
                        }
                        finish();
                    }
                }
            });
        }
    }

    private void setStyleViewVisible(boolean visible) {
        findViewById(R.id.view_style1).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog receives the room's password. Confirm enters the room through the presenter, and
     * cancel closes the screen; both clear pwdDialog so another prompt can appear later.
     */
    private void showPwdDialog(final RoomInfo info) {
        if (pwdDialog == null) {
            pwdDialog = ConfirmInputDialog.newInstance(
                    getString(R.string.input_pwd),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    info.getRoomPwd());
            // If the dialog cannot be shown, for example after the state is saved, the activity
            // finishes instead of staying without a prompt.
            try {
                pwdDialog.show(getSupportFragmentManager(), "pwdDialog");
            } catch (Exception error) {
                finish();
            }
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
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // inTheRoom stays 0 when the intent is null, so that case only removes the current
        // fragment.
        int inTheRoom = 0;
        if (intent != null) {
            roomUid = intent.getLongExtra("roomUid", 0);
            roomType = intent.getIntExtra("roomType", 0);
            inTheRoom = intent.getIntExtra("inTheRoom", 0);
        } else {
            roomUid = 0;
            roomType = 0;
        }

        // A positive inTheRoom means a room should be opened. For a different room the old
        // fragment is removed before refetching; for the same room a notice is shown and the info
        // is still fetched again.
        if (inTheRoom > 0) {
            if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid)) {
                // 当前不在房间
                if (roomFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(roomFragment).commitAllowingStateLoss();
                    roomFragment = null;
                }
                if (getMvpPresenter() != null) getMvpPresenter().getRoomInfo(roomUid);
            } else {
                // 当前已在房间
                ToastUtil.show(getString(R.string.inthe_currentroom));
                if (getMvpPresenter() != null) getMvpPresenter().getRoomInfo(roomUid);
            }
        } else {
            if (roomFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(roomFragment).commitAllowingStateLoss();
                roomFragment = null;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed here so none outlives the activity window.
        dismissDialogs();

    }

    /**
     * temp must hold at least two comma-separated parts. When the second part is "false", the
     * first picks landscape fullscreen ("true,false") or portrait with a visible bar; any other
     * second part forces portrait only.
     */
    @CoreClient(coreClientClass = RoomCoreClient.class)
    public void onRoomVideoOrientation(String temp) {
        String[] arr = temp.split(",");
        if (arr[1].equals("false")) {
            if (arr[0].equals("true")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (getSupportActionBar() != null) getSupportActionBar().hide();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (getSupportActionBar() != null) getSupportActionBar().show();
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogout() {
        // Releasing shared room state before finishing means the next entry starts with a fresh
        // fetch.
        AvRoomDataManager.get().release();
        finish();
    }

    @Override
    public void getRoomInfoSuccess(RoomInfo roomInfo) {
        AvRoomView2Helper.updateRoomInfo(this, roomInfo);
        // A null room or a roomId of 0 counts as a room that does not exist.
        if (roomInfo == null || roomInfo.getRoomId() == 0) {
            toast(getString(R.string.thereisnoroom));
            AvRoomDataManager.get().release();
            finish();
            return;
        }

        this.roomInfo = roomInfo;
        // The dialog appears only when the room has a non-empty password and the current user is
        // not its owner; otherwise the room is entered directly.
        boolean isNeedPwd = StringUtils.isEmpty(roomInfo.getRoomPwd());
        boolean isIMRoomOwner = roomInfo.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid();
        if (!isNeedPwd && !isIMRoomOwner) {
            showPwdDialog(roomInfo);
            return;
        }
        getMvpPresenter().enterRoom(roomInfo, roomType);
    }

    @Override
    public void getRoomInfoFail(String error) {
        AvRoomView2Helper.showRoomError(this, error);
        toast(error);
        // Releasing on failure keeps stale room data out of the next attempt.
        AvRoomDataManager.get().release();
        finish();
    }

    @Override
    public void enterRoomFail(String error) {
        AvRoomView2Helper.showNotice(this, error);
        toast(error);
        dismissDialogs();
        AvRoomDataManager.get().release();
        finish();
    }

    @Override
    public void enterRoomSuccess() {
        // Order matters: dialogs close before the fragment is committed, and manager members and
        // timed gifts are requested only after the fragment exists.
        AvRoomView2Helper.onRoomOpened(this);
        RoomTracker.INSTANCE.track();
        dismissDialogs();
        showRoomFragment(false);
        if (getMvpPresenter() != null) {
            getMvpPresenter().getRoomManagerMember();
        }
        if (AvRoomDataManager.get().getCurrentRoomInfo() != null) {
            // The gift request uses the uid of the stored current room, which showRoomFragment has
            // just set.
            CoreManager.getCore(IGiftCore.class)
                    .getTimelinessGift(AvRoomDataManager.get().getCurrentRoomInfo().getUid(), 0);
        }
    }

    @Override
    public void selectHongBaoInfo(HongBaoInfo hongBao) {
        AvRoomView2Helper.showRedPacket(this, hongBao);
    }

    @Override
    public void sendHongBaoSuccess() {
        AvRoomView2Helper.hideRedPacket(this);
    }

    @Override
    public void exitRoomSuccess(RoomInfo roomInfo) {
        AvRoomView2Helper.showRoomInfo(this, roomInfo);
        // The released manager makes the next entry to any room count as a first entry.
        if (AvRoomDataManager.get() != null) AvRoomDataManager.get().release();
        finish();
    }

    @Override
    public void exitRoomFail() {
        AvRoomView2Helper.onRoomClosed(this);
    }

    @Override
    public void updateMicro() {
        AvRoomView2Helper.refreshMembers(this);
    }

    @Override
    public void onRoomTapSwitch(long uid) {
        AvRoomView2Helper.onRoomTapSwitch(this, uid);
    }

    /**
     * Asks the presenter to exit, then closes only this activity.
     */
    public void exitRoom2() {
        getMvpPresenter().exitRoom();
        finish();
    }

    /**
     * finishAffinity also closes the activities below this one that share its task affinity.
     */
    public void exitAllRooms() {
        getMvpPresenter().exitRoom();
        finishAffinity();
    }

    @Override
    public void getPlayVideoInfo(VideoInfo videoInfo) {
        AvRoomView2Helper.showVideoInfo(this, videoInfo);
    }

    @Override
    public void onGetActionDialog(List roomQueueInfos) {
        AvRoomView2Helper.showMicList(this, roomQueueInfos);
    }

    @Override
    public void showBlackEnterRoomTips() {
        AvRoomView2Helper.dismissDialog(this);
        dismissDialogs();
        AvRoomDataManager.get().release();
        toast(getString(R.string.add_black_list));
        // finishAndRemoveTask removes the whole task from recents as well as closing this screen.
        finishAndRemoveTask();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getRoomVideoPlayList(List playListModels) {
        AvRoomView2Helper.showOnlineUsers(this, playListModels);
    }

    @Override
    public void removePlayListVideoSuccess(int videoId, int position) {
        AvRoomView2Helper.updateMicStatus(this, videoId, position);
    }

    @Override
    public void imagePutScreenSuccess(String path) {
        AvRoomView2Helper.showRoomTitle(this, path);
    }

    /**
     * Broadcast callback, not the framework's startActivity; only start type 3 releases room state
     * and closes the screen.
     */
    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void startActivity(int roomStartType) {
        if (roomStartType == 3) {
            AvRoomDataManager.get().release();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initRoom, which looks up view_style1 and the fragment
        // container.
        setContentView(R.layout.layout_avroom);
        initRoom();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The room fragment gets results for requests it started through the activity.
        if (roomFragment != null) {
            roomFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The broadcast is sent after the default back handling has run.
        CoreManager.notifyClients(RoomCoreClient.class, "onRoomVideoWindow");
    }

    /**
     * A room type change reopens the current room through RoomNavigator with the arguments 0 and
     * 1, then closes this instance so the new screen replaces it.
     */
    @CoreClient(coreClientClass = IAVRoomCoreClient.class)
    public void onUpdateRoomType() {
        if (AvRoomDataManager.get() != null && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            RoomNavigator.enterRoomWithMode(
                    this,
                    AvRoomDataManager.get().mCurrentRoomInfo.getUid(),
                    0,
                    1
            );
            finish();
        }
    }

    @CoreClient(coreClientClass = IAVRoomCoreClient.class)
    public void onUserCome(ChatRoomMessage chatRoomMessage) {
        // An entry is queued even when the message or its member is null, with all fields left
        // unset.
        RoomMemberComeInfo info = new RoomMemberComeInfo();
        if (chatRoomMessage != null && chatRoomMessage.getImChatRoomMember() != null) {
            info.setNickName(chatRoomMessage.getImChatRoomMember().getNick());
            info.setExperLevel(chatRoomMessage.getImChatRoomMember().getExperLevel());
            info.setCarName(chatRoomMessage.getImChatRoomMember().getCar_name());
            info.setCarImgUrl(chatRoomMessage.getImChatRoomMember().getCar_url());
            info.setCarVideoUrl(chatRoomMessage.getImChatRoomMember().getCar_video_url());
            info.setCp_nick(chatRoomMessage.getImChatRoomMember().getCp_nick());
            info.setEnter_room_type(chatRoomMessage.getImChatRoomMember().getEnter_room_type());
            info.setCarHasInRoom(chatRoomMessage.getImChatRoomMember().isCar_has_in_room());
        }
        AvRoomDataManager.get().addMemberComeInfo(info);
        // Listeners are told after the entry is added to the manager, so they can read it in
        // dealUserComeMsg.
        CoreManager.notifyClients(IAVRoomCoreClient.class, "dealUserComeMsg");
    }
}
