/*
 * Runs the room screen that wraps a child room fragment, a header bar and a gift-effect view, and
 * turns the user's menu choices into room changes. Menu and manager-dialog choices lead to server
 * calls for room switches, the room password and the public-chat filter, and each successful reply
 * is written back into the current room held by AvRoomDataManager. That shared room object is read
 * by nearly every method here, so a reply that replaces it changes what later calls see. Chat-room
 * events and core-client callbacks for following the room owner and for gift lists keep the
 * header, the online count and the follow button in step. initiate expects onFindViews to have set
 * the header and gift views, and updateRoomSwitches needs the setting model that initiate creates.
 */
package app.priterix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog2.ShareDialog;
import app.logging.AppLog;
import app.mvp.base.AppMvpModel;
import app.room.MicMenuItemFactory;
import dialog.RoomOperateDialog;
import app.room.dialog.RoomLockDialog;
import params.RequestParams;

import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.data.CommonParams;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.gift.IGiftCoreClient;
import com.pelridor.xchat_core.im.avroom.IAVRoomCore;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.bean.RoomFunctionBean;
import com.pelridor.xchat_core.room.bean.RoomFunctionEnum;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.model.RoomSettingModel;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.TextConverter;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.AVRoomActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.RoomManagerListActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.RoomSettingActivity;
import com.lorlarel.xbd.ui.room.avroom.widget.GiftV2View;
import com.lorlarel.xbd.ui.room.avroom.widget.HeaderView;
import com.lorlarel.xbd.ui.room.widget.dialog.RoomInfoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ListUtils;
import menu.MenuItem;

/**
 * Also serves as the share dialog's message listener and as the child fragment's animation
 * callback, so seat and CP gift effects raised in the child are played on this fragment's gift
 * view.
 */
public class PriteRixFragment extends RoomActionFragment implements ShareDialog.MessageClickListener, PriteRixRoomFragment.RoomAnimationCallback {
    /**
     * Child fragment that holds the room content; created in initiate and also receives forwarded
     * activity results, new intents, online counts and follow state.
     */
    private PriteRixRoomFragment mainFragment;
    /**
     * Top-level operate menu; a new instance is built on each showMenuDialog call unless one is
     * already showing.
     */
    RoomOperateDialog menuDialog;
    private HeaderView headerView;
    /**
     * Dialog used to enter a password when the room has none; it is shown as a child fragment.
     */
    private RoomLockDialog passwordDialog;
    /**
     * Created lazily in initiate, which keeps any existing instance.
     */
    private AppMvpModel helperModel;
    /**
     * Sends room-switch updates; it must exist before updateRoomSwitches runs, because that method
     * calls it without a null check.
     */
    private RoomSettingModel settingModel;
    /**
     * Makes sure the remind-to-follow message goes out at most once per fragment instance, however
     * many times onIsLiked reports "not followed".
     */
    private boolean attentionReminded = false;
    private GiftV2View giftView;
    /**
     * Owner and admin function dialog; created once and reused on later opens, and dismissed and
     * cleared in onDestroy.
     */
    com.lorlarel.xbd.ui.room.avroom.widget.dialog.RoomFunctionDialog managerDialog = null;
    /**
     * Report options filled on first use by initReportMenu; the list grows past its initial
     * capacity of four when the five items are added.
     */
    private List<MenuItem> menuItems = new ArrayList<>(4);

    /**
     * Builds the report menu only once: the early return keeps a second call from adding the five
     * items again, so reopening the report option shows the same list.
     */
    private void initReportMenu() {
        if (!ListUtils.isEmpty(menuItems))return;
        MenuItem roomNameItem = new MenuItem("举报房名", this::reportRoomName);
        MenuItem politicsItem = new MenuItem("政治敏感", this::reportPolitics);
        MenuItem pornographyItem = new MenuItem("色情低俗", this::reportPornography);
        MenuItem spamItem = new MenuItem("广告骚扰", this::reportAdvertisingSpam);
        MenuItem personalAttackItem = new MenuItem("人身攻击", this::reportPersonAttack);

        menuItems.add(roomNameItem);
        menuItems.add(politicsItem);
        menuItems.add(pornographyItem);
        menuItems.add(spamItem);
        menuItems.add(personalAttackItem);
    }

