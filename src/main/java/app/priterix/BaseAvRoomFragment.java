/*
 * An abstract base fragment for live audio and video rooms. It turns room state into seat menus,
 * the bottom control bar, entry banners, red packet dialogs and gift text, and it leaves the
 * drawing to subclasses through empty public hooks. initiate subscribes to the room event stream,
 * and onChatRoomEvent then splits each event between its own handling, the hooks and an optional
 * RoomEventListener. Seat taps go through buildMicMenuItems to numeric codes, which a popup hands
 * back to handleMicMenuClick. Several fields carry state between callbacks: isAnimating and the
 * data manager's come-info queue drive the entry banner chain, and the two screen URLs collect two
 * image uploads before one image message is sent.
 */
package app.priterix;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.PopupWindowCompat;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.BoxGiftInfo;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomCpUpMicInfo;
import com.pelridor.xchat_core.bean.RoomMemberComeInfo;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.gift.PennieInfo;
import com.pelridor.xchat_core.home.CoreClientTransmitInfo;
import com.pelridor.xchat_core.im.avroom.IAVRoomCore;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.im.custom.bean.BecomeRoomCpAttachment;
import com.pelridor.xchat_core.im.custom.bean.GiftBoxTargetAttachment;
import com.pelridor.xchat_core.im.room.IIMRoomCoreClient;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.room.bean.HongBaoInfo;
import com.pelridor.xchat_core.room.bean.RoomFunctionBean;
import com.pelridor.xchat_core.room.bean.RoomFunctionEnum;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.TrickyGiftAttachment;
import com.pelridor.xchat_core.room.bean.VideoInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_core.room.face.IFaceCoreClient;
import com.pelridor.xchat_core.room.presenter.AvRoomPresenter2;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.pelridor.xchat_core.room.view.IAvRoomView2;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.im.IMProCallBack;
import com.pelridor.xchat_framework.im.IMReportBean;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.pelridor.xchat_framework.util.util.StringParser;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.room.AVRoomActivity2;
import com.lorlarel.xbd.ui.room.audio.activity.MusicListActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.RoomInviteActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.RoomManagerListActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.RoomSettingActivity;
import com.lorlarel.xbd.ui.room.avroom.widget.RoomBottomView;
import com.lorlarel.xbd.ui.room.avroom.widget.RoominputEditTextView;
import com.lorlarel.xbd.ui.room.avroom.widget.dialog.RoomFunctionDialog;
import com.lorlarel.xbd.ui.room.customview.MicRecyclerView;
import com.lorlarel.xbd.ui.room.gift.GiftDialog;
import com.lorlarel.xbd.ui.room.gift.GiftHelper;
import com.lorlarel.xbd.ui.room.widget.dialog.FunctionSettingsPopupWindow;
import com.lorlarel.xbd.ui.room.widget.dialog.GiftRecordDialog;
import com.lorlarel.xbd.ui.room.widget.dialog.RedPacketDialog;
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog;
import com.lorlarel.xbd.utils.image.ImageCompressor;

import app.util.ListUtils;
import dialog.PennieHeavenDialog;
import app.room.helper.AvRoomView2Helper;
import app.common.ImageUtils;
import app.logging.AppLog;
import menu.MenuItem;
import app.room.MicMenuItemFactory;
import app.mvp.RequiresPresenter;
import app.room.dialog.RoomLockDialog;
import app.room.dialog.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The presenter named here is what getPresenter returns. Many paths call it without a null check,
 * so they rely on it being attached once initiate has run.
 */
@RequiresPresenter(AvRoomPresenter2.class)
public abstract class BaseAvRoomFragment extends BaseMvpFragment<IAvRoomView2, AvRoomPresenter2> implements IAvRoomView2 {

    /**
     * Maps a member account to the wall-clock millisecond time of the last pat this client sent to
     * it. onMicPatClick uses it for a per-account ten second throttle. Entries are added or
     * overwritten but not removed here.
     */
    private Map<String, Long> lastBeatTimes = new HashMap<>();
    /**
     * The current red packet grab state. checkHongBaoInfo sets it from the room's red flag and
     * event code 1005 sets it from the red state, and each time it is then passed to
     * updateRedPacketButton.
     */
    private boolean qiangHongbao;

    /**
     * Holds the URL returned for the original image upload. imagePutScreenSuccess sends the image
     * message only once this and secondScreenUrl are both non-empty, and clearPendingImages then
     * resets both.
     */
    private String firstScreenUrl;
    /**
     * Holds the URL returned for the compressed image upload, which onUploadPhoto matches by the
     * second upload tag.
     */
    private String secondScreenUrl;

    /**
     * Receives only the events that fall through to the default branch of onChatRoomEvent, after
     * onOtherRoomEvent has seen them. setRoomEventListener replaces it, and it may stay null.
     */
    private RoomEventListener roomEventListener;

    /**
     * Set only when a lock is requested for a room that has no password yet. A new instance
     * replaces the old one on each such request.
     */
    private RoomLockDialog passwordDialog;

    // 通知弹窗
    private PennieHeavenDialog pennieDialog;


    /**
     * Hook that receives the coloured "sender gives receiver gift xN" text built by onGiftGiveMsg.
     * Here it does nothing, so gift lines appear only if a subclass shows them.
     */
    public void showGiftMessage(SpannableStringBuilder spannableString){}

