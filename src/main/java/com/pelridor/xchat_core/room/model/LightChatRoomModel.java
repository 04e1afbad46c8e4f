/*
 * Sends a like for another user to the fans/like endpoint and reports the server's string result
 * to a DataCallback on the main thread. The session ticket and current uid are read from the auth
 * core on every call rather than stored. The request runs on IO threads and is handed to the
 * inherited execute together with the callback.
 */
package com.pelridor.xchat_core.room.model;

import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import callback.DataCallback;

import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;

public class LightChatRoomModel extends RoomBaseModel {

    private final LightChatRoomService mLightChatRoomService = RxNet.create(LightChatRoomService.class);

    /**
     * type is forwarded unchanged as the type query parameter, and likedUid names the user being
     * liked. Each call builds a new Observable, so repeated calls send separate requests.
     */
    public void praise(int type, long likedUid, DataCallback<String> callback) {
        Observable<ServiceResult<String>> flowable =
                mLightChatRoomService.praise(CoreManager.getCore(IAuthCore.class).getTicket(),
                        CoreManager.getCore(IAuthCore.class).getCurrentUid(), type, likedUid)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        execute(flowable, callback);
    }

    public interface LightChatRoomService {
        /**
         * All four values go out as query parameters even though the method is POST, so the
         * request body stays empty.
         */
        @POST("fans/like")
        Observable<ServiceResult<String>> praise(@Query("ticket") String ticket, @Query("uid") long uid, @Query("type") int type
                , @Query("likedUid") long likedUid);
    }
}
