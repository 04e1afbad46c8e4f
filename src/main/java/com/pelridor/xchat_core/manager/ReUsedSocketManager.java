/*
 * Lazily created singleton that owns room and hall membership. It enters and leaves the NIM chat
 * room, keeps the current room id that gates room messages, rebuilds the seats from the chat-room
 * queue on entry, and passes messages to IMNetEaseManager. Every outcome goes through reply, which
 * posts the callback to the main thread. enterRoom waits on synchronous chat-room requests, so the
 * calling thread blocks until they return.
 */
package com.pelridor.xchat_core.manager;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.ImCenter;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestResult;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.util.Entry;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_framework.im.IMProCallBack;
import com.pelridor.xchat_framework.im.IMReportBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间 IM 长连接：进出房间、公屏与大厅消息、抱麦邀请。回执在主线程回调
 */
public final class ReUsedSocketManager {

    private static volatile ReUsedSocketManager sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps an invited account to its seat position. A later invite for the same account overwrites
     * the entry, and leaving the room clears the map.
     */
    private final Map<Long, Integer> pendingInvites = new HashMap<>();
    /**
     * 0 means not in a room; sendRoomMessage and exitRoom compare against this value.
     */
    private long roomId;
    /**
     * Non-null while in the hall. When sending hall messages, only its presence is checked.
     */
    private String chatHallUid;

    private ReUsedSocketManager() {
    }

