/*
 * Sends the auction room's mic queue requests: listing the queue and removing a user from it. Each
 * request carries the default request params plus room id and room type, and all go through one
 * shared instance.
 */
package com.pelridor.xchat_core.room.model;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;

import java.util.Map;

import params.RequestParams;

/**
 * 拍卖房排麦队列
 */
public class AuctionModel extends BaseMvpModel {

    /**
     * volatile makes the instance built inside the lock visible to callers that skip the lock.
     */
    private static volatile AuctionModel sInstance;

    /**
     * Double-checked locking: the first null check avoids the lock once the instance is built, and
     * the second stops two threads from each creating one.
     */
    public static AuctionModel get() {
        if (sInstance == null) {
            synchronized (AuctionModel.class) {
                if (sInstance == null) {
                    sInstance = new AuctionModel();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sent as a GET. Numbers go as their decimal strings, so roomType 3 becomes "3".
     */
    public <T> void getMicQueueListQueue(long roomId, int roomType, OkHttpManager.MyCallBack<T> callBack) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomId", String.valueOf(roomId));
        params.put("roomType", String.valueOf(roomType));
        getRequest(UriProvider.micQueuelistQueue(), params, callBack);
    }

    public <T> void micQueueRemoveUserFromQueue(long roomId, int roomType, String uid, OkHttpManager.MyCallBack<T> callBack) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomId", String.valueOf(roomId));
        params.put("roomType", String.valueOf(roomType));
        // The user to remove goes as removeUid, and the request is sent as a POST.
        params.put("removeUid", uid);
        postRequest(UriProvider.micQueueRemoveUserFromQueue(), params, callBack);
    }

    /**
     * Same request for callers that already hold the ids as strings; they are sent unchanged.
     */
    public <T> void micQueueRemoveUserFromQueue(String roomId, String roomType, String uid, OkHttpManager.MyCallBack<T> callBack) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomId", roomId);
        params.put("roomType", roomType);
        params.put("removeUid", uid);
        postRequest(UriProvider.micQueueRemoveUserFromQueue(), params, callBack);
    }
}
