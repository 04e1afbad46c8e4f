/*
 * Fetches the list of RoomConsumeInfo records for a given uid from the roomctrb/query endpoint.
 * The Retrofit service is built once per model by RxNet, the request runs on IO threads, and the
 * result reaches the caller's DataCallback on the Android main thread through the inherited
 * execute.
 */
package com.pelridor.xchat_core.room.model;

import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import callback.DataCallback;

import java.util.List;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;

public class LightChatConsumeModel extends BaseMvpModel {

    private final LightChatConsumeService mLightChatConsumeService = RxNet.create(LightChatConsumeService.class);

    public void getRoomConsumeList(long uid,  DataCallback<List<RoomConsumeInfo>> callback) {
        // Subscription and disposal both run on the IO scheduler, and only delivery moves to the
        // main thread, so the callback can update UI directly.
        Observable<ServiceResult<List<RoomConsumeInfo>>> flowable =
                mLightChatConsumeService.getRoomConsumeList(uid)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        execute(flowable, callback);
    }

    public interface LightChatConsumeService {
        /**
         * The uid travels as a query parameter on a plain GET; no session ticket is attached here.
         */
        @GET("roomctrb/query")
        Observable<ServiceResult<List<RoomConsumeInfo>>> getRoomConsumeList(@Query("uid")long uid);
    }
}
