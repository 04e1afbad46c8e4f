/*
 * Lazily created singleton for room messaging and room events. It caches up to 300 public-screen
 * messages, relays room events to subscribers on the main thread, and edits the seat queue held by
 * AvRoomDataManager when members go up, go down, are kicked or are invited. Outgoing room messages
 * go through ReUsedSocketManager, which feeds them back into addMessagesImmediately. Server pushes
 * about seat lock or mute arrive as custom notifications. Every seat change ends in
 * noticeRoomEvent, which also keeps the last ENTER_ROOM event so that a room screen subscribing
 * later still receives it.
 */
package com.pelridor.xchat_core.manager;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.SUDGameAttachment;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.user.model.UserCoreModel;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.im.IMProCallBack;
import com.pelridor.xchat_framework.im.IMReportBean;
import com.trello.rxlifecycle4.LifecycleProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.processors.PublishProcessor;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * 房间 IM：公屏消息缓存与分发、房间事件分发、麦位队列操作（上麦/下麦/抱麦/踢麦）
 */
public final class IMNetEaseManager {

    /**
     * Cap on cached messages. Once it is reached, the oldest entry is removed before each add, so
     * the list stays at 300.
     */
    private static final int MESSAGE_COUNT_LOCAL_LIMIT = 300;

    private static volatile IMNetEaseManager sInstance;

    public List<ChatRoomMessage> messages = new ArrayList<>();
    public List<ChatRoomMessage> videoPublicMessages = new ArrayList<>();

    /**
     * Events go to the current subscribers with no replay. Late subscribers get only the stored
     * ENTER_ROOM event, through subscribeChatRoomEventObservable.
     */
    private final PublishSubject<RoomEvent> roomEventSubject = PublishSubject.create();
    /**
     * Carries hall messages as one single-element list per message.
     */
    private final PublishProcessor<List<ChatRoomMessage>> msgProcessor = PublishProcessor.create();
    /**
     * Moves event delivery onto the main thread when the caller is on another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 当前房间的进房事件：房间界面订阅时补发一次（进房回执先于房间界面创建到达）
     */
    private RoomEvent enterRoomEvent;

    private IMNetEaseManager() {
        // Registers for custom notifications once, when the singleton is first created; the true
        // flag registers instead of unregistering.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(this::onRoomNotification, true);
    }

