/*
 * Base room model holding the requests shared by room screens: voice channel key, managers, black
 * list, action dialogs, online and guest members, and going up on a mic. Member queries take the
 * room id from AvRoomDataManager's current room, not from the caller. upMicroPhone chains two
 * steps, the IM mic call and then an update of the chat room queue, and reports to its callback
 * only after both.
 */
package com.pelridor.xchat_core.room.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.im.IMProCallBack;
import com.pelridor.xchat_framework.im.IMReportBean;

import java.util.ArrayList;
import java.util.List;

import callback.CallBack;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 房间模型基类：语音频道 key、管理员、在线成员、上麦
 */
public class RoomBaseModel extends BaseMvpModel {

    /**
     * Created once per instance and shared by all requests below.
     */
    private final RoomBaseApi roomBaseApi = RxNet.create(RoomBaseApi.class);

    private interface RoomBaseApi {

        @GET("/agora/getKey")
        Single<ServiceResult<String>> getRoomAgoraKey(@Query("roomId") long roomId, @Query("uid") long uid);

        @GET("/imroom/v1/fetchRoomManagers")
        Single<ServiceResult<List<IMChatRoomMember>>> fetchRoomManagers(@Query("room_id") long roomId);

        @GET("/room/actionDialog")
        Single<ServiceResult<List<ActionDialogInfo>>> getActionDialog(@Query("roomId") int roomId);

        @POST("/imroom/v1/fetchRoomMembers")
        Single<ServiceResult<List<IMChatRoomMember>>> fetchRoomMembers(@Query("limit") int limit, @Query("start") long start,
                                                                   @Query("room_id") long roomId);

        @POST("/imroom/v1/fetchRoomBlackList")
        Single<ServiceResult<List<IMChatRoomMember>>> fetchRoomBlackList(@Query("limit") int limit, @Query("start") int start,
                                                                     @Query("room_id") long roomId);

        @POST("/imroom/v1/fetchRoomGuests")
        Single<ServiceResult<List<IMChatRoomMember>>> fetchRoomGuests(@Query("limit") int limit, @Query("start") long start,
                                                                  @Query("room_id") long roomId);
    }

    /**
     * Returns 0 when no room is current, so requests made outside a room are still sent, with
     * room_id 0.
     */
    private static long currentRoomId() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        return roomInfo == null ? 0 : roomInfo.getRoomId();
    }

    public Single<ServiceResult<String>> getRoomAgoraKey(long roomId) {
        // The key is requested for the logged-in uid, read at call time.
        return roomBaseApi.getRoomAgoraKey(roomId, CoreManager.getCore(IAuthCore.class).getCurrentUid())
                .compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<IMChatRoomMember>>> fetchRoomManagers() {
        return roomBaseApi.fetchRoomManagers(currentRoomId()).compose(RxHelper.handleSchedulers());
    }

    /**
     * start is an int here, but a long in the guest query.
     */
    public Single<ServiceResult<List<IMChatRoomMember>>> fetchRoomBlackList(int limit, int start) {
        return roomBaseApi.fetchRoomBlackList(limit, start, currentRoomId()).compose(RxHelper.handleSchedulers());
    }

    /**
     * Takes the room id from the caller rather than from the current room.
     */
    public Single<ServiceResult<List<ActionDialogInfo>>> getActionDialog(int roomId) {
        return roomBaseApi.getActionDialog(roomId).compose(RxHelper.handleSchedulers());
    }

    /**
     * 在线成员
     */
    public Observable<List<IMChatRoomMember>> queryOnlineList(int limit) {
        // Always asks from start 0, so it returns only the first limit members, with no paging.
        return roomBaseApi.fetchRoomMembers(limit, 0, currentRoomId())
                .map(RoomBaseModel::membersOf)
                .toObservable()
                .subscribeOn(Schedulers.io());
    }

    /**
     * 游客：来过房间但不在线的成员，start 为分页起点
     */
    public Observable<List<IMChatRoomMember>> queryGuestList(int limit, long start) {
        // The room id is read when this method is called, not when the Observable is subscribed.
        return roomBaseApi.fetchRoomGuests(limit, start, currentRoomId())
                .map(RoomBaseModel::membersOf)
                .toObservable()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Turns a result into a member list. An unsuccessful result becomes an Exception with the
     * server's message, which errors the Observable, and missing data becomes an empty list rather
     * than null.
     */
    private static List<IMChatRoomMember> membersOf(ServiceResult<List<IMChatRoomMember>> result) throws Exception {
        if (!result.isSuccess()) {
            throw new Exception(result.getErrorMessage());
        }
        return result.getData() == null ? new ArrayList<>() : result.getData();
    }

    /**
     * 上麦：占麦位并写入聊天室麦位队列（key 为麦位，value 为成员信息）
     */
    public void upMicroPhone(int micPosition, String account, String roomId, boolean isOpenMic, CallBack<String> callBack) {
        IMChatRoomMember member;
        // The owner goes up as the self member. Anyone else comes from the cached chat room
        // members, or, if not cached, from a new member holding only the account, whose nick and
        // avatar stay null.
        if (AvRoomDataManager.get().isOwner(account)) {
            member = IMNetEaseManager.get().getSelfMember();
        } else {
            member = AvRoomDataManager.get().getChatRoomMember(account);
            if (member == null) {
                member = new IMChatRoomMember();
                member.setAccount(account);
            }
        }
        // Effectively final copy for use inside the callbacks.
        IMChatRoomMember upMember = member;
        IMNetEaseManager.get().upMicroPhone(micPosition, upMember, isOpenMic, new IMProCallBack() {
            @Override
            public void onSuccessPro(IMReportBean imReportBean) {
                // The queue value is a JSON object with that member's uid, nick and avatar, stored
                // under the mic position as key; for example, mic 2 stores under "2".
                JSONObject value = new JSONObject();
                value.put("uid", upMember.getAccount());
                value.put("nick", upMember.getNick());
                value.put("avatar", upMember.getAvatar());
                // Runs only after the IM mic call succeeds; a failure there skips the queue update
                // and fails the callback with its code.
                NIMChatRoomSDK.getChatRoomService().updateQueue(roomId, String.valueOf(micPosition), value.toJSONString())
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                // On success the callback gets the mic position as a string, such
                                // as "2".
                                if (callBack != null) callBack.onSuccess(String.valueOf(micPosition));
                            }

                            @Override
                            public void onFailed(int code) {
                                if (callBack != null) callBack.onFail(code, "updateQueue failed");
                            }

                            @Override
                            public void onException(Throwable exception) {
                                // An exception is reported with code -1 and its message.
                                if (callBack != null) callBack.onFail(-1, exception.getMessage());
                            }
                        });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) callBack.onFail(errorCode, errorMsg);
            }
        });
    }
}