    public static ReUsedSocketManager get() {
        if (sInstance == null) {
            synchronized (ReUsedSocketManager.class) {
                if (sInstance == null) {
                    sInstance = new ReUsedSocketManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Callbacks are always posted, even from the main thread, so they run after the current call
     * returns. An errno of 0 means success and builds a report with the given route.
     */
    private void reply(IMProCallBack callBack, String route, int errno, String errmsg) {
        if (callBack == null) {
            return;
        }
        handler.post(() -> {
            if (errno == 0) {
                callBack.onSuccessPro(new IMReportBean(route, 0, new IMReportBean.ReportData(0, null, null)));
            } else {
                callBack.onError(errno, errmsg);
            }
        });
    }

    /**
     * 进房：成为当前房间，麦位重置，房主进入房主麦位由上麦流程处理
     */
    public void enterRoom(RoomInfo roomInfo, int durUid, IMProCallBack callBack) {
        // A null room replies 414 without contacting the chat room.
        if (roomInfo == null) {
            reply(callBack, "enterChatRoom", 414, "room info is null");
            return;
        }
        RequestResult<EnterChatRoomResultData> entered = NIMClient.syncRequest(NIMChatRoomSDK.getChatRoomService()
                .enterChatRoom(new EnterChatRoomData(String.valueOf(roomInfo.getRoomId()))));
        // A refused entry passes the chat-room code on as errno and leaves local state unchanged.
        if (entered.code != ResponseCode.RES_SUCCESS) {
            reply(callBack, "enterChatRoom", entered.code, "chat room refused entry");
            return;
        }
        // State changes only after the chat room has accepted. Seats are emptied and the previous
        // cache and stored enter event are cleared before the queue is restored, so the restored
        // members are not wiped.
        roomId = roomInfo.getRoomId();
        AvRoomDataManager dataManager = AvRoomDataManager.get();
        dataManager.mCurrentRoomInfo = roomInfo;
        dataManager.resetMicMembers();
        IMNetEaseManager.get().resetRoom();
        IMChatRoomMember self = IMNetEaseManager.get().getSelfMember();
        restoreMicQueue(String.valueOf(roomInfo.getRoomId()), self.getAccount());
        // The self member becomes mOwnerMember, which getChatRoomMember uses as its last fallback.
        dataManager.mOwnerMember = self;
        // Both the success reply and ENTER_ROOM are posted, the reply first, so callbacks run
        // before the event. IMNetEaseManager then stores the event for late subscribers.
        reply(callBack, "enterChatRoom", 0, null);
        handler.post(() -> {
            ChatRoomMessage message = new ChatRoomMessage(String.valueOf(roomInfo.getRoomId()), null);
            message.setRoute("chatRoomMemberIn");
            message.setImChatRoomMember(self);
            IMNetEaseManager.get().noticeRoomEvent(new RoomEvent().setEvent(RoomEvent.ENTER_ROOM)
                    .setAccount(self.getAccount()).setRoomInfo(roomInfo).setChatRoomMessage(message));
        });
    }

    /**
     * 进房时按聊天室麦位队列恢复麦上成员；自己残留的麦位（上次未下麦就离开）释放掉
     */
    private void restoreMicQueue(String roomId, String selfAccount) {
        RequestResult<List<Entry<String, String>>> result =
                NIMClient.syncRequest(NIMChatRoomSDK.getChatRoomService().fetchQueue(roomId));
        if (result == null || result.data == null) {
            return;
        }
        for (Entry<String, String> entry : result.data) {
            // Only keys of one or two characters count as seat numbers; for example "3" becomes
            // seat 3. Other queue keys are skipped.
            if (entry.key == null || entry.key.length() > 2) {
                continue;
            }
            try {
                int position = Integer.parseInt(entry.key);
                JSONObject value = JSON.parseObject(entry.value);
                String account = value.getString("uid");
                // A seat the user still holds from an earlier session is released in the chat room
                // and left empty locally.
                if (selfAccount.equals(account)) {
                    NIMChatRoomSDK.getChatRoomService().pollQueue(roomId, entry.key);
                    continue;
                }
                RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
                // Positions outside the local seats -1..7 are ignored.
                if (queueInfo != null) {
                    IMChatRoomMember member = new IMChatRoomMember();
                    member.setAccount(account);
                    member.setNick(value.getString("nick"));
                    member.setAvatar(value.getString("avatar"));
                    queueInfo.mChatRoomMember = member;
                }
            } catch (RuntimeException e) {
                // A bad key or value skips only that entry, so the restore continues with the
                // rest.
                e.printStackTrace();
            }
        }
    }

    public void exitRoom(long roomId, IMProCallBack callBack) {
        // Exiting a room other than the current one replies success without doing anything else.
        if (this.roomId != roomId) {
            reply(callBack, "exitChatRoom", 0, null);
            return;
        }
        // The id is zeroed first so that room messages are refused from here on. Then the chat
        // room is left, invites are dropped, the voice channel is left and the message cache is
        // cleared.
        this.roomId = 0;
        NIMChatRoomSDK.getChatRoomService().exitChatRoom(String.valueOf(roomId));
        pendingInvites.clear();
        RtcEngineManager.get().leaveChannel();
        IMNetEaseManager.get().resetRoom();
        reply(callBack, "exitChatRoom", 0, null);
    }

    /**
     * 房间公屏消息
     */
    public void sendRoomMessage(ChatRoomMessage message, IMProCallBack callBack) {
        // A message is accepted only when in a room and addressed to that room id, compared as
        // strings; otherwise the reply is 408.
        if (roomId == 0 || message == null || !String.valueOf(roomId).equals(message.getRoom_id())) {
            reply(callBack, "sendTextReport", 408, "not in room");
            return;
        }
        // Accepted messages appear locally at once through the cache and events, and are then
        // acknowledged.
        IMNetEaseManager.get().addMessagesImmediately(message);
        reply(callBack, message.getRoute(), 0, null);
    }

    /**
     * 大厅（公聊）消息
     */
    public void sendPulicMessage(String roomId, ChatRoomMessage message, IMProCallBack callBack) {
        if (chatHallUid == null || message == null) {
            reply(callBack, "sendPublicMsg", 408, "not in chat hall");
            return;
        }
        message.setRoom_id(roomId);
        // Messages without a route get the hall notice route, and any attachment is also posted to
        // the hall through ImCenter.
        if (message.getRoute() == null) {
            message.setRoute("sendPublicMsgNotice");
        }
        if (message.getAttachment() != null) {
            ImCenter.get().postToHall(message.getAttachment());
        }
        // The dispatch is posted before the reply, so subscribers see the message before the
        // callback runs.
        handler.post(() -> IMNetEaseManager.get().dispatchPublicMessage(message));
        reply(callBack, message.getRoute(), 0, null);
    }

    public void enterChatHallMessage(String uid, String joinInfo, IMProCallBack callBack) {
        chatHallUid = uid;
        reply(callBack, "enterPublicRoom", 0, null);
    }

    public void exitPublicRoom(long exitId, IMProCallBack callBack) {
        chatHallUid = null;
        reply(callBack, "exitPublicRoom", 0, null);
    }

    public void inviteUpMic(long account, int micPosition) {
        pendingInvites.put(account, micPosition);
    }

}