    /**
     * 服务端推送的麦位状态（锁麦/闭麦）：更新本地麦位并通知房间刷新
     */
    private void onRoomNotification(CustomNotification notification) {
        // Only chat-room notifications whose session id equals the current room id get through.
        // With no current room, the id compared is "0".
        if (notification.getSessionType() != SessionTypeEnum.ChatRoom
                || !String.valueOf(currentRoomId()).equals(notification.getSessionId())) {
            return;
        }
        // The content is read as a RoomMicInfo. If there is no local seat for its position,
        // handling ends.
        RoomMicInfo micInfo = JSON.parseObject(notification.getContent(), RoomMicInfo.class);
        RoomQueueInfo queueInfo = micInfo == null ? null
                : AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micInfo.getPosition());
        if (queueInfo == null) {
            return;
        }
        // The seat's whole state object is replaced, not merged.
        queueInfo.mRoomMicInfo = micInfo;
        // If the signed-in user sits on a seat that became muted, the local engine is muted as
        // well. An unmute push does not unmute it here.
        if (queueInfo.mChatRoomMember != null && AvRoomDataManager.get().isOwner(queueInfo.mChatRoomMember.getAccount())
                && micInfo.isMicMute()) {
            RtcEngineManager.get().setMute(true);
        }
        noticeRoomEvent(new RoomEvent().setEvent(RoomEvent.MIC_QUEUE_STATE_CHANGE)
                .setMicPosition(micInfo.getPosition()).setRoomQueueInfo(queueInfo));
    }

    public static IMNetEaseManager get() {
        if (sInstance == null) {
            synchronized (IMNetEaseManager.class) {
                if (sInstance == null) {
                    sInstance = new IMNetEaseManager();
                }
            }
        }
        return sInstance;
    }

    public PublishSubject<RoomEvent> getChatRoomEventObservable() {
        return roomEventSubject;
    }

    public Flowable<List<ChatRoomMessage>> getChatRoomMsgFlowable() {
        return msgProcessor;
    }

    /**
     * 订阅房间事件，owner 为 LifecycleProvider 时随其生命周期解除，否则由调用方 dispose 返回的 Disposable
     */
    @SuppressWarnings("unchecked")
    public Disposable subscribeChatRoomEventObservable(Consumer<RoomEvent> consumer, Object owner) {
        // The stored enter event is put first only while a room is current, so a screen created
        // after the enter reply still sees ENTER_ROOM first.
        Observable<RoomEvent> observable = roomEventSubject;
        RoomEvent enterEvent = enterRoomEvent;
        if (enterEvent != null && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            observable = observable.startWithItem(enterEvent);
        }
        // Any other owner leaves the subscription open until the returned Disposable is disposed.
        // Errors are only printed.
        if (owner instanceof LifecycleProvider) {
            observable = observable.compose(((LifecycleProvider<Object>) owner).bindToLifecycle());
        }
        return observable.subscribe(consumer, Throwable::printStackTrace);
    }

    public void noticeRoomEvent(RoomEvent roomEvent) {
        // The last ENTER_ROOM is kept for replay and ROOM_EXIT forgets it. This happens on the
        // calling thread, before delivery is posted.
        if (roomEvent.getEvent() == RoomEvent.ENTER_ROOM) {
            enterRoomEvent = roomEvent;
        } else if (roomEvent.getEvent() == RoomEvent.ROOM_EXIT) {
            enterRoomEvent = null;
        }
        // Delivery always happens on the main thread: at once if already there, otherwise posted,
        // which can put it after main-thread events raised later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            roomEventSubject.onNext(roomEvent);
        } else {
            handler.post(() -> roomEventSubject.onNext(roomEvent));
        }
    }

    /**
     * 立即加入公屏并通知
     */
    public void addMessagesImmediately(ChatRoomMessage message) {
        if (message == null) {
            return;
        }
        // Example: with 300 messages cached, the first is removed and the new one appended,
        // keeping the count at 300.
        if (messages.size() >= MESSAGE_COUNT_LOCAL_LIMIT) {
            messages.remove(0);
        }
        messages.add(message);
        // Every message raises RECEIVE_MSG. A message with a SUDGameAttachment also raises event
        // 1003 with that attachment, after RECEIVE_MSG.
        Runnable notify = () -> {
            noticeRoomEvent(new RoomEvent().setEvent(RoomEvent.RECEIVE_MSG).setChatRoomMessage(message));
            if (message.getAttachment() instanceof SUDGameAttachment) {
                noticeRoomEvent(new RoomEvent().setEvent(1003).setSudGameAttachment((SUDGameAttachment) message.getAttachment()));
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            handler.post(notify);
        }
    }

    /**
     * 大厅消息只分发，不进房间公屏缓存
     */
    void dispatchPublicMessage(ChatRoomMessage message) {
        // Package-private so that ReUsedSocketManager.sendPulicMessage can call it. Unlike room
        // messages, these are not added to the messages cache.
        msgProcessor.onNext(Collections.singletonList(message));
    }

    /**
     * 进出房间时清空公屏与进房事件
     */
    public void resetRoom() {
        // Clearing enterRoomEvent stops later subscribers from replaying the previous room's
        // entry.
        enterRoomEvent = null;
        clearMessages();
    }

    public void clearMessages() {
        messages.clear();
        videoPublicMessages.clear();
    }

    /**
     * 当前用户作为房间成员
     */
    public IMChatRoomMember getSelfMember() {
        // Builds a new member on each call from the signed-in uid. Nick, avatar and level are
        // filled only when cached login user info exists.
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        IMChatRoomMember member = new IMChatRoomMember();
        member.setAccount(String.valueOf(uid));
        IUserCore userCore = CoreManager.getCore(IUserCore.class);
        UserInfo userInfo = userCore == null ? null : userCore.getCacheLoginUserInfo();
        if (userInfo != null) {
            member.setNick(userInfo.getNick());
            member.setAvatar(userInfo.getAvatar());
            member.setExper_level(userInfo.getExperLevel());
        }
        return member;
    }

    /**
     * Every outgoing message carries the sender as the self member and the room id as a string.
     */
    private ChatRoomMessage newMessage(long roomId, String route, String content) {
        ChatRoomMessage message = new ChatRoomMessage(String.valueOf(roomId), content);
        message.setRoute(route);
        message.setImChatRoomMember(getSelfMember());
        return message;
    }

    private void send(ChatRoomMessage message, IMProCallBack callBack) {
        ReUsedSocketManager.get().sendRoomMessage(message, callBack);
    }

    public void sendTextMsg(long roomId, String content, IMProCallBack callBack) {
        send(newMessage(roomId, "sendTextReport", content), callBack);
    }

    public void sendImageMsg(long roomId, String url, String content, IMProCallBack callBack) {
        // Images use the text route, with the same url as both the full and the scaled path.
        ChatRoomMessage message = newMessage(roomId, "sendTextReport", content);
        message.setImgPath(url);
        message.setImgScalePath(url);
        send(message, callBack);
    }

    public void sendPatMsg(String beatText, long roomId, String title, String fromAccount, String toAccount,
                           String fromNick, String toNick, IMProCallBack callBack) {
        // Example: fromNick "A", title "pats", toNick "B" and null beatText give "A pats B". With
        // beatText "hard" the result is "A pats B hard".
        String content = fromNick + " " + title + " " + toNick + (beatText == null ? "" : " " + beatText);
        send(newMessage(roomId, "sendTextReport", content), callBack);
    }

    private long currentRoomId() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Gives 0 when no room is current; ReUsedSocketManager refuses room messages while its own
        // room id is 0.
        return roomInfo == null ? 0 : roomInfo.getRoomId();
    }

    public void sendRoomRulesMessage() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        ChatRoomMessage message = newMessage(roomInfo.getRoomId(), "ChatRoomTip", roomInfo.getRoomNotice());
        // Local tips go straight into the cache and event stream instead of through the socket, so
        // the not-in-room check does not apply to them.
        addMessagesImmediately(message);
    }

    public void sendShareRemindMsg() {
        addMessagesImmediately(newMessage(currentRoomId(), "ShareRoomRemindMsg", null));
    }

    public void sendAttentionRoomMasterRemindMsg() {
        addMessagesImmediately(newMessage(currentRoomId(), "AttentionRoomMaster", null));
    }

    /**
     * 房间设置变动（开关、锁房）通知房间内成员刷新房间信息
     */
    public void systemNotificationBySdk(long uid, int code, int micPosition) {
        // Lock and setting changes become a ROOM_INFO_UPDATE with the current room info and the
        // code as reason. A micPosition of -1 means no seat, so the position is left unset.
        RoomEvent event = new RoomEvent().setEvent(RoomEvent.ROOM_INFO_UPDATE)
                .setAccount(String.valueOf(uid))
                .setRoomInfo(AvRoomDataManager.get().mCurrentRoomInfo)
                .setReason_no(code);
        if (micPosition != -1) {
            event.setMicPosition(micPosition);
        }
        noticeRoomEvent(event);
    }

    public void sendLockMsg(int code) {
        systemNotificationBySdk(CoreManager.getCore(IAuthCore.class).getCurrentUid(), code, -1);
    }

    /**
     * 上麦：占用麦位；自己上麦时切为主播
     */
    public void upMicroPhone(int micPosition, IMChatRoomMember member, boolean isOpenMic, IMProCallBack callBack) {
        // Checks run in this order: the seat exists and a member is given (-1); the seat is locked
        // for a caller who is neither room owner nor admin (-2); the seat is held by another
        // account (-3). The lock check looks at the signed-in user's rights, not the member's, so
        // an owner can place others on a locked seat.
        RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        if (queueInfo == null || member == null) {
            if (callBack != null) callBack.onError(-1, "mic position not exist");
            return;
        }
        if (queueInfo.mRoomMicInfo != null && queueInfo.mRoomMicInfo.isMicLock()
                && !AvRoomDataManager.get().isRoomOwner() && !AvRoomDataManager.get().isRoomAdmin()) {
            if (callBack != null) callBack.onError(-2, "mic position locked");
            return;
        }
        if (queueInfo.mChatRoomMember != null && !member.getAccount().equals(queueInfo.mChatRoomMember.getAccount())) {
            if (callBack != null) callBack.onError(-3, "mic position taken");
            return;
        }
        // A member changing seats leaves the old one. For example, an account on seat 2 moving to
        // seat 5 clears seat 2 first, so this method does not leave the account on two seats.
        int oldPosition = AvRoomDataManager.get().getMicPosition(member.getAccount());
        if (oldPosition != Integer.MIN_VALUE && oldPosition != micPosition) {
            RoomQueueInfo old = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(oldPosition);
            if (old != null) old.mChatRoomMember = null;
        }
        queueInfo.mChatRoomMember = member;
        // The local engine is changed only when the member is the signed-in user. It is muted if
        // the caller asked for a closed mic or the seat is muted, and then setRoleBroadcaster is
        // called.
        if (AvRoomDataManager.get().isOwner(member.getAccount())) {
            RtcEngineManager.get().setMute(!isOpenMic || (queueInfo.mRoomMicInfo != null && queueInfo.mRoomMicInfo.isMicMute()));
            RtcEngineManager.get().setRoleBroadcaster();
        }
        // UP_MIC fires before the callback, so listeners see the new seat state first.
        noticeRoomEvent(new RoomEvent().setEvent(RoomEvent.UP_MIC).setMicPosition(micPosition)
                .setAccount(member.getAccount()).setRoomQueueInfo(queueInfo));
        if (callBack != null) callBack.onSuccessPro(new IMReportBean("updateQueue", 0, new IMReportBean.ReportData(0, null, null)));
    }

    /**
     * 下麦；自己下麦时切为观众
     */
    public void downMicroPhoneBySdk(int micPosition, IMProCallBack callBack) {
        // An empty or missing seat is an error with code -1.
        RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        if (queueInfo == null || queueInfo.mChatRoomMember == null) {
            if (callBack != null) callBack.onError(-1, "mic position empty");
            return;
        }
        String account = queueInfo.mChatRoomMember.getAccount();
        // The local seat is cleared before the chat-room queue entry for that position is polled.
        // The engine role changes only if the leaver is the signed-in user.
        queueInfo.mChatRoomMember = null;
        NIMChatRoomSDK.getChatRoomService().pollQueue(String.valueOf(currentRoomId()), String.valueOf(micPosition));
        if (AvRoomDataManager.get().isOwner(account)) {
            RtcEngineManager.get().setRoleAudience();
        }
        noticeRoomEvent(new RoomEvent().setEvent(RoomEvent.DOWN_MIC).setMicPosition(micPosition)
                .setAccount(account).setRoomQueueInfo(queueInfo));
        if (callBack != null) callBack.onSuccessPro(new IMReportBean("pollQueue", 0, new IMReportBean.ReportData(0, null, null)));
    }

    /**
     * 踢人下麦
     */
    public void kickMicroPhoneBySdk(long account, long roomId) {
        int position = AvRoomDataManager.get().getMicPosition(account);
        if (position == Integer.MIN_VALUE) {
            return;
        }
        // Reuses downMicroPhoneBySdk, so subscribers get DOWN_MIC and then KICK_DOWN_MIC for the
        // same seat.
        downMicroPhoneBySdk(position, null);
        noticeRoomEvent(new RoomEvent().setEvent(RoomEvent.KICK_DOWN_MIC).setMicPosition(position)
                .setAccount(String.valueOf(account)));
    }

    /**
     * 抱人上麦：被邀请者收到邀请事件
     */
    public void inviteMicroPhoneBySdk(long account, int micPosition) {
        // The invite is first recorded with ReUsedSocketManager. A member already known locally is
        // seated at once. Otherwise the profile is fetched and the member is seated with the nick
        // and avatar that came back, or with only the account if the fetch failed.
        ReUsedSocketManager.get().inviteUpMic(account, micPosition);
        IMChatRoomMember member = AvRoomDataManager.get().getChatRoomMember(String.valueOf(account));
        if (member != null) {
            inviteUpMic(account, micPosition, member);
            return;
        }
        UserCoreModel.INSTANCE.getUserInfo(String.valueOf(account)).subscribe((result, throwable) -> {
            IMChatRoomMember invited = new IMChatRoomMember();
            invited.setAccount(String.valueOf(account));
            if (throwable == null && result.isSuccess() && result.getData() != null) {
                invited.setNick(result.getData().getNick());
                invited.setAvatar(result.getData().getAvatar());
            }
            inviteUpMic(account, micPosition, invited);
        });
    }

    private void inviteUpMic(long account, int micPosition, IMChatRoomMember invited) {
        // Invited members are seated with the mic closed. On success the chat-room queue entry for
        // the seat is written as JSON with uid, nick and avatar, the shape that restoreMicQueue
        // reads back on entry.
        upMicroPhone(micPosition, invited, false, new IMProCallBack() {
            @Override
            public void onSuccessPro(IMReportBean imReportBean) {
                JSONObject value = new JSONObject();
                value.put("uid", invited.getAccount());
                value.put("nick", invited.getNick());
                value.put("avatar", invited.getAvatar());
                NIMChatRoomSDK.getChatRoomService().updateQueue(String.valueOf(currentRoomId()),
                        String.valueOf(micPosition), value.toJSONString());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        // INVITE_UP_MIC goes out only when the invited account is the signed-in user, and it is
        // raised whatever upMicroPhone reported.
        if (AvRoomDataManager.get().isOwner(account)) {
            noticeRoomEvent(new RoomEvent().setEvent(RoomEvent.INVITE_UP_MIC)
                    .setAccount(String.valueOf(account)).setMicPosition(micPosition));
        }
    }

}