    private void reportRoomName() {
        // Each report handler calls showReport with the same first argument and a different second
        // code per category; the codes are passed through unchanged.
        MicMenuItemFactory.showReport(mContext, 2, 7);
    }

    private void reportPolitics() {
        MicMenuItemFactory.showReport(mContext,2,1);
    }

    private void reportPornography() {
        MicMenuItemFactory.showReport(mContext,2,2);
    }

    private void reportAdvertisingSpam() {
        MicMenuItemFactory.showReport(mContext,2,3);
    }

    private void reportPersonAttack() {
        MicMenuItemFactory.showReport(mContext,2,4);
    }

    /**
     * Only room entry, room info updates and member join or leave events are handled; null events
     * and all other event types are ignored.
     */
    private void handleRoomEvent(RoomEvent roomEvent) throws Throwable {
        if (roomEvent == null) {
            return;
        }
        switch (roomEvent.getEvent()) {
            case RoomEvent.ENTER_ROOM:
            case RoomEvent.ROOM_INFO_UPDATE:
            case RoomEvent.ROOM_MEMBER_IN:
            case RoomEvent.ROOM_MEMBER_EXIT:
                AppLog.info("进出房，或退房时，处理房间信息的变化(在线人数变动，房主ID变动)");
                // Uses the online count carried by a member message only when its timestamp is no
                // older than the one stored in AvRoomDataManager, so a late message cannot
                // overwrite a newer count.
                if (roomEvent.getChatRoomMessage() != null
                        && roomEvent.getChatRoomMessage().getImChatRoomMember() != null
                        && roomEvent.getChatRoomMessage().getImChatRoomMember().getTimestamp() >=
                        AvRoomDataManager.get().getTimestamp()) {
                    final int onLineNum = roomEvent.getChatRoomMessage().getImChatRoomMember().getOnline_num();
                    // A count of zero or less is skipped, which keeps the stored room count and
                    // the display unchanged.
                    if (AvRoomDataManager.get().mCurrentRoomInfo != null && onLineNum > 0) {
                        AvRoomDataManager.get().mCurrentRoomInfo.setOnlineNum(onLineNum);
                        mainFragment.setRoomOnlineNum(onLineNum);
                    }
                } else {
                    // When the message carries no usable member or is stale, only the header's
                    // room ID is refreshed, and only when the room number is positive.
                    if (AvRoomDataManager.get().mCurrentRoomInfo != null
                            && AvRoomDataManager.get().mCurrentRoomInfo.getErbanNo() > 0) {
                        headerView.setID(AvRoomDataManager.get().mCurrentRoomInfo.getErbanNo() + "");
                    }
                }
                break;
            default:
        }
    }

