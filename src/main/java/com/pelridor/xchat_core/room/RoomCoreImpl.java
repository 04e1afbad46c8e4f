/*
 * Issues room requests over a Retrofit API that RxNet creates once per instance, and turns each
 * response into one IRoomCoreClient notification, either success or failure. Each subscribe uses a
 * BiConsumer, so a thrown error is checked before the result, which is null in that case.
 * createRoom links to requestRoomInfo: if an open succeeds but returns no room data, a second
 * request is made, and its outcome arrives as onGetRoomInfo or onGetRoomInfoFail instead of
 * onOpenRoom.
 */
package com.pelridor.xchat_core.room;

import android.annotation.SuppressLint;

import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RoomCoreImpl extends BaseCoreManager implements IRoomCore {

    /**
     * The proxy is built when the instance is constructed and reused by all three requests.
     */
    private final Api api = RxNet.create(Api.class);

    private interface Api {

        @POST("/room/open")
        Single<ServiceResult<RoomInfo>> openRoom(@Query("uid") long uid, @Query("type") int type,
                                                 @Query("tagId") int tagId, @Query("roomPwd") String roomPwd,
                                                 @Query("title") String title, @Query("roomDesc") String roomDesc,
                                                 @Query("backPic") String backPic);

        @GET("/room/v5/get")
        Single<ServiceResult<RoomInfo>> getRoomInfo(@Query("visitorUid") long visitorUid, @Query("uid") long uid);

        @GET("/userroom/get")
        Single<ServiceResult<RoomInfo>> getUserRoom(@Query("uid") long uid);
    }

    /**
     * CheckResult is suppressed because the Disposable from subscribe is not kept, so a request
     * cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void createRoom(long uid, int type, int tagId, String roomPwd, String title, String roomDesc, String backPic) {
        api.openRoom(uid, type, tagId, roomPwd, title, roomDesc, backPic)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, throwable) -> {
                    if (throwable != null) {
                        // throwable.getMessage() may be null, and that null is passed to listeners
                        // as it is.
                        notifyClients(IRoomCoreClient.class, IRoomCoreClient.METHOD_ON_OPEN_ROOM_FAIL, throwable.getMessage());
                    } else if (result.isSuccess() && result.getData() != null) {
                        notifyClients(IRoomCoreClient.class, IRoomCoreClient.METHOD_ON_OPEN_ROOM, result.getData());
                    } else if (result.isSuccess()) {
                        requestRoomInfo(uid, type);
                    } else {
                        notifyClients(IRoomCoreClient.class, IRoomCoreClient.METHOD_ON_OPEN_ROOM_FAIL, result.getErrorMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestRoomInfo(long uid, int roomType) {
        // uid is sent both as visitorUid and as the room uid, so the room is looked up as seen by
        // its own owner.
        api.getRoomInfo(uid, uid)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, throwable) -> {
                    if (throwable != null) {
                        // A transport failure reports code -1. Every path passes roomType back
                        // unchanged.
                        notifyClients(IRoomCoreClient.class, IRoomCoreClient.METHOD_ON_GET_ROOM_INFO_FAIL, -1, throwable.getMessage(), roomType);
                    } else if (result.isSuccess()) {
                        // Success is passed on even when data is null, unlike createRoom, which
                        // checks for it.
                        notifyClients(IRoomCoreClient.class, IRoomCoreClient.METHOD_ON_GET_ROOM_INFO, result.getData(), roomType);
                    } else {
                        notifyClients(IRoomCoreClient.class, IRoomCoreClient.METHOD_ON_GET_ROOM_INFO_FAIL, result.getCode(), result.getErrorMessage(), roomType);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getUserRoom(long uid) {
        api.getUserRoom(uid)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, throwable) -> {
                    if (throwable != null) {
                        notifyClients(IRoomCoreClient.class, IRoomCoreClient.METHOD_ON_GET_USER_ROOM_FAIL, throwable.getMessage());
                    } else if (result.isSuccess()) {
                        // Here too a null room on success is passed on as it is, so listeners must
                        // handle onGetUserRoom(null).
                        notifyClients(IRoomCoreClient.class, IRoomCoreClient.METHOD_ON_GET_USER_ROOM, result.getData());
                    } else {
                        notifyClients(IRoomCoreClient.class, IRoomCoreClient.METHOD_ON_GET_USER_ROOM_FAIL, result.getErrorMessage());
                    }
                });
    }
}
