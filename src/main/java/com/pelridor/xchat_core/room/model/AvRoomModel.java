/*
 * Wraps the room-level requests: room info, purse query, the game mic and matching calls, and
 * leaving a room. Each wrapper passes the Retrofit Single through RxHelper.handleSchedulers.
 * exitRoom instead drives local cleanup, the socket exit and the server notice itself.
 */
package com.pelridor.xchat_core.room.model;

import android.annotation.SuppressLint;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.ReUsedSocketManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.VirtualCurrencyInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.im.IMProCallBack;
import com.pelridor.xchat_framework.im.IMReportBean;

import callback.CallBack;
import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 进出房间与房间内的通用请求
 */
public class AvRoomModel extends RoomBaseModel {

    /**
     * Built once per model instance and shared by every wrapper.
     */
    private final Api api = RxNet.create(Api.class);

    private interface Api {
        @GET("/room/v5/get")
        Single<ServiceResult<RoomInfo>> getRoomInfo(@Query("uid") long roomUid);

        @POST("/userroom/out")
        Single<ServiceResult<String>> quitUserRoom();

        @GET("/purse/v3/query")
        Single<ServiceResult<VirtualCurrencyInfo>> getPurseQuery();

        /**
         * The game calls send the game type as the roomType query, together with roomUid.
         */
        @POST("/sudMGP/upperMic")
        Single<ServiceResult<Boolean>> isEnoughConsumption(@Query("roomType") int gameType, @Query("roomUid") long roomUid);

        @POST("/sudMGP/manyMatchRoom")
        Single<ServiceResult<String>> matchingPlayer(@Query("roomType") int gameType, @Query("roomUid") long roomUid);

        @POST("/sudMGP/cancelMatchRoom")
        Single<ServiceResult<String>> matchingCancel(@Query("roomType") int gameType, @Query("roomUid") long roomUid);

        @POST("/sudMGP/downMic")
        Single<ServiceResult<String>> exitGameMic(@Query("roomType") int gameType, @Query("roomUid") long roomUid);
    }

    /**
     * Looks a room up by roomUid, not by roomId.
     */
    public Single<ServiceResult<RoomInfo>> getRoomInfo(long roomUid) {
        return api.getRoomInfo(roomUid).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<VirtualCurrencyInfo>> getPurseQuery() {
        return api.getPurseQuery().compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<Boolean>> isEnoughConsumption(int gameType, long roomUid) {
        return api.isEnoughConsumption(gameType, roomUid).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<String>> matchingPlayer(int gameType, long roomUid) {
        return api.matchingPlayer(gameType, roomUid).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<String>> matchingCancel(int gameType, long roomUid) {
        return api.matchingCancel(gameType, roomUid).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<String>> exitGameMic(int gameType, long roomUid) {
        return api.exitGameMic(gameType, roomUid).compose(RxHelper.handleSchedulers());
    }

    /**
     * 退出当前房间：清除本地房间数据、离开房间长连接与语音频道，并通知服务端。callBack 可为 null
     */
    @SuppressLint("CheckResult")
    public void exitRoom(CallBack<String> callBack) {
        // Read before release so the room id is still at hand for the socket exit.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room there is nothing to leave: the callback fails with code 0 and no
        // other step runs.
        if (roomInfo == null) {
            if (callBack != null) callBack.onFail(0, "");
            return;
        }
        // release() runs before the network steps, so whatever it clears is gone even when the
        // socket exit or the server notice fails.
        AvRoomDataManager.get().release();
        ReUsedSocketManager.get().exitRoom(roomInfo.getRoomId(), new IMProCallBack() {
            @Override
            public void onSuccessPro(IMReportBean imReportBean) {
                // ROOM_EXIT is published on the chat room event stream only after the socket
                // confirms the exit.
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.ROOM_EXIT));
                if (callBack != null) callBack.onSuccess("");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) callBack.onFail(errorCode, errorMsg);
            }
        });
        // Sent right after the socket exit starts, without waiting for it. Its result and any
        // error are dropped, so callBack reflects only the socket exit.
        api.quitUserRoom().compose(RxHelper.handleSchedulers())
                .subscribe((result, throwable) -> {
                });
    }
}