    /**
     * Handles the reply to a switch update. A thrown error shows its message, a null result does
     * nothing, a failed result shows the server message, and a success replaces the shared room
     * before a system notification is sent.
     */
    private void onRoomSwitchesUpdated(boolean vehicleSwitchFlag, long uid, int cardSwitch, int effectSwitch, ServiceResult result, Throwable throwable) throws Throwable {
        if (throwable != null) {
            toast(throwable.getMessage());
            return;
        }
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            // The returned room replaces the shared one even when the data is null, and in that
            // case no notification is sent.
            AvRoomDataManager.get().mCurrentRoomInfo = (RoomInfo) result.getData();
            if (vehicleSwitchFlag) {
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    // The vehicle flag picks the card switch: for example, closing vehicles sends
                    // cardSwitch 1, so type 157 is sent; opening them sends 0, so type 158 is
                    // sent.
                    int gameMsgOptType = cardSwitch == 1 ? 157 : 158;
                    IMNetEaseManager.get().systemNotificationBySdk(uid,
                            gameMsgOptType, -1);
                }
            } else {
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    // For gift-effect changes the same rule applies to effectSwitch: 1 selects
                    // type 155 and any other value selects 156.
                    int gameMsgOptType = effectSwitch == 1 ? 155 : 156;
                    IMNetEaseManager.get().systemNotificationBySdk(uid,
                            gameMsgOptType, -1);
                }
            }
        } else {
            toast(result.getMessage());
        }
    }


    /**
     * The room ID is stored under the ROOM_UID key of the fragment arguments, so it survives
     * re-creation of the fragment.
     */
    public static PriteRixFragment newInstance(long roomId) {
        AppLog.debug("onNewIntent", "PriteRixFragment - newInstance");
        PriteRixFragment fragment = new PriteRixFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ROOM_UID", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies the current room's public-chat, gift-card, gift-effect and undercover switches into
     * the manager dialog with the given role; it needs managerDialog to be non-null.
     */
    private void applyRoomSwitches(int role) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            managerDialog.setCategory(role);
            managerDialog.setLevel(roomInfo.getPublicChatSwitch());
            managerDialog.setType(roomInfo.getGiftCardSwitch());
            managerDialog.setRoomMode(roomInfo.getGiftEffectSwitch());
            managerDialog.setTier(roomInfo.getUndercoverSwitch());
        } else {
            // With no current room, only the category is set to -1 and the other fields keep
            // whatever the dialog held before.
            managerDialog.setCategory(-1);
        }
    }

    /**
     * Opens the function dialog only for the room owner (role 0) or an admin (role 1); for any
     * other user it does nothing, and it also returns at once if the dialog is already showing.
     */
    private void showManagerDialog() {
        if (managerDialog != null && managerDialog.isShowing()) {
            return;
        }
        IAuthCore authCore = CoreManager.getCore(IAuthCore.class);
        String myUid = String.valueOf(authCore.getCurrentUid());

        // The dialog instance is kept across opens, so the switch values are reapplied each time
        // to reflect the latest room state.
        if (managerDialog == null) {
            managerDialog = new com.lorlarel.xbd.ui.room.avroom.widget.dialog.RoomFunctionDialog(mContext);
        }
        // Both branches attach a new listener and call refreshFunctions after show, so the
        // function list is rebuilt from the values just applied.
        if (AvRoomDataManager.get().isRoomOwner(myUid)) {
            applyRoomSwitches(0);
            managerDialog.setOnFunctionSelectedListener(new FunctionClickListener());
            managerDialog.show();
            managerDialog.refreshFunctions();
        } else if (AvRoomDataManager.get().isRoomAdmin(myUid)) {
            applyRoomSwitches(1);
            managerDialog.setOnFunctionSelectedListener(new FunctionClickListener());
            managerDialog.show();
            managerDialog.refreshFunctions();
        }
    }

    /**
     * Maps each function chosen in the manager dialog to an action; unmatched types do nothing.
     */
    private class FunctionClickListener implements com.lorlarel.xbd.ui.room.avroom.widget.dialog.RoomFunctionDialog.OnFunctionSelectedListener {
        @Override
        public void onFunctionSelected(RoomFunctionBean functionBean) {
            if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_QUIT) {
                if(getActivity()!=null){
                    ((AVRoomActivity)getActivity()).quitRoom();
                }
            } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_SETTING) {
                // When there is no current room, 2 is passed to the settings screen in place of
                // the room's permit value.
                int isPermitRoom;
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    isPermitRoom = AvRoomDataManager.get().mCurrentRoomInfo.getIsPermitRoom();
                } else {
                    isPermitRoom = 2;
                }
                RoomSettingActivity.start(getContext(), isPermitRoom);
            } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_REPORT) {
                initReportMenu();
                // Report uses the same lazily built menu as the operate menu's report option.
                getDialogManager().showOptionsDialog(menuItems, getString(R.string.cancel));
            } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_PUBLIC_CLOSE) {
                IAuthCore core = CoreManager.getCore(IAuthCore.class);
                if (core == null) {
                    return;
                }
                String ticket = core.getTicket();
                long myUid = core.getCurrentUid();

                // Closing public chat passes filter value 1 with the caller's ticket and uid; the
                // open branch below passes 0. Both return early if the auth core is missing.
                CoreManager.getCore(IAVRoomCore.class)
                        .changeRoomMsgFilter(AvRoomDataManager.get().isRoomOwner
                                        (), 1, ticket,
                                myUid);
            } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_PUBLIC_OPEN) {
                IAuthCore core = CoreManager.getCore(IAuthCore.class);
                if (core == null) {
                    return;
                }
                String ticket = core.getTicket();
                long myUid = core.getCurrentUid();

                CoreManager.getCore(IAVRoomCore.class)
                        .changeRoomMsgFilter(AvRoomDataManager.get().isRoomOwner
                                        (), 0, ticket,
                                myUid);
            } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_VEHICLE_CLOSE) {
                // Vehicle changes keep the bean's gift and undercover values and set only the
                // vehicle value, 1 to close or 0 to open, with the vehicle flag true so the reply
                // sends the card notification.
                updateRoomSwitches(true, functionBean.getGiftSwitch(), 1, functionBean
                        .getUndercoverSwitch());
            } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_VEHICLE_OPEN) {
                updateRoomSwitches(true, functionBean.getGiftSwitch(), 0, functionBean
                        .getUndercoverSwitch());
            } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_GIFT_CLOSE) {
                // Gift-effect changes set the gift value (1 close, 0 open), keep the bean's
                // vehicle and undercover values, and pass a false flag so the reply sends the
                // effect notification.
                updateRoomSwitches(false, 1, functionBean
                        .getVehicleSwitch(), functionBean.getUndercoverSwitch());
            } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_GIFT_OPEN) {
                updateRoomSwitches(false, 0, functionBean
                        .getVehicleSwitch(), functionBean.getUndercoverSwitch());
            } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_ANMIN_MANAGER) {
                RoomManagerListActivity.start(getActivity());
            }
        }
    }

    /**
     * Admin path for a password change. A code of 200 sends the lock message, and any non-null
     * data replaces the shared room whatever the code is.
     */
    private void updateRoomInfoByAdmin(Map<String, String> params) {
        OkHttpManager.getInstance().doPostRequest(UriProvider.updateByAdimin(), params, new OkHttpManager.MyCallBack<ServiceResult<RoomInfo>>() {
            @Override
            public void onError(Exception e) {
                toast(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<RoomInfo> response) {
                // The response is used without a null check here, unlike updateRoomInfo.
                if (response.getCode() == 200) {
                    sendRoomLockMessage();
                }
                if (response.getData() != null) {
                    AvRoomDataManager.get().mCurrentRoomInfo = response.getData();
                }
            }
        });
    }

    /**
     * Owner path for a password change; it behaves like the admin path, but it returns early on a
     * null response and posts to the room-info endpoint.
     */
    private void updateRoomInfo(Map<String, String> params) {
        OkHttpManager.getInstance().doPostRequest(UriProvider.updateRoomInfo(), params, new OkHttpManager.MyCallBack<ServiceResult<RoomInfo>>() {
            @Override
            public void onError(Exception e) {
                toast(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<RoomInfo> response) {
                if (response == null) {
                    return;
                }
                if (response.getCode() == 200) {
                    sendRoomLockMessage();
                }
                if (response.getData() != null) {
                    AvRoomDataManager.get().mCurrentRoomInfo = response.getData();
                }
            }
        });
    }

    /**
     * Clears the cached time-limited gifts before reloading them, so the cache is left empty when
     * there is no current room.
     */
    private void loadTimelinessGift() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        DemoCache.removeTimelinessGift();
        if (roomInfo != null) {
            // Requests with a second argument of 0, while the gift-core callback
            // updateTimeLinessGift requests with 1.
            CoreManager.getCore(IGiftCore.class).getTimelinessGift(roomInfo.getUid(), 0);
        }
    }

    /**
     * 设置房间密码（上锁、解锁）
     */
    private void updateRoomPassword(String password) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;

        // The request carries the room uid, tag, caller uid, ticket and password, plus the common
        // type field added by CommonParams.
        Map<String, String> params = RequestParams.create();
        String ticket = CoreManager.getCore(IAuthCore.class).getTicket();
        params.put("roomUid", "" + roomInfo.getUid());
        params.put("tagId", "" + roomInfo.getTagId());
        params.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", ticket);
        // An empty password is what the lock menu sends to remove an existing lock.
        params.put("roomPwd", password);
        CommonParams.setType(params);

        // Owners go through updateRoomInfo and admins through updateRoomInfoByAdmin; any other
        // user sends nothing.
        if (AvRoomDataManager.get().isOwner(roomInfo.getUid())) {
            updateRoomInfo(params);
        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            updateRoomInfoByAdmin(params);
        }
    }

    /**
     * Handles choices from the operate menu opened from the header.
     */
    private class MenuClickListener implements RoomOperateDialog.OnFunctionSelectedListener {

        @Override
        public void onFunctionSelected(int function) {
            if (RoomOperateDialog.FUNCTION_MANAGER == function) {
                showManagerDialog();
            } else if (RoomOperateDialog.FUNCTION_REPORT == function) {
                initReportMenu();
                getDialogManager().showOptionsDialog(menuItems, getString(R.string.cancel));
            } else if (RoomOperateDialog.FUNCTION_LOCK == function) {
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {//修改房间密码
                    // Acts as a toggle: a room that has a password is unlocked right away by
                    // sending an empty one, and a room without one opens the password dialog.
                    if (!TextUtils.isEmpty(AvRoomDataManager.get().mCurrentRoomInfo.roomPwd)) {
                        updateRoomPassword("");
                    } else {
                        passwordDialog = RoomLockDialog.newInstance();
                        passwordDialog.show(getChildFragmentManager(), passwordDialog.getTag());
                    }
                }
            } else if (RoomOperateDialog.FUNCTION_MINIMIZE == function) {
                // The room is marked minimized before the activity closes. Quitting, by contrast,
                // leaves through quitRoom.
                AvRoomDataManager.get().setMinimize(true);
                getActivity().finish();
            } else if (RoomOperateDialog.FUNCTION_QUIT == function) {
                if(getActivity()!=null){
                    ((AVRoomActivity)getActivity()).quitRoom();
                }
            }
        }
    }


    /**
     * Plays a seat-entry effect unless the room's gift-card switch is non-zero and the vehicle
     * flag is set. For example, switch 1 with the flag true plays nothing, and switch 1 with the
     * flag false still plays.
     */
    @Override
    public void onSeatAnimationStart(String value, boolean isMp4, boolean vehicleSwitchFlag) {
        try {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) {
                return;
            }
            if (roomInfo.getGiftCardSwitch() == 0 || !vehicleSwitchFlag) {
                if (isMp4) {//mp4格式 座驾
                    giftView.giftEffectView.playEvaMp4Effect(value);
                    AppLog.debug("动画-座驾 eva mp4");
                } else {//svga 格式 座驾
                    // SVGA sources pass through TextConverter with the default mode before
                    // playing; MP4 sources are passed to the player as given.
                    String ret = TextConverter.convert(value, TextConverter.DEFAULT);
                    giftView.giftEffectView.playSvgaEffect(ret);
                    AppLog.debug("动画-座驾 svga");
                }
                Log.d("礼物动画", "动画来源3");
            }
        } catch (Exception e) {
            // Any exception from playback is printed and swallowed, so a failed effect does not
            // stop the caller.
            e.printStackTrace();
        }
    }

    /**
     * cp礼物动画
     */
    @Override
    public void onSvgaShow(boolean isMp4, final String headwear, final String urlSvga, String headImage,
                           String userNick, String otherHeadwear, String otherUrlSvga,
                           String otherUserNick, String giftName, String message) {
        // The MP4 flag chooses between the EVA player and the text SVGA player; both receive the
        // same nine values for the two users, the gift name and the message.
        try {
            if (isMp4) {
                AppLog.debug("CP礼物动画 -- MP4");
                giftView.giftEffectView.playCpEvaGift(headwear, urlSvga, headImage, userNick, otherHeadwear, otherUrlSvga, otherUserNick, giftName, message);

            } else {
                AppLog.debug("CP礼物动画 -- svga");
                giftView.giftEffectView.playCpTextSvgaGift(headwear, urlSvga, headImage, userNick, otherHeadwear, otherUrlSvga, otherUserNick, giftName, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns while a menu is showing, which prevents stacked menus; otherwise a new menu is built
     * with a new listener each time.
     */
    public void showMenuDialog() {
        if (menuDialog != null && menuDialog.isShowing()) {
            return;
        }
        menuDialog = new RoomOperateDialog(getContext());
        menuDialog.setListener(new MenuClickListener());
        menuDialog.show();
    }

    public void sendRoomLockMessage() {
        // Sent after a successful password change on either the owner or the admin path.
        IMNetEaseManager.get().sendLockMsg(159);
    }

    /**
     * Sends the room's gift-effect, gift-card and undercover switches together, using the values
     * given, and does nothing when there is no current room.
     */
    @SuppressLint("CheckResult")
    public void updateRoomSwitches(final boolean vehicleSwitchFlag, int giftSwitch, int
            vehicleSwitch, int undercoverSwitch) {
        // The uid is read before the request so the reply notification is sent for the user who
        // made the change.
        final long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("roomUid", String.valueOf(roomInfo.getUid()));
        params.put("tagId", String.valueOf(roomInfo.getTagId()));
        params.put("giftEffectSwitch", String.valueOf(giftSwitch));
        params.put("giftCardSwitch", String.valueOf(vehicleSwitch));
        params.put("undercoverSwitch", String.valueOf(undercoverSwitch));
        // The request is bound to the fragment's DESTROY event, so a reply that arrives after
        // destruction is not delivered to onRoomSwitchesUpdated.
        settingModel.updateRoomInfo(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((result, throwable) -> onRoomSwitchesUpdated(vehicleSwitchFlag, uid, vehicleSwitch, giftSwitch, result, throwable));
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_chatroom_game_main;
    }

    /**
     * Installs the child fragment, subscribes to chat-room events tied to this fragment, loads
     * time-limited gifts and refreshes the header; it uses headerView, so onFindViews must already
     * have run.
     */
    @Override
    public void initiate() {
        mainFragment = new PriteRixRoomFragment();
        mainFragment.setRoomOwnerAvatar(this);
        // commitAllowingStateLoss lets the child be added even after state has been saved, at the
        // cost of that transaction not being kept in the saved state.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fm_content, mainFragment)
                .commitAllowingStateLoss();

        IMNetEaseManager.get()
                .subscribeChatRoomEventObservable(roomEvent -> handleRoomEvent(roomEvent), this);
        loadTimelinessGift();

        headerView.updateRoomInfo();
        // Models are created only when missing, so a repeated call keeps the existing instances.
        if (helperModel == null) {
            helperModel = new AppMvpModel();
        }
        if (settingModel == null) {
            settingModel = new RoomSettingModel();
        }
    }

    /**
     * Results are passed on to the child fragment so its own requests get their results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mainFragment != null) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Releases the gift view and dismisses both dialogs before super.onDestroy; clearing the
     * fields makes a later open build new dialogs.
     */
    @Override
    public void onDestroy() {
        AppLog.info("语音房 homepartyfragment --> onDestroy");
        giftView.release();
        if (managerDialog != null) {
            managerDialog.dismiss();
            managerDialog = null;
        }
        if (menuDialog != null) {
            menuDialog.dismiss();
            menuDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Looks up the header and gift views in the inflated layout and shows the room number if a
     * room is already loaded.
     */
    @Override
    public void onFindViews() {
        headerView = mView.findViewById(R.id.header_view);
        giftView = mView.findViewById(R.id.gift_view);
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            headerView.setID(roomInfo.getErbanNo() + "");
        }
    }

    /**
     * Handles a successful unfollow only when it concerns the current room owner and is a room
     * unfollow; otherwise it just closes the progress dialog.
     */
    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid, boolean isRoom) {
        getDialogManager().dismissDialog();
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null && roomInfo.getUid() == uid && isRoom) {
            AvRoomDataManager.get().isAttentionRoomMaster = false;
            mainFragment.setAttention(0L);
            ToastUtil.show(getString(R.string.sc_cancelled_attention));
            headerView.getTvRoomMasterAttention().setImageResource(R.drawable.bg_room_owner_attention_select);
        }
    }

    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onCanceledPraiseFaith(String msg) {
        getDialogManager().dismissDialog();
    }

    /**
     * Shows a progress dialog and then follows or unfollows the owner based on the stored
     * attention flag; the praise callbacks close that dialog on success or failure.
     */
    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onClickAttentionRoomMaster() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            long masterUid = roomInfo.getUid();
            getDialogManager().showProgressDialog(getActivity(), getString(R.string.waiting_text));

            if (!AvRoomDataManager.get().isAttentionRoomMaster) {
                CoreManager.getCore(IPraiseCore.class).praise(masterUid);
            }else {
                CoreManager.getCore(IPraiseCore.class).cancelPraise(masterUid, true);
            }
        }

    }


    /**
     * Passes key events straight to the parent class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Forwards new intents to the child fragment after the parent class handles them.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mainFragment != null) {
            mainFragment.onNewIntent(intent);
        }
    }

    /**
     * After following the owner, sets the attention flag, marks the child as following (1), sends
     * the share reminder and updates the header button; uids that are not the current owner only
     * close the progress dialog.
     */
    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        getDialogManager().dismissDialog();
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null && roomInfo.getUid() == uid) {
            AvRoomDataManager.get().isAttentionRoomMaster = true;
            toast(getString(R.string.fan_success));
            mainFragment.setAttention(1L);
            IMNetEaseManager.get().sendShareRemindMsg();
            headerView.getTvRoomMasterAttention().setImageResource(R.drawable.bg_room_owner_attention_selected);
            if (mainFragment != null)mainFragment.refreshRoomTitle();
        }
    }

    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onPraiseFaith(String msg) {
        getDialogManager().dismissDialog();
    }

    /**
     * Room-info updates from the AV room core are received but cause no action here.
     */
    @CoreClient(coreClientClass = IAVRoomCoreClient.class)
    public void onRoomInfoUpdate() {

    }

    @Override
    public void onRoomOnlineNumberSuccess(int onlineNumber) {
        super.onRoomOnlineNumberSuccess(onlineNumber);

    }

    /**
     * Wires the header buttons: back finishes the activity, the follow button runs the follow
     * toggle, info opens the room info dialog, operate opens the menu, and share opens the share
     * dialog.
     */
    @Override
    public void onSetListener() {

        headerView.setHeaderViewCallback(new HeaderView.HeaderViewCallback() {
            @Override
            public void onBackClick() {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();

                }
            }

            @Override
            public void onMasterAttentionClick() {
               onClickAttentionRoomMaster();
            }
            @Override
            public void onInfoClick() {

                final FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    RoomInfoDialog.newInstance(fragmentActivity).show(getChildFragmentManager());

                }
            }

            @Override
            public void onOperateClick() {
                showMenuDialog();
            }

            // The share dialog reports message clicks back to this fragment through its listener
            // interface.
            @Override
            public void onShareClick() {
                ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.setShowInform(true);
                shareDialog.setListener(PriteRixFragment.this);
                shareDialog.show();
            }
        });
    }

    /**
     * Reloads the room's gift list keyed by the owner uid as a string; nothing happens when there
     * is no current room.
     */
    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void updateOrdinaryGift() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            CoreManager.getCore(IGiftCore.class).getGiftList(String.valueOf(roomInfo.getUid()));
        }
    }

    /**
     * Reloads time-limited gifts with a second argument of 1, compared with 0 at startup.
     */
    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void updateTimeLinessGift() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            CoreManager.getCore(IGiftCore.class).getTimelinessGift(roomInfo.getUid(), 1);
        }
    }

    /**
     * Action dialogs are handed to the child only once it is added; if it is not, they are
     * dropped.
     */
    @Override
    public void setActionDialogs(List<ActionDialogInfo> dialogs) {
        if (mainFragment != null && mainFragment.isAdded()) {
            mainFragment.showActionDialogs(dialogs);
        }
    }

    /**
     * Syncs the follow state for the current owner: 1 means following and 0 means not following,
     * and the button image changes to match.
     */
    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onIsLiked(boolean isPraise, long userId) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null && roomInfo.getUid() == userId) {
            AvRoomDataManager.get().isAttentionRoomMaster = isPraise;

            if (isPraise) {
                mainFragment.setAttention(1L);
                headerView.getTvRoomMasterAttention().setImageResource(R.drawable.bg_room_owner_attention_selected);
            } else {
                mainFragment.setAttention(0L);
                headerView.getTvRoomMasterAttention().setImageResource(R.drawable.bg_room_owner_attention_select);
            }
            // When the viewer is the owner, the child gets 2 and the follow button is hidden,
            // overriding the value set just above.
            if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == userId) {
                mainFragment.setAttention(2L);
                headerView.getTvRoomMasterAttention().setVisibility(View.GONE);
            } else {
                // A viewer who does not follow the owner triggers the reminder message once; later
                // "not followed" reports are skipped.
                if (!isPraise && !attentionReminded) {
                    IMNetEaseManager.get().sendAttentionRoomMasterRemindMsg();
                    attentionReminded = true;
                }
            }
        }

    }
}