    /**
     * Handles the choices in the bottom bar's function dialog, and bindBottomViews attaches it.
     * Each branch compares functionBean's type with one RoomFunctionEnum value, so a type with no
     * branch does nothing.
     */
    private RoomFunctionDialog.OnFunctionSelectedListener roomFunctionListener = new
            RoomFunctionDialog.OnFunctionSelectedListener() {
                @Override
                public void onFunctionSelected(RoomFunctionBean functionBean) {
                    // The cast assumes the host activity is AVRoomActivity2. Any other host would
                    // throw ClassCastException here.
                    if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_QUIT) {
                        if (getActivity() != null) {
                            ((AVRoomActivity2) getActivity()).exitRoom2();
                        }
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_SETTING) {//房间设置
                        // Falls back to 2 when no current room is known, so RoomSettingActivity
                        // always receives a value.
                        int isPermitRoom=2;
                        if ( AvRoomDataManager.get().mCurrentRoomInfo != null){
                            isPermitRoom =AvRoomDataManager.get().mCurrentRoomInfo.getIsPermitRoom();
                        }
                        RoomSettingActivity.start(getContext(),isPermitRoom);
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_REPORT) {
                        //房间举报，不做处理
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_PUBLIC_CLOSE) {
                        //房间公屏是否开启
                        IAuthCore authCore = CoreManager.getCore(IAuthCore.class);
                        // Without the auth core there is no ticket or uid to send, so the choice
                        // is ignored with no feedback.
                        if (authCore == null) {
                            return;
                        }
                        String ticket = authCore.getTicket();
                        long currentUid = authCore.getCurrentUid();
                        // The filter value is 1 for the close choice and 0 for the open choice, in
                        // the next branch. The owner flag comes from the current user's role in
                        // the data manager.
                        CoreManager.getCore(IAVRoomCore.class).changeRoomMsgFilter(AvRoomDataManager.get().isRoomOwner(), 1, ticket, currentUid);
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_PUBLIC_OPEN) {
                        //房间公屏是否开启
                        IAuthCore authCore = CoreManager.getCore(IAuthCore.class);
                        if (authCore == null) {
                            return;
                        }
                        String ticket = authCore.getTicket();
                        long currentUid = authCore.getCurrentUid();
                        CoreManager.getCore(IAVRoomCore.class).changeRoomMsgFilter(AvRoomDataManager.get().isRoomOwner(), 0, ticket, currentUid);
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_VEHICLE_CLOSE) {
                        //入场座驾设置
                        if (getPresenter() != null) {
                            // Each setting toggle sends a one-entry map. The first argument of
                            // updateRoomSetting is 1 for this entry-vehicle pair, 2 for gift
                            // effects, 4 for animation and 5 for the float banner. In these four
                            // pairs the CLOSE choice sends "1" and the OPEN choice sends "0".
                            HashMap<String, String> members = new HashMap<>();
                            members.put("giftCardSwitch", "1");
                            getPresenter().updateRoomSetting(1, members);
                        }
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_VEHICLE_OPEN) {
                        //入场座驾设置
                        if (getPresenter() != null) {
                            HashMap<String, String> members = new HashMap<>();
                            members.put("giftCardSwitch", "0");
                            getPresenter().updateRoomSetting(1, members);
                        }
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_GIFT_CLOSE) {
                        //关闭全部礼物特效
                        if (getPresenter() != null) {
                            HashMap<String, String> members = new HashMap<>();
                            members.put("giftEffectSwitch", "1");
                            getPresenter().updateRoomSetting(2, members);
                        }
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_GIFT_OPEN) {
                        //打开全部礼物特效
                        if (getPresenter() != null) {
                            HashMap<String, String> members = new HashMap<>();
                            members.put("giftEffectSwitch", "0");
                            getPresenter().updateRoomSetting(2, members);
                        }
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_GIFT_EFFECT_CLOSE) {
                        //房间动画关
                        if (getPresenter() != null) {
                            HashMap<String, String> members = new HashMap<>();
                            members.put("animationSwitch", "1");
                            getPresenter().updateRoomSetting(4, members);
                        }
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_GIFT_EFFECT_OPEN) {
                        //房间动画开
                        if (getPresenter() != null) {
                            HashMap<String, String> members = new HashMap<>();
                            members.put("animationSwitch", "0");
                            getPresenter().updateRoomSetting(4, members);
                        }
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_GIFT_BANNER_CLOSE) {
                        //房间跑马灯关
                        if (getPresenter() != null) {
                            // floatSwitch "0" matches the value that dealUserComeMsg and
                            // onBecomeRoomCp require before they show a banner, so the OPEN choice
                            // is the one that turns banners on.
                            HashMap<String, String> members = new HashMap<>();
                            members.put("floatSwitch", "1");
                            getPresenter().updateRoomSetting(5, members);
                        }
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_GIFT_BANNER_OPEN) {
                        //房间跑马灯开
                         if (getPresenter() != null) {
                            HashMap<String, String> members = new HashMap<>();
                            members.put("floatSwitch", "0");
                            getPresenter().updateRoomSetting(5, members);
                        }
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_ANMIN_MANAGER) {
                        //房间管理员列表
                        RoomManagerListActivity.start(getActivity());
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_MIMA_OPEN_PRE) {
                        //房间上锁
                        if (!TextUtils.isEmpty(AvRoomDataManager.get().mCurrentRoomInfo.roomPwd)) {
                            if (getPresenter() != null) {
                                getPresenter().upPassword("");
                            }
                        } else {
                            passwordDialog = RoomLockDialog.newInstance();
                            passwordDialog.show(getChildFragmentManager(), passwordDialog.getTag());
                        }

                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_MIMA_SET_PRE) {
                        //房间密码设置
                        if (!TextUtils.isEmpty(AvRoomDataManager.get().mCurrentRoomInfo.roomPwd)) {
                            if (getPresenter() != null) {
                                getPresenter().upPassword("");
                            }
                        } else {
                            passwordDialog = RoomLockDialog.newInstance();
                            passwordDialog.show(getChildFragmentManager(), passwordDialog.getTag());
                        }
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_MIMA_LIWUJILU) {
                        //房间礼物记录
                        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                            // The record dialog is keyed by the room owner's uid (getUid), not by
                            // the room id.
                            GiftRecordDialog giftRecordDialog = new GiftRecordDialog
                                    (getActivity());
                            giftRecordDialog.setRoomId(AvRoomDataManager.get().mCurrentRoomInfo
                                    .getUid());
                            giftRecordDialog.show();
                        }
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_UNDERCOVER_CLOSE) {
                        //卧底游戏开关
                        if (getPresenter() != null) {
                            // The undercover pair uses group 3 and the values opposite to the
                            // other switches: CLOSE sends "0" and OPEN sends "1".
                            HashMap<String, String> members = new HashMap<>();
                            members.put("undercoverSwitch", "0");
                            getPresenter().updateRoomSetting(3, members);
                        }
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_UNDERCOVER_OPEN) {
                        //卧底游戏开关
                        if (getPresenter() != null) {
                            HashMap<String, String> members = new HashMap<>();
                            members.put("undercoverSwitch", "1");
                            getPresenter().updateRoomSetting(3, members);
                        }
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_EARRETURN_OPEN) {
                        //耳返开关
                        RtcEngineManager.get().setEnableInEarMonitoring(false);
                        PreferenceUtils.put(getContext(), "ear_return_switch", 0);
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_EARRETURN_CLOSE) {
                        //耳返开关
                        RtcEngineManager.get().setEnableInEarMonitoring(true);
                        PreferenceUtils.put(getContext(), "ear_return_switch", 1);
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_SHARE) {
                        //点击分享
                        shareRoom();
                    } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_MUSIC) {
                        //房间音乐
                        if (AvRoomDataManager.get() != null) {
                            long roomOwnerUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
                            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(roomOwnerUid);
                            String ownerAvatar = "";
                            if (userInfo != null) {
                                ownerAvatar = userInfo.getAvatar();
                            }
                            MusicListActivity.start(getContext(), ownerAvatar);
                        }

                    }
                }
            };

    /**
     * Handles the result of RoomInviteActivity. Request code 200 with result 100 carries the
     * invited account and the seat to invite to.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //邀请上麦结果
        if (requestCode == 200 && resultCode == 100 && data != null && data.getExtras() != null) {
            String account = data.getExtras().getString("account");
            if (TextUtils.isEmpty(account)) return;
            // Integer.MIN_VALUE marks a missing position, so the invite is sent only when both the
            // account and the seat came back.
            int position = data.getExtras().getInt("position", Integer.MIN_VALUE);
            if (position == Integer.MIN_VALUE) return;
            // The account is parsed with StringParser.parseLong before the presenter sends the
            // invite for that seat.
            getPresenter().inviteMicroPhone(StringParser.parseLong(account), position);
        }
    }

    @Override
    public void initiate() {
        super.initiate();
        // The subscription has to exist before any room event arrives, because onChatRoomEvent is
        // the only path that reacts to room entry, reconnects and member counts.
        subscribeRoomEvents();
        AvRoomDataManager.get();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshMicView(MicRecyclerView micDeckList) {
        if (micDeckList != null) {
            micDeckList.refreshMics();
        }
    }

    public void refreshBottomView(RoomBottomView roomBottomView) {
        // With no current room the audio icon is left as it is.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        roomBottomView.refreshAudioIcon();
    }

    /**
     * Hook for drawing the red packet button. It receives true when the packet can be grabbed, as
     * decided by checkHongBaoInfo or by event code 1005.
     */
    public void updateRedPacketButton(boolean qiangHongbao) {}

    /**
     * Hook called with the room info on ROOM_INFO_UPDATE events and from onStart. The argument may
     * be null when an update event carries no room.
     */
    public void onRoomInfoChanged(RoomInfo mCurrentRoomInfo) {}

    /**
     * Hook called by updateOnlineNum only after a positive count has been stored on the current
     * room.
     */
    public void onRoomOnlineNumberSuccess(int onlineNum) {}

    /**
     * 处理聊天室事件
     *
     * @param event
     */
    private void onChatRoomEvent(RoomEvent event) throws Throwable {
        // Codes with a case here are handled only here. Every other code goes to onOtherRoomEvent
        // and then to the listener, so a subclass sees ROOM_INFO_UPDATE only through
        // onRoomInfoChanged.
        if (event == null) {
            return;
        }
        switch (event.getEvent()) {
            case RoomEvent.ENTER_ROOM:
            // ENTER_ROOM and IM_RECONNECT share one path, logged as room entry or IM reconnect. It
            // syncs the seat and role, runs the subclass refresh, sends the rules message, then
            // updates the online count.
            case RoomEvent.IM_RECONNECT:
                AppLog.debug("房间基类日志-->BaseAVRoomFragment","进房或IM重连");
                // autoUpMic runs first, so when onJoinRoomRefresh runs the RTC role and mute state
                // already follow the seat queue, if the queue map exists.
                autoUpMic();
                onJoinRoomRefresh();
                IMNetEaseManager.get().sendRoomRulesMessage();
                updateOnlineNum(event);
                break;
            case RoomEvent.INVITE_UP_MIC:
                showPassivityUpMicHint();
                break;
            case RoomEvent.ROOM_INFO_UPDATE:
                AppLog.debug("房间信息变动", "视频房接到通知");
                // ROOM_INFO_UPDATE reaches subclasses only through onRoomInfoChanged. The online
                // count is then updated from the same event's message, if it has one.
                RoomInfo roomInfo = event.getRoomInfo();
                onRoomInfoChanged(roomInfo);
                updateOnlineNum(event);
                break;
            case RoomEvent.ROOM_MANAGER_ADD:
            case RoomEvent.ROOM_MANAGER_REMOVE:
                // The toast appears only when isOwner accepts the event account;
                // adding and removing a manager choose different texts.
                if (AvRoomDataManager.get().isOwner(event.getAccount())) {
                    if (event.getEvent() == RoomEvent.ROOM_MANAGER_ADD) {
                        toast(R.string.set_room_manager);
                    } else if (event.getEvent() == RoomEvent.ROOM_MANAGER_REMOVE) {
                        toast(R.string.remove_room_manager);
                    }
                }
                break;
            case RoomEvent.ROOM_EXIT:
                AppLog.debug("房间基类日志-->BaseAVRoomFragment","退出房间");
                break;
            case RoomEvent.RECORD_DEVICE_ERROR:
                toast("当前麦克风可能被占用，请检查设备是否可用");
                break;
            case RoomEvent.ROOM_MEMBER_IN:
            case RoomEvent.ROOM_MEMBER_EXIT:
                AppLog.info("房间基类日志-->BaseAVRoomFragment","进出房时，处理房间信息的变化(在线人数变动)");
                // Here the method returns rather than breaks. Nothing follows the switch, so the
                // effect is the same: the count is not updated while no room is loaded.
                if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
                    return;
                }
                updateOnlineNum(event);
                break;
            case RoomEvent.ROOM_RECONNECT:
                //断网重连了
                AppLog.debug("房间基类日志-->BaseAVRoomFragment","断网重连");
                // After a network reconnect the presenter reloads the seat state from the queue
                // info carried in the event. getPresenter is not null-checked on this path.
                getPresenter().getRoomMicInfo(event.roomQueueInfo);
                break;
            case RoomEvent.SOCKET_IM_RECONNECT_ERROR:
                // On this reconnect failure the user is told, and exitRoom3 both exits through the
                // presenter and releases the data manager. Nothing happens while no presenter is
                // attached.
                if (getPresenter() != null) {
                    toast(this.getResources().getString(R.string.current_network_exception));
                    exitRoom3();
                }
                break;
            case 1001:
                // Event code 1001 forwards a tricky gift attachment to the onTrickyGift hook, and
                // only when the event carries one.
                if (event.getTrickyGiftAttachment() != null) {
                    onTrickyGift(event.getTrickyGiftAttachment());
                }
                break;
            case 1005:
                // Only positive red states are applied: 1 gives false and any other positive value
                // gives true. For example, state 2 makes the button grabbable, while 0 or a
                // negative state leaves both the flag and the button unchanged.
                if (event.getRedState() > 0) {
                    qiangHongbao = event.getRedState() != 1;
                    AppLog.debug("红包状态更新 isQiangHongbao = " + qiangHongbao);
                    updateRedPacketButton(qiangHongbao);
                }
                break;
            default:
                // Every code without a case here goes first to the subclass hook and then to the
                // listener. The field is copied to a local so that a listener replaced between the
                // null check and the call cannot cause a null dereference.
                onOtherRoomEvent(event);
                RoomEventListener roomEventListener = this.roomEventListener;
                if (roomEventListener != null) {
                    roomEventListener.onRoomEvent(event);
                }
                break;
        }
    }

    /**
     * Hook for room event codes this class does not handle itself. It is called before the
     * RoomEventListener sees the same event.
     */
    public void onOtherRoomEvent(RoomEvent event) {}

    /**
     * Applies the online member count carried in an event's chat room message. Messages older than
     * the last applied one are ignored. For example, with a stored timestamp of 1000, a message
     * stamped 999 is dropped, while one stamped 1000 or later is applied and its stamp is stored.
     */
    private void updateOnlineNum(RoomEvent event) {
        if (event.getChatRoomMessage() == null) {
            return;
        }
        if (event.getChatRoomMessage().getImChatRoomMember() == null) {
            return;
        }
        if (event.getChatRoomMessage().getImChatRoomMember().getTimestamp() < AvRoomDataManager.get().getTimestamp()) {
            return;
        }
        // The timestamp is stored before the count is checked. A newer message with a zero count
        // still advances it, even though the count itself is ignored.
        AvRoomDataManager.get().setTimestamp(event.getChatRoomMessage().getImChatRoomMember().getTimestamp());
        int onlineNum = event.getChatRoomMessage().getImChatRoomMember().getOnline_num();
        AppLog.debug("在线人数", "onlineNum = " + onlineNum);
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            // Counts of zero or less are never written, so the room keeps its last positive count
            // and the hook is not called.
            if (onlineNum > 0) {
                AvRoomDataManager.get().mCurrentRoomInfo.setOnlineNum(onlineNum);
                onRoomOnlineNumberSuccess(onlineNum);
            }
        }
    }

    private void vibrate() {
        // Vibrates for 100 ms. onMicPatClick uses it as feedback when a pat is throttled.
        Vibrator vib = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(100);
    }

    // 图片压缩回调
    private void onImagesCompressed(File originFile, File validFile, Throwable throwable) throws Throwable {
        // The progress dialog from roomSendImg is closed before the uploads start, and
        // imagePutScreenSuccess closes the dialog again after sending.
        getDialogManager().dismissDialog();
        if (throwable != null || validFile == null) {
            toast("图片压缩失败，无法发送");
            return;
        }
        // Both the original and the compressed file are uploaded. Their tag strings are the only
        // link to the results, because onUploadPhoto tells firstScreenUrl from secondScreenUrl by
        // these exact strings.
        CoreManager.getCore(IFileCore.class).uploadImgPublicScreenAws(originFile.getPath(), "房间基类日志-->BaseAVRoomFragmentcompressFile");
        CoreManager.getCore(IFileCore.class).uploadImgPublicScreenAws(validFile.getPath(), "房间基类日志-->BaseAVRoomFragmentcompressFile2");
    }

    // 根据角色、麦位状态计算麦位菜单项
    // 菜单项：0资料 1抱下麦 2闭麦 3开麦 4锁麦 5解锁 6下麦 7邀请上麦 8上麦 9更多设置
    private List<Integer> buildMicMenuItems(RoomQueueInfo roomQueueInfo, int micPosition) {
        // micPosition is the 1-based seat shown in the view, while presenter seat indexes are
        // micPosition - 1. For example, an owner tapping an occupied seat with the mic open and
        // unlocked gets [0, 1, 2, 4, 9].
        List<Integer> menus = new ArrayList<>();
        boolean isRoomOwner = AvRoomDataManager.get().isRoomOwner();
        boolean isRoomAdmin = AvRoomDataManager.get().isRoomAdmin();
        boolean isEmptyMic = roomQueueInfo.mChatRoomMember == null;
        // Mic state 0 counts as open, so the menu offers close (2). Any other state offers open
        // (3).
        boolean isMicOpen = roomQueueInfo.mRoomMicInfo.getMicState() == 0;
        boolean isMicLocked = roomQueueInfo.mRoomMicInfo.isMicLock();
        if (isRoomOwner) {
            if (isEmptyMic) {
                menus.add(7);
                menus.add(isMicOpen ? 2 : 3);
                menus.add(isMicLocked ? 5 : 4);
            } else {
                menus.add(0);
                menus.add(1);
                menus.add(isMicOpen ? 2 : 3);
                menus.add(isMicLocked ? 5 : 4);
                menus.add(9);
            }
        } else if (isRoomAdmin) {
            if (isEmptyMic) {
                menus.add(7);
                menus.add(8);
                menus.add(isMicOpen ? 2 : 3);
                menus.add(isMicLocked ? 5 : 4);
            } else {
                menus.add(0);
                menus.add(1);
                menus.add(isMicOpen ? 2 : 3);
                menus.add(isMicLocked ? 5 : 4);
                menus.add(9);
            }
        } else {
            // Ordinary members get no menu for an empty seat. An unlocked seat is taken at once
            // and a locked one shows a toast, so the list returned is empty and onMicClick opens
            // no popup.
            if (isEmptyMic) {
                if (!isMicLocked) {
                    String uid = String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                    getPresenter().upMicPhone(micPosition - 1, uid, true);
                } else {
                    toast("麦位已锁");
                }
            } else {
                long myUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
                // Long.parseLong throws NumberFormatException if the seat's account is not
                // numeric.
                long targetUid = Long.parseLong(roomQueueInfo.mChatRoomMember.getAccount());
                if (myUid == targetUid) {
                    menus.add(0);
                    menus.add(6);
                } else {
                    // Tapping another member's occupied seat opens their profile directly, and the
                    // empty list means no popup follows.
                    new UserProfileDialog(mContext, targetUid).show();
                }
            }
        }
        return menus;
    }

    private void showPassivityUpMicHint() {
        // One-shot hint: it shows only while the flag is true and clears the flag at once. It is
        // called for INVITE_UP_MIC and on resume.
        if ((Boolean) PreferenceUtils.get(getActivity(), "show_passivity_up_mic_hint", false)) {
            ((BaseMvpActivity) getActivity()).getDialogManager().showOkDialog(getString(R.string.tip_tips), getString(R.string.embrace_on_mic), true, null);
            PreferenceUtils.put(getActivity(), "show_passivity_up_mic_hint", false);
        }
    }

    // 构建麦位头像点击弹窗的可用菜单项列表
    private SparseArray<MenuItem> getAvatarButtonItemList(final int micPosition, IMChatRoomMember member, RoomInfo roomInfo) {
        // The returned keys 0 to 10 are the positions onUserClickInfo uses to pick items. The two
        // open and close mic items capture micPosition, so they act on the seat the tapped user
        // held when the menu was built.
        if (member == null || roomInfo == null) {
            return null;
        }
        SparseArray<MenuItem> itemList = new SparseArray<>(11);
        MenuItem gift = MicMenuItemFactory.createGiftItem(getContext(), member, giftListener);
        MenuItem closeMic = MicMenuItemFactory.createCloseMicItem(micPosition, new MenuItem.ClickListener() {
            @Override
            public void onClick() {
                getPresenter().closeMicroPhone(micPosition);
            }
        });
        MenuItem information = MicMenuItemFactory.createInformationItem(member.getAccount());
        MenuItem chat = MicMenuItemFactory.createChatItem(mContext, member.getAccount(), member.getNick());
        MenuItem profile = MicMenuItemFactory.createProfileItem(getContext(), member.getAccount());
        MenuItem divider = MicMenuItemFactory.createDividerItem();
        MenuItem openMic = MicMenuItemFactory.createOpenMicItem(micPosition, new MenuItem.ClickListener() {
            @Override
            public void onClick() {
                getPresenter().openMicroPhone(micPosition);
            }
        });
        // Both admin items are always built, and the caller picks add (key 7) or remove (key 8) by
        // whether the target is already an admin.
        MenuItem addRoomAdmin = MicMenuItemFactory.createRoomAdminItem(String.valueOf(roomInfo.getRoomId()), member.getAccount(),
                true);
        MenuItem removeRoomAdmin = MicMenuItemFactory.createRoomAdminItem(String.valueOf(roomInfo.getRoomId()), member.getAccount(),
                false);
        MenuItem blackList = MicMenuItemFactory.createBlackListItem(getContext(), member.getAccount(), member.getNick());
        MenuItem boxGift = MicMenuItemFactory.createBoxGiftItem(getContext(), member, true, giftListener);
        itemList.put(0, gift);
        itemList.put(1, closeMic);
        itemList.put(2, information);
        itemList.put(3, chat);
        itemList.put(4, profile);
        itemList.put(5, divider);
        itemList.put(6, openMic);
        itemList.put(7, addRoomAdmin);
        itemList.put(8, removeRoomAdmin);
        itemList.put(9, blackList);
        itemList.put(10, boxGift);
        return itemList;
    }

    /**
     * 根据用户角色和静音状态更新麦克风按钮
     */
    public void updateMicButton(RoomBottomView roomBottomView) {
        // setMicOn gets true for no room, for the audience role and for a muted broadcaster. It
        // gets false only for an unmuted broadcaster. The button is enabled only when the role is
        // broadcaster.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            roomBottomView.setMicBtnEnable(false);
            roomBottomView.setMicOn(true);
            AppLog.debug("房间日志 ---> IM", "麦克风图标3 其他 闭麦");
            AppLog.error("房间日志 ---> IM", "更新底部控制器-麦克风ui-->房间信息为空");
            return;
        }
        if (RtcEngineManager.get().isAudienceRole()) {
            roomBottomView.setMicBtnEnable(false);
            roomBottomView.setMicOn(true);
            AppLog.debug("房间日志 ---> IM", "麦克风图标3 观众");
        } else {
            if (RtcEngineManager.get().isMute()) {
                roomBottomView.setMicBtnEnable(true);
                roomBottomView.setMicOn(true);
                AppLog.debug("房间日志 ---> IM", "麦克风图标3 主播  闭麦");
            } else {
                roomBottomView.setMicBtnEnable(true);
                roomBottomView.setMicOn(false);
                AppLog.debug("房间日志 ---> IM", "麦克风图标3 主播  开麦");
            }
        }

    }


    // 弹出麦位头像操作菜单弹窗
    private void showMicAvatarClickDialog(List<MenuItem> menuItems) {
        // An empty list shows nothing, so callers can pass a list that no rule added items to.
        if (ListUtils.isEmpty(menuItems)) {
            return;
        }
        getDialogManager().showMenuDialog(menuItems, getString(R.string.cancel));
    }

    // 根据麦位菜单点击返回类型处理不同业务逻辑
    private void handleMicMenuClick(final FunctionSettingsPopupWindow popupWindow) {
        // The listener is installed each time onMicClick shows the popup. The type received is one
        // of the codes built by buildMicMenuItems and follows its numbering.
        popupWindow.setListener(new FunctionSettingsPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int type, int mic, String account, String nick) {
                switch (type) {
                    case 0:
                        new UserProfileDialog(mContext, StringParser.parseLong(account)).show();
                        break;
                    case 1:
                        // 将麦上用户抱下麦
                        if (AvRoomDataManager.get().isOnMic(StringParser.parseLong(account))) {
                            int downPosition = AvRoomDataManager.get().getMicPosition(StringParser.parseLong(account));
                            IMNetEaseManager.get().downMicroPhoneBySdk(downPosition, null);
                            RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                            if (currentRoomInfo != null) {
                                IMNetEaseManager.get().kickMicroPhoneBySdk(StringParser.parseLong(account), currentRoomInfo.getRoomId());
                            }
                        }
                        break;
                    case 2:
                        getPresenter().closeMicroPhone(mic);
                        break;
                    case 3:
                        getPresenter().openMicroPhone(mic);
                        break;
                    case 4:
                        // 锁麦并将麦上用户抱下麦
                        getPresenter().lockMicroPhone(mic, CoreManager.getCore(IAuthCore.class).getCurrentUid());
                        IMNetEaseManager.get().downMicroPhoneBySdk(mic, null);
                        break;
                    case 5:
                        getPresenter().unLockMicroPhone(mic);
                        break;
                    case 6:
                        // Leaving one's own seat looks up the seat by the current uid, so the mic
                        // value passed to the listener is not used here.
                        IMNetEaseManager.get().downMicroPhoneBySdk(AvRoomDataManager.get().getMicPosition(CoreManager.getCore(IAuthCore.class)
                                .getCurrentUid()), null);
                        break;
                    case 7:
                        RoomInviteActivity.start(getActivity(), mic);
                        break;
                    case 8:
                        // Taking an empty seat as admin passes false as the third argument, while
                        // buildMicMenuItems passes true for an ordinary member's direct take.
                        getPresenter().upMicPhone(mic, String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()), false);
                        break;
                    case 9:
                        // The "more" submenu adds one admin item only when the current user owns
                        // the room: remove for a current admin, add otherwise. Blacklist and chat
                        // items follow for every caller, and the result goes to
                        // showMicAvatarClickDialog.
                        boolean isAdminTarget = AvRoomDataManager.get().isRoomAdmin(account);
                        AppLog.debug("房间基类日志-->BaseAVRoomFragment", "更多设置 isTargetRoomAdmin = " + isAdminTarget + ",account = " + account);
                        boolean isOwnerSelf = AvRoomDataManager.get().isRoomOwner();
                        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                        List<MenuItem> menuItems = new ArrayList<>();
                        if (roomInfo != null && isOwnerSelf) {
                            MenuItem addAdmin = MicMenuItemFactory.createRoomAdminItem(String.valueOf(roomInfo.getRoomId()), account,
                                    true);
                            MenuItem removeAdmin = MicMenuItemFactory.createRoomAdminItem(String.valueOf(roomInfo.getRoomId()), account,
                                    false);
                            menuItems.add(isAdminTarget ? removeAdmin : addAdmin);
                        }
                        menuItems.add(MicMenuItemFactory.createBlackListItem(mContext, account, nick));
                        menuItems.add(MicMenuItemFactory.createChatItem(mContext, account, nick));
                        showMicAvatarClickDialog(menuItems);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 根据自己是否在麦上同步角色，房主不在麦上时自动上麦
     */
    private void autoUpMic() {
        String myUid = String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        AppLog.debug("房间基类日志-->BaseAVRoomFragment", "自动上麦1");
        // With no seat queue loaded yet, neither the role nor auto-seating can be decided, so the
        // method does nothing.
        if (AvRoomDataManager.get().mMicQueueMemberMap == null) return;
        AppLog.debug("房间基类日志-->BaseAVRoomFragment", "自动上麦2");
        boolean isOnMic = false;
        RoomMicInfo mRoomMicInfo = null;
        // 轮询麦位，看看自己是否在麦上
        for (int i = 0; i < AvRoomDataManager.get().mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo queueInfo = AvRoomDataManager.get().mMicQueueMemberMap.valueAt(i);
            // Empty seats and entries without a member are skipped. If the account appears on more
            // than one seat, the last match decides mRoomMicInfo.
            if (queueInfo == null || queueInfo.mChatRoomMember == null) continue;
            boolean isCurrentUser = Objects.equals(queueInfo.mChatRoomMember.getAccount(), myUid);
            if (isCurrentUser) {
                isOnMic = true;
                mRoomMicInfo = queueInfo.mRoomMicInfo;
            }
        }
        if (isOnMic) {
            AppLog.debug("房间基类日志-->BaseAVRoomFragment", "自动上麦3");
            // A seat muted by the room makes the user an audience member. An unmuted seat makes
            // them a broadcaster, and while mIsNeedOpenMic is false the local mic is muted once
            // and the flag is set true, so later calls do not mute again.
            boolean isMicMute = mRoomMicInfo.isMicMute();
            if (!isMicMute) {
                RtcEngineManager.get().setRoleBroadcaster();
                if (!AvRoomDataManager.get().mIsNeedOpenMic) {
                    AppLog.debug("房间基类日志-->BaseAVRoomFragment", "自动上麦后闭麦");
                    RtcEngineManager.get().setMute(true);
                    AvRoomDataManager.get().mIsNeedOpenMic = true;
                }
            } else {
                RtcEngineManager.get().setRoleAudience();
            }
        } else if (AvRoomDataManager.get().isRoomOwner(myUid)) {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) {
                return;
            }
            upMic(-1, roomInfo.getUid());
        }
    }

    public void bindBottomViews(final RoomBottomView roomBottomView, final RoominputEditTextView inputEditTextView) {
        // Function dialog choices from the bottom bar go to roomFunctionListener.
        roomBottomView.setOnFunctionClickListener(roomFunctionListener);

        roomBottomView.setOnClickIconListener(new RoomBottomView.OnClickIconListener() {
            @Override
            public void onIconClick(boolean isExpand) {
                // Tapping the bar's icon swaps the bar for the text input and opens the keyboard.
                // The bar is INVISIBLE rather than GONE, so it keeps its layout space.
                inputEditTextView.setVisibility(View.VISIBLE);
                inputEditTextView.showInputKeyboard();
                roomBottomView.setVisibility(View.INVISIBLE);
            }
        });

        inputEditTextView.setOnClickViewListener(new RoominputEditTextView.OnInputActionListener() {

            @Override
            public void onInputVisibilityChanged(boolean isShow) {
                // The input is hidden for either value of isShow. The bar returns only when the
                // room video is not full screen, so full-screen video keeps the controls hidden.
                inputEditTextView.setVisibility(View.GONE);
                inputEditTextView.clearInputFocus();
                if (AvRoomDataManager.get() != null && !AvRoomDataManager.get().isVideoFullScreen()) {
                    roomBottomView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSendText(String message) {
                if (getPresenter() != null) {
                    // Text goes out through the presenter, and it is dropped if none is attached.
                    getPresenter().sendMsgTxt(message);
                }
            }
        });
    }

    // 麦位点击事件
    public void onMicClick(int micPosition, View view) {
        // 房主的头像
        if (micPosition == 0) {
            // Seat 0 is the owner's avatar. It always opens the owner's profile and reads
            // mCurrentRoomInfo without a null check.
            long roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
            new UserProfileDialog(mContext, roomUid).show();
            return;
        }
        if (AvRoomDataManager.get() == null) return;
        AppLog.debug("房间日志 ---> IM", "麦位点击1");
        if (AvRoomDataManager.get().mMicQueueMemberMap == null) return;
        AppLog.debug("房间日志 ---> IM", "麦位点击2");
        // Guest seats are handled only when the queue holds at least 8 entries and the tapped
        // position is at most 8. Seat n then maps to queue index n - 1.
        if (AvRoomDataManager.get().mMicQueueMemberMap.size() < 8) return;
        AppLog.debug("房间日志 ---> IM", "麦位点击3");
        if (micPosition > 8) {
            return;
        }
        AppLog.debug("房间日志 ---> IM", "麦位点击4");
        int requestPosition = micPosition;
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(requestPosition - 1);
        if (roomQueueInfo == null) {
            return;
        }
        AppLog.debug("房间日志 ---> IM", "麦位点击5");
        if (roomQueueInfo.mRoomMicInfo == null) {
            return;
        }
        AppLog.debug("房间日志 ---> IM", "麦位点击6");
        List<Integer> menuItems = buildMicMenuItems(roomQueueInfo, micPosition);
        if (menuItems.size() > 0) {
            FunctionSettingsPopupWindow popupWindow = FunctionSettingsPopupWindow.getInstance(mContext);
            if (popupWindow.isShowing()) popupWindow.dismiss();
            if (view != null) {
                // Popup width is 45 dp per menu item. For example, 3 items at density 2 give 270
                // px, and under a 200 px seat view a middle seat gets offsetX -(270 - 200) / 2 =
                // -35, centring the popup.
                int width = DensityUtil.dp2px(mContext, 45) * menuItems.size();
                int popupOwnerWidth = view.getWidth();
                int visible;
                int offsetX;
                // Seats 0 and 1 align the popup to the view's left edge and seats 7 and 8 to its
                // right edge, so it does not run off the screen. Other seats centre it. When the
                // popup is no wider than the view, every case centres it.
                switch (micPosition) {
                    case 0:
                    case 1:
                        visible = 0;
                        if (width > popupOwnerWidth) {
                            offsetX = 0;
                        } else {
                            offsetX = (popupOwnerWidth - width) / 2;
                        }
                        break;
                    case 8:
                    case 7:
                        visible = 2;
                        if (width > popupOwnerWidth) {
                            offsetX = -(width - popupOwnerWidth);
                        } else {
                            offsetX = (popupOwnerWidth - width) / 2;
                        }
                        break;
                    default:
                        visible = 1;
                        if (width > popupOwnerWidth) {
                            offsetX = -(width - popupOwnerWidth) / 2;
                        } else {
                            offsetX = (popupOwnerWidth - width) / 2;
                        }
                        break;
                }
                // The popup is shown before its data is set. Its icon visibility, seat extra,
                // texts, items and listener are filled in on the already visible window.
                PopupWindowCompat.showAsDropDown(popupWindow, view, offsetX, 10, Gravity.START);
                popupWindow.setIconVisibility(visible);
                // The popup stores the 0-based queue index, not the 1-based seat that was tapped.
                popupWindow.setExtra(requestPosition - 1);
                if (roomQueueInfo.mChatRoomMember != null) {
                    popupWindow.setFirstText(roomQueueInfo.mChatRoomMember.getAccount());
                    popupWindow.setSecondText(roomQueueInfo.mChatRoomMember.getNick());
                }
                popupWindow.setData(menuItems);
                handleMicMenuClick(popupWindow);
            }
        }
    }

    private void upMic(int position, long roomUid) {
        // Seating needs a queue entry at that position. The owner's uid is passed as the account
        // to seat, with false as the third flag.
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        if (roomQueueInfo == null) {
            return;
        }
        // 如果当前是房主，执行房主上麦
        getPresenter().upMicPhone(position, "" + roomUid, false);
    }

    //查看房间红包信息
    private void checkHongBaoInfo() {
        // The room's red flag sets the grab state first. A red packet saved as JSON under
        // "RoomHongBaoInfo" is then looked up by its id and removed, so each saved packet is
        // queried only once.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            qiangHongbao = AvRoomDataManager.get().mCurrentRoomInfo.isRedFlag();
            AppLog.debug("房间基类日志-->BaseAVRoomFragment", "红包功能 isQiangHongbao = " + qiangHongbao);
            updateRedPacketButton(qiangHongbao);
            String jsondata = (String) PreferenceUtils.get(mContext, "RoomHongBaoInfo", "");
            HongBaoInfo hongBaoInfo = null;
            if (!StringUtils.isEmpty(jsondata)) {
                hongBaoInfo = new Gson().fromJson(jsondata, HongBaoInfo.class);
            }
            if (hongBaoInfo != null) {
                getPresenter().selectHongBaoInfo(AvRoomDataManager.get().mCurrentRoomInfo.getUid(), hongBaoInfo.getId());
                PreferenceUtils.remove(mContext, "RoomHongBaoInfo");
            }
        }
    }

    // 初始化房间事件订阅
    private void subscribeRoomEvents() {
        // Every room event runs through onChatRoomEvent, and this fragment is passed along with
        // the callback.
        IMNetEaseManager.get().subscribeChatRoomEventObservable(roomEvent -> onChatRoomEvent(roomEvent), this);
    }

    // 清空图片发送时的临时URL缓存
    private void clearPendingImages() {
        // Resets both upload URLs so that the next image send waits for two fresh uploads.
        firstScreenUrl = null;
        secondScreenUrl = null;
    }

    //送拍拍消息
    private void sendPatMessage(String toAccount, String toNick, String beat_text) {
        // Pats are sent only inside a known room. The sender nick falls back to an empty string
        // when the current user is not in the user cache.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            long myUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(myUid);
            String fromNick = "";
            if (userInfo != null)
                fromNick = userInfo.getNick();
            // The callback leaves both onError and onSuccessPro empty, so a failed pat gives the
            // user no feedback.
            IMNetEaseManager.get().sendPatMsg(beat_text, roomInfo.getRoomId(), getString(R.string.take_a_shot), myUid + "",
                    toAccount, fromNick, toNick, new IMProCallBack() {
                        @Override
                        public void onError(int code, String error) {

                        }

                        @Override
                        public void onSuccessPro(IMReportBean imReportBean) {

                        }
                    });
        }
    }

    @Override
    public void onResume() {
        // On resume any queued entry banner starts, any pending red packet is queried, and the
        // one-time hint appears if its flag is still set.
        super.onResume();
        dealUserComeMsg();
        checkHongBaoInfo();
        showPassivityUpMicHint();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getPresenter() != null) {
            // Asks for the tap switch, whose reply arrives in onRoomTapSwitch.
            getPresenter().getTapSwitch();
        }
        if (AvRoomDataManager.get() != null && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            onRoomInfoChanged(AvRoomDataManager.get().mCurrentRoomInfo);
            // Coming back from the minimized state also requests the 1011 message for the room.
            // The minimized flag is cleared right after, so this happens only on the first start
            // after minimizing.
            if (AvRoomDataManager.get().isMinimize()) {
                //最小化
                getPresenter().getIMMessageSend1011(AvRoomDataManager.get().getCurrentRoomInfo().getRoomId());
            }
        }
        AvRoomDataManager.get().setMinimize(false);
        // Refreshes the current user's info on every start, so cached values such as the nick used
        // by sendPatMessage stay current.
        CoreManager.getCore(IUserCore.class).requestUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    /**
     * True while an entry banner is on screen. startComeAnimation sets it and onAnimationEnd
     * clears it, and dealUserComeMsg leaves its queue alone while it is true.
     */
    private boolean isAnimating = false;

    /**
     * Hook told whether the tap switch value is 1.
     */
    public void onTapSwitchChanged(boolean able) {}

    @CoreClient(coreClientClass = IIMRoomCoreClient.class)
    public void OnGiftBoxChat(GiftBoxTargetAttachment attachment) {
        // A gift box event first announces the gift through onGiftGiveMsg with a count of 1. It
        // then injects the attachment into the message list as a local message on the
        // sendMessageReport route. getBoxGiftInfo is assumed non-null.
        if (attachment != null) {
            BoxGiftInfo boxGiftInfo = attachment.getBoxGiftInfo();
            CoreManager.callClient(IAVRoomCoreClient.class, "onGiftGiveMsg", boxGiftInfo.getSendNick(),
                    boxGiftInfo.getRecvNick(), boxGiftInfo.getGiftName(), 1);

            List<ChatRoomMessage> mChatRoomesageList = new ArrayList<>();
            ChatRoomMessage message = new ChatRoomMessage();
            message.setRoute("sendMessageReport");
            // The attachment's first and second values are set before it is wrapped in the message
            // that addMessagesImmediately adds.
            attachment.setFirst(73);
            attachment.setSecond(731);
            message.setAttachment(attachment);
            mChatRoomesageList.add(message);
            IMNetEaseManager.get().addMessagesImmediately(message);
        }
    }


    /**
     * Hook called by dealUserComeMsg for an entry that should show a banner. A subclass that shows
     * one is expected to start it through startComeAnimation, since only that method sets
     * isAnimating.
     */
    public void showMemberComeAnimation(RoomMemberComeInfo roomMemberComeInfo) {}

    /**
     * 进房横幅平移动画
     *
     * @param view
     */
    public void startComeAnimation(final View view) {
        // The flag is set before the animation starts, so a dealUserComeMsg call in the meantime
        // leaves the queue for the next round.
        isAnimating = true;
        // 进房动画初始化
        Animation animation = new TranslateAnimation(ScreenUtil.getDisplayWidth(), -getResources().getDimensionPixelOffset(R.dimen.layout_come_msg_width), 0,
                0);
        animation.setDuration(4000);
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // In the first 16% of the time, 640 ms, the banner covers 48% of the path, three
                // times the linear rate.
                if (input < 0.16f) {
                    return 3.0f * input;
                }
                // From 16% to 95% of the time, 3160 ms, it covers only 4.74% more, ending at
                // 0.5274. The banner almost stops near the middle, where it can be read.
                if (input < 0.95f) {
                    return 0.48f + 0.06f * (input - 0.16f);
                }
                // At input 1 this returns 0.5274 + 9.452 × 0.05 = 1.0. The banner therefore ends
                // at the end of its path, and then onAnimationEnd makes it
                // invisible.
                return 0.5274f + 9.452f * (input - 0.95f);
            }
        });
        animation.setAnimationListener(new
                                               Animation.AnimationListener() {
                                                   @Override
                                                   public void onAnimationStart(Animation animation) {
                                                       // The view becomes visible only when the slide
                                                       // starts, so it does not flash at its resting
                                                       // position first.
                                                       view.setVisibility(View.VISIBLE);
                                                   }

                                                   @Override
                                                   public void onAnimationEnd(Animation animation) {
                                                       // At the end the banner is hidden and the flag
                                                       // cleared. If more entries are queued, the next one
                                                       // is handled, which chains banners one after
                                                       // another.
                                                       view.setVisibility(View.INVISIBLE);
                                                       view.clearAnimation();
                                                       isAnimating = false;
                                                       if (AvRoomDataManager.get().getMemberComeSize
                                                               () > 0) {
                                                           dealUserComeMsg();
                                                       }
                                                   }

                                                   @Override
                                                   public void onAnimationRepeat(Animation animation) {

                                                   }
                                               });
        view.startAnimation(animation);
    }

    /**
     * 座驾，进场横幅等动画的加载
     */

    @CoreClient(coreClientClass = IAVRoomCoreClient.class)
    public void dealUserComeMsg() {
        AppLog.info("房间基类日志-->BaseAVRoomFragment", "进房消息,座驾动画，进房横幅等动画播放");
        if (isAnimating) {
            return;
        }
        AppLog.info("房间基类日志-->BaseAVRoomFragment", "进房消息,座驾动画，进房横幅等动画播放3");
        // Removing the first entry means each arrival is handled at most once, even if no banner
        // is shown for it.
        RoomMemberComeInfo roomMemberComeInfo = AvRoomDataManager.get().getAndRemoveFirstMemberComeInfo();
        if (roomMemberComeInfo == null) {
            return;
        }
        // A banner is requested only for entries with a non-empty cp_nick, while a room is loaded
        // and its float switch is 0.
        if (!StringUtils.isEmpty(roomMemberComeInfo.getCp_nick()) &&
                AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.getFloatSwitch() == 0) {
            showMemberComeAnimation(roomMemberComeInfo);
        }
        // 等级不小于0时回调进房
        if (roomMemberComeInfo.getExperLevel() >= 0) {
            AppLog.info("房间基类日志-->BaseAVRoomFragment", "进房消息,座驾动画，进房横幅等动画播放5");
            // onMemberCome receives every entry with a level of zero or above, whether or not a
            // banner was requested.
            onMemberCome(roomMemberComeInfo);
        }
    }

    /**
     * Hook for each entry taken from the come-info queue with a non-negative level.
     */
    public void onMemberCome(RoomMemberComeInfo roomMemberComeInfo) {

    }

    @CoreClient(coreClientClass = IAVRoomCoreClient.class)
    public void onBecomeRoomCp(ChatRoomMessage message) {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (AvRoomDataManager.get().mCurrentRoomInfo.getFloatSwitch() != 0) {
                return;
            }
            if (AvRoomDataManager.get().mCurrentRoomInfo.getType() == 5 && AvRoomDataManager.get().isVideoFullScreen()) {
                return;
            }
            AppLog.debug("cp上麦", "onBecomeRoomCp");
            if (message != null && message.getAttachment() != null) {
                BecomeRoomCpAttachment attachment = (BecomeRoomCpAttachment) message.getAttachment();
                RoomCpUpMicInfo cpUpMicInfo = new RoomCpUpMicInfo();
                cpUpMicInfo.setUid(attachment.getUid());
                cpUpMicInfo.setAvatar(attachment.getAvatar());
                cpUpMicInfo.setCoupleAvatar(attachment.getCoupleAvatar());
                cpUpMicInfo.setCoupleErbanNo(attachment.getCoupleErbanNo());
                cpUpMicInfo.setCoupleUid(attachment.getCoupleUid());
                cpUpMicInfo.setErbanNo(attachment.getErbanNo());
                cpUpMicInfo.setNick(attachment.getNick());
                cpUpMicInfo.setCoupleNick(attachment.getCoupleNick());
                cpUpMicInfo.setSvgaUrl(attachment.getSvgaUrl());
                AvRoomDataManager.get().addRoomCpUpMicInfo(cpUpMicInfo);
                AppLog.debug("cp上麦", "队列");
                // After the info is queued in the data manager, registered clients are told to
                // process it through dealCpUserUpMicMsg.
                CoreManager.callClient(IAVRoomCoreClient.class, "dealCpUserUpMicMsg");
            }
        }
    }

    @CoreClient(coreClientClass = IAVRoomCoreClient.class)
    public void onUserClickInfo(long uid) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(uid));
        int micPosition = AvRoomDataManager.get().getMicPosition(uid);
        IMChatRoomMember chatRoomMember;
        RoomMicInfo roomMicInfo;
        if (roomQueueInfo != null) {
            chatRoomMember = roomQueueInfo.mChatRoomMember;
            roomMicInfo = roomQueueInfo.mRoomMicInfo;
        } else {
            chatRoomMember = null;
            roomMicInfo = null;
        }
        // An empty owner seat gets a placeholder member named as the owner, with an empty avatar.
        if (chatRoomMember == null && micPosition == -1) {
            // 房主位
            chatRoomMember = new IMChatRoomMember();
            RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            chatRoomMember.setNick("房主");
            chatRoomMember.setAvatar("");
            if (currentRoomInfo != null) {
                chatRoomMember.setAccount("" + currentRoomInfo.getUid());
            }
        } else if (micPosition < -1) {
            // 不在麦上，从用户缓存构建
            chatRoomMember = new IMChatRoomMember();
            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(uid, false);
            if (userInfo == null) {
                userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(uid, true);
            }
            if (userInfo != null) {
                chatRoomMember.setAvatar(userInfo.getAvatar());
                chatRoomMember.setAccount("" + uid);
                chatRoomMember.setNick("" + userInfo.getNick());
            }
        }
        if (chatRoomMember == null) {
            return;
        }
        // The account is always set to the tapped uid, whichever branch built the member.
        chatRoomMember.setAccount(String.valueOf(uid));
        boolean isMyself = Objects.equals(String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()),
                chatRoomMember.getAccount());
        boolean isTargetAdmin = AvRoomDataManager.get().isRoomAdmin(chatRoomMember.getAccount());
        boolean isTargetOwner = AvRoomDataManager.get().isRoomOwner(chatRoomMember.getAccount());
        List<MenuItem> menuItems = new ArrayList<>();
        SparseArray<MenuItem> itemList = getAvatarButtonItemList(micPosition, chatRoomMember, roomInfo);
        // For example, an owner tapping a non-admin on a seat whose mic is open gets box gift,
        // profile, information, close mic, chat, add admin and blacklist: keys 10, 4, 2, 1, 3, 7
        // and 9.
        if (AvRoomDataManager.get().isRoomOwner()) {
            if (!isMyself) {
                menuItems.add(itemList.get(10));
                menuItems.add(itemList.get(4));
                // Information and chat are offered only for users on a seat or the owner seat.
                if (micPosition >= -1) {
                    menuItems.add(itemList.get(2));
                }
                if (roomMicInfo != null) {
                    if (roomMicInfo.isMicMute()) {
                        menuItems.add(itemList.get(6));
                    } else {
                        menuItems.add(itemList.get(1));
                    }
                }
                if (micPosition >= -1) {
                    menuItems.add(itemList.get(3));
                }
                if (!isTargetAdmin) {
                    menuItems.add(itemList.get(7));
                } else {
                    menuItems.add(itemList.get(8));
                }
                menuItems.add(itemList.get(9));
                getDialogManager().showMenuDialog(menuItems, getString(R.string.cancel));
            } else {
                new UserProfileDialog(getContext(), StringParser.parseLong(chatRoomMember.getAccount())).show();
            }
        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            if (isMyself) {
                new UserProfileDialog(getContext(), StringParser.parseLong(chatRoomMember.getAccount())).show();
            } else {
                menuItems.add(itemList.get(10));
                menuItems.add(itemList.get(4));
                // Admins get chat and blacklist only against ordinary members. Against another
                // admin or the owner they get only mic controls, and they cannot close the owner's
                // mic.
                if (!isTargetAdmin && !isTargetOwner) {
                    menuItems.add(itemList.get(3));
                    menuItems.add(itemList.get(9));
                } else {
                    if (roomMicInfo != null && !roomMicInfo.isMicMute() && !isTargetOwner) {
                        menuItems.add(itemList.get(1));
                    }
                    if (roomMicInfo != null && roomMicInfo.isMicMute()) {
                        menuItems.add(itemList.get(6));
                    }
                }
                getDialogManager().showMenuDialog(menuItems, getString(R.string.cancel));
            }
        } else if (isMyself) {
            menuItems.add(itemList.get(4));
            getDialogManager().showMenuDialog(menuItems, getString(R.string.cancel));
        } else {
            menuItems.add(itemList.get(10));
            menuItems.add(itemList.get(4));
            getDialogManager().showMenuDialog(menuItems, getString(R.string.cancel));
        }
    }

    @Override
    public void onRoomTapSwitch(long number) {
        // A value of exactly 1 counts as enabled. After that the presenter is asked for the type 2
        // action dialogs, which arrive in onGetActionDialog.
        AvRoomView2Helper.showRoomUid(this, number);
        onTapSwitchChanged(number ==1L);
        if (getPresenter() != null) {
            getPresenter().getActionDialog(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The notice dialog is dismissed and dropped so it does not outlive the fragment.
        if (pennieDialog!=null){
            pennieDialog.dismiss();
            pennieDialog = null;
        }
        if (passwordDialog!=null){
            pennieDialog = null;
        }

    }

    @Override
    public void onGetActionDialog(List<ActionDialogInfo> actionDialogInfos) {
        // The action dialogs go to the helper and then to the subclass hook. Video rooms (type 5)
        // also request the current video, whose result comes back in getPlayVideoInfo.
        AvRoomView2Helper.showMicList(this, actionDialogInfos);
        onActionDialogs(actionDialogInfos);
        if (AvRoomDataManager.get() !=null && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (AvRoomDataManager.get().mCurrentRoomInfo.getType() == 5) {
                if (getPresenter() != null){
                    getPresenter().playVideoInfo(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());
                }
            }
        }
    }

    public void onActionDialogs(List<ActionDialogInfo> actionDialogInfos) {

    }

    @Override
    public void enterRoomSuccess() {
        AvRoomView2Helper.onRoomClosed(this);
    }

    @Override
    public void exitRoomSuccess(RoomInfo roomInfo) {
        AvRoomView2Helper.showRoomInfo(this, roomInfo);
    }

    private void exitRoom3() {
        AppLog.info("房间基类日志-->BaseAVRoomFragment", "exitRoom()方法调用-->AvRoomPresenter.java 366");
        // The presenter is told to exit first, and then the room's data manager is released.
        getPresenter().exitRoom();
        AvRoomDataManager.get().release();
    }

    @Override
    public void exitRoomFail() {
        AvRoomView2Helper.onRoomOpened(this);
    }

    @Override
    public void enterRoomFail(String error) {
        AvRoomView2Helper.showNotice(this, error);
    }

    @Override
    public void updateMicro() {
        AvRoomView2Helper.refreshMembers(this);
    }


    public void shareRoom() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        IUserCore coreImpl = CoreManager.getCore(IUserCore.class);
        UserInfo ownerInfo = coreImpl.getCacheUserInfoByUid(AvRoomDataManager.get().mCurrentRoomInfo.getUid());
        // Defaults are used when the owner is not cached. But if the logged-in user is cached, the
        // method shows a toast and returns without sharing. Only when both lookups fail does the
        // share go on with the default avatar, the default name and an empty room number.
        String ownerAvatar = UriProvider.JAVA_WEB_URL + "/home/images/logo.png";
        String ownerNickname = "LUMO";
        String roomId = "";
        if (ownerInfo == null) {
            UserInfo my = coreImpl.getCacheLoginUserInfo();
            if (my != null) {
                ownerAvatar = my.getAvatar();
                toast("房主資訊為空，請檢查網絡或重新進房");
                return;
            }
        } else {
            ownerAvatar = ownerInfo.getAvatar();
            ownerNickname = ownerInfo.getNick();
            roomId = ownerInfo.getErbanNo() + "";
        }
        final String shareTitle = ownerNickname + " " + "邀請你一起連麥";
        final String signature = roomId;
        // The share dialog opens only after the avatar bitmap loads, and only if one is not
        // already showing. A failed download shows a toast instead.
        ImageUtils.downloadBitmap(ownerAvatar, new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (!ShareDialog.getInstance().isShowing()) {
                    String currentUid = String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                    // Reads mCurrentRoomInfo again inside the callback, so the room must still be
                    // loaded when the bitmap arrives.
                    String roomOwnerUid = String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getUid());
                    ShareDialog.getInstance()
                            .setShareData(mContext, shareTitle, "LUMO，遇見你最喜歡的聲音", bitmap, UriProvider.ShareHomeH5(currentUid, roomOwnerUid), signature)
                            .showDialog(getFragmentManager(), null);
                }
            }

            @Override
            public void onError(Exception e) {
                toast("分享圖片壓縮有誤!");
            }
        });
    }

    public void onMicPatClick(int micPosition) {
        // Unlike onMicClick, the position is used directly as the queue index, with no -1 shift.
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        if (roomQueueInfo == null) {
            return;
        }
        if (roomQueueInfo.mChatRoomMember != null) {
            IMChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
            // Pats to the same account are limited to one per ten seconds. For example, after a
            // pat at 0 ms a tap at 5000 ms only vibrates and keeps the old stamp, while a tap at
            // 10001 ms sends and restamps. Exactly 10000 ms still vibrates, because the test is
            // strictly greater.
            if (lastBeatTimes.get(chatRoomMember.getAccount()) != null) {
                long currentBeat = System.currentTimeMillis();
                long lastBeat = lastBeatTimes.get(chatRoomMember.getAccount());
                long timeLong = currentBeat - lastBeat;
                if (timeLong > 10 * 1000) {
                    lastBeatTimes.put(chatRoomMember.getAccount(), System.currentTimeMillis());
                    sendPatMessage(chatRoomMember.getAccount(), chatRoomMember.getNick(), chatRoomMember.getBeat_text());
                } else {
                    vibrate();
                }
            } else {
                lastBeatTimes.put(chatRoomMember.getAccount(), System.currentTimeMillis());
                sendPatMessage(chatRoomMember.getAccount(), chatRoomMember.getNick(), chatRoomMember.getBeat_text());
            }
        }
    }


    //视频房视频播放
    @Override
    public void getPlayVideoInfo(VideoInfo videoInfo) {
        // The hook runs before the video is stored in the data manager, so a subclass reading the
        // manager there still sees the previous video.
        AvRoomView2Helper.showVideoInfo(this, videoInfo);
        onVideoInfoUpdated();
        if (AvRoomDataManager.get() != null) {
            AvRoomDataManager.get().setVideoInfo(videoInfo);
        }
    }

    /**
     * Hook called after each video playback response.
     */
    public void onVideoInfoUpdated() {

    }

    @Override
    public void getRoomInfoFail(String error) {
        AvRoomView2Helper.showRoomError(this, error);
    }

    @Override
    public void getRoomInfoSuccess(RoomInfo result) {
        AvRoomView2Helper.updateRoomInfo(this, result);
    }

    @Override
    public void imagePutScreenSuccess(String url) {
        AvRoomView2Helper.showRoomTitle(this, url);
        // putRoomScreen success arrives once per upload. The message is sent only when both URLs
        // are present, so the first success sends nothing and the second sends both URLs, closes
        // the dialog and resets the pair.
        if (StringUtils.isNotEmpty(firstScreenUrl) && StringUtils.isNotEmpty(secondScreenUrl)) {
            getPresenter().sendImageMsg(firstScreenUrl, secondScreenUrl);
            getDialogManager().dismissDialog();
            toast("图片发送成功");
            clearPendingImages();
        }
    }

    @Override
    public void getRoomVideoPlayList(List<VideoInfo> result) {
        AvRoomView2Helper.showOnlineUsers(this, result);
        // The list is stored in the data manager before the subclass hook sees it.
        AvRoomDataManager.get().setVideoInfos(result);
        onVideoPlayListUpdated(result);
    }

    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUploadPhoto(CoreClientTransmitInfo info) {
        // The upload tag decides which URL slot is filled. Results with any other tag are ignored,
        // and each matched URL is also sent to putRoomScreen for the owner's uid.
        if (info.getActivityName().equals("房间基类日志-->BaseAVRoomFragmentcompressFile")) {
            firstScreenUrl = info.getUrl();
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null) {
                getPresenter().putRoomScreen(info.getUrl(), roomInfo.getUid());
            } else {
                // Without room info the send is abandoned: the dialog closes and both slots are
                // cleared, so a later upload cannot pair with a stale URL.
                toast("房间信息为空");
                getDialogManager().dismissDialog();
                clearPendingImages();
            }
        } else if (info.getActivityName().equals("房间基类日志-->BaseAVRoomFragmentcompressFile2")) {
            secondScreenUrl = info.getUrl();
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null) {
                getPresenter().putRoomScreen(info.getUrl(), roomInfo.getUid());
            } else {
                toast("房间信息为空");
                getDialogManager().dismissDialog();
                clearPendingImages();
            }
        }
    }

    /**
     * Hook called with each new video play list.
     */
    public void onVideoPlayListUpdated(List<VideoInfo> videoInfos) {

    }

    @Override
    public void removePlayListVideoSuccess(int action, int position) {
        AvRoomView2Helper.updateMicStatus(this, action, position);
        onVideoRemoved(action, position);
    }

    /**
     * Hook called after a video is removed from the play list.
     */
    public void onVideoRemoved(int action, int position) {}

    @CoreClient(coreClientClass = IFileCoreClient.class)
    @SuppressLint("CheckResult")
    public void roomSendImg(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        getDialogManager().showProgressDialog(mContext, getString(R.string.waiting_text));
        File file = new File(path);
        ImageCompressor.compressAsync(file).compose(bindToLifecycle())
                .subscribe((validFile, throwable) -> onImagesCompressed(file, validFile, throwable));
    }

    /**
     * 查询房间红包信息
     *
     * @param redPacketId
     */
    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void selectHongBaoInfoDatails(int redPacketId) {
        AppLog.debug("查询房间红包信息");
        if (getPresenter() != null) {
            getPresenter().selectHongBaoInfo(AvRoomDataManager.get().mCurrentRoomInfo.getUid(), redPacketId);
        }
    }

    /**
     * 发送红包成功
     */
    @Override
    public void sendHongBaoSuccess() {
        // After sending a red packet, the button is redrawn with the last known grab state, which
        // is not recomputed here.
        AvRoomView2Helper.hideRedPacket(this);
        updateRedPacketButton(qiangHongbao);
    }

    /**
     * 查询房间红包信息成功
     *
     * @param hongBaoInfo
     */
    @Override
    public void selectHongBaoInfo(HongBaoInfo hongBaoInfo) {
        AvRoomView2Helper.showRedPacket(this, hongBaoInfo);
        if (hongBaoInfo != null) {
            AppLog.debug("房间基类日志-->BaseAVRoomFragment", "红包信息 hongBaoInfo = " + hongBaoInfo.toString());
            long roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
            long myUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            boolean isOpenState = false;
            int stateType = 0;
            // Maps the packet status to the dialog. For status 1, a positive amount gives type 1,
            // and the result view opens for a positive amount or when the current user sent the
            // packet. Status 2 always opens the result, with type 1 for a positive amount and type
            // 2 otherwise. Status 3 gives type 3 and opens. Any other status keeps type 0 closed.
            if (hongBaoInfo.getRedStatus() == 1) {
                if (hongBaoInfo.getRedAmount() > 0) {
                    stateType = 1;
                    isOpenState = true;
                } else {
                    isOpenState = false;
                }
                if (myUid == hongBaoInfo.getUid()) {
                    isOpenState = true;
                }
            } else if (hongBaoInfo.getRedStatus() == 2) {
                if (hongBaoInfo.getRedAmount() > 0) {
                    stateType = 1;
                    isOpenState = true;
                } else {
                    stateType = 2;
                    isOpenState = true;
                }
            } else if (hongBaoInfo.getRedStatus() == 3) {
                stateType = 3;
                isOpenState = true;
            }
            // Every red packet lookup opens a new dialog with grab type 1 and the owner uid of the
            // current room, which must be loaded.
            new RedPacketDialog(mContext).
                    setStateType(stateType).setImageUrls(hongBaoInfo.getDetailUrl(), hongBaoInfo.getRedUrl(), hongBaoInfo.getOpenUrl())
                    .setTextColors(hongBaoInfo.getDetailColor(), hongBaoInfo.getOpenColor())
                    .setShowResultView(isOpenState).setRedPacketId(hongBaoInfo.getId()).
                    setAvatarUrl(hongBaoInfo.getUserAvatar())
                    .setNickName(hongBaoInfo.getUserNick()).setHornMessage(hongBaoInfo.getMsg()).
                    setGoldAmount(hongBaoInfo.getRedAmount()).
                    setGrabType(1).setRoomUid(roomUid).
                    show();
        }
    }

    /**
     * 是否限制进房弹窗
     */
    @Override
    public void showBlackEnterRoomTips() {
        AvRoomView2Helper.dismissDialog(this);
    }

    public void setRoomEventListener(RoomEventListener roomEventListener) {
        // Only one listener is kept, and each call replaces the previous one.
        this.roomEventListener = roomEventListener;
    }

    /**
     * 送礼物的面板回调
     */
    private GiftDialog.GiftActionListener giftListener = new GiftDialog
            .GiftActionListener() {


        @Override
        public void receiveNewUserGift() {
            // Passes this listener itself to GiftHelper.
            GiftHelper.handleGift(this);
        }

        @Override
        public void onSendGiftBoxBtnClick(GiftInfo giftInfo, List<MicMemberInfo> members,
                                           int goldNum,int urceId, int count) {
            if (giftInfo == null) {
                return;
            }
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) {
                return;
            }
            List<Long> uids = new ArrayList<>();
            // Collects the uid of each selected member. members must not be null, and an empty
            // list sends the box gift to no one.
            for (int i = 0; i < members.size(); i++) {
                uids.add(members.get(i).getUid());
            }
            CoreManager.getCore(IGiftCore.class)
                    .sendRoomGiftBoxGift(giftInfo.getGiftId(), uids, roomInfo.getUid(), urceId, count);
        }

        @Override
        public void onSendGiftBtnClick(GiftInfo giftInfo, long uid, int goldNum,int urceId) {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) {
                return;
            }
            if (giftInfo==null){
                return;
            }
            // A single recipient send includes the gift's exclusive flag and gold price along with
            // the count.
            CoreManager.getCore(IGiftCore.class)
                    .sendRoomGift(giftInfo.getIsExcluGift(),giftInfo.getGiftId(), uid, roomInfo.getUid(), goldNum,
                            giftInfo
                                    .getGoldPrice
                            (), urceId);
        }

        @Override
        public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> members,
                                             int goldNum,int urceId) {
            if (giftInfo == null) {
                return;
            }
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) {
                return;
            }
            List<Long> uids = new ArrayList<>();
            // The multi-recipient send builds its uid list the same way as the box gift send.
            for (int i = 0; i < members.size(); i++) {
                uids.add(members.get(i).getUid());
            }
            CoreManager.getCore(IGiftCore.class)
                    .sendRoomMultiGift(giftInfo.getIsExcluGift(),giftInfo.getGiftId(), uids, roomInfo.getUid(), goldNum,
                            giftInfo.getGoldPrice(),
                            urceId);
        }

        @Override
        public void onRechargeBtnClick() {
            // Opens the wallet for recharging.
            WalletActivity.start(getContext());
        }
    };

    /**
     * Hook for received face messages.
     */
    public void onFaceReceived(List<FaceReceiveInfo> list) {

    }

    @CoreClient(coreClientClass = IFaceCoreClient.class)
    public void onReceiveFace(List<FaceReceiveInfo> list) {
        // Face events from the face core go straight to the subclass hook.
        onFaceReceived(list);
    }

    /**
     * Hook for a pat between two users.
     */
    public void onPathRock(long uid,long targetUid){

    }

    @CoreClient(coreClientClass = IAVRoomCoreClient.class)
    public void onPathRockMsg(long uid,long targetUid){
        AppLog.debug("拍一拍 onPathRockMsg");
        // Forwards pat events to onPathRock without filtering them.
        onPathRock(uid,targetUid);
    }


    /**
     * Hook for tricky gift attachments carried by room event code 1001.
     */
    public void onTrickyGift(TrickyGiftAttachment attachment) {

    }

    @CoreClient(coreClientClass = IAVRoomCoreClient.class)
    public void onPennieHeaven(PennieInfo pennieInfo) {
        // The notice dialog is shown only while the room is not minimized. Any dialog already
        // showing is dismissed first, so at most one is kept in pennieDialog.
        if (!AvRoomDataManager.get().isMinimize()) {
            if (pennieDialog != null) {
                pennieDialog.dismiss();
            }
            pennieDialog = new PennieHeavenDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", pennieInfo);
            pennieDialog.setArguments(bundle);
            pennieDialog.show(getChildFragmentManager(), pennieDialog.getTag());
        }
    }

    @CoreClient(coreClientClass = IAVRoomCoreClient.class)
    public void onGiftGiveMsg(final String name, final String uerName, final String giftName, final
    int count) {
        // Any null name or gift name drops the message. The text is built as sender, two spaces,
        // the gift_to_text string, receiver padded with two spaces on each side, gift name and "x"
        // plus the count.
        if (name == null || uerName == null || giftName == null) {
            return;
        }
        String amout = "x" + count;
        String nameTemp = name + "  ";
        String uerNameTemp ="  "+uerName+"  ";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(nameTemp +
                getString
                        (R.string.gift_to_text) +uerNameTemp + giftName+ amout);
        ForegroundColorSpan senderSpan = new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.color_ffd800));
        ForegroundColorSpan receiverSpan = new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.color_ffd800));
        // Both spans are worked out from lengths. For example, with sender "Ann", a 2-character
        // gift_to_text, receiver "Bo", gift "Rose" and count 3, the text is 19 characters. The
        // sender span then covers 0 to 5 ("Ann" and two spaces), and the receiver span covers 7 to
        // 13, the padded "  Bo  ".
        spannableString.setSpan(senderSpan, 0,
                spannableString.length() - amout.length() - giftName.length() - uerNameTemp.length() - getString(R.string.gift_to_text).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(receiverSpan, nameTemp.length() + getString(R.string.gift_to_text).length(),
                spannableString.toString().length() - amout.length() - giftName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        showGiftMessage(spannableString);
    }

    /**
     * Hook called after autoUpMic on room entry and on IM reconnect.
     */
    public void onJoinRoomRefresh() {

    }

    /**
     * Receives only the room events that onChatRoomEvent has no case for.
     */
    public interface RoomEventListener {
        void onRoomEvent(RoomEvent event);
    }

}
