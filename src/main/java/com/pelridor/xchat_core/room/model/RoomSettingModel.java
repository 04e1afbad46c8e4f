/*
 * Wraps the room-setting endpoints behind one lazily created singleton, whose Retrofit Api proxy
 * is built once per instance. Each public method returns a Single composed with
 * RxHelper.handleSchedulers(). Room updates go through getUpdateRoomInfoMap, which copies a fixed
 * set of allowed keys from the caller's map and adds roomUid for admins. updateRoomInfo then picks
 * the owner or admin endpoint from AvRoomDataManager's role checks.
 */
package com.pelridor.xchat_core.room.model;

import params.RequestParams;

import com.google.gson.JsonElement;
import com.pelridor.xchat_core.data.CommonParams;
import com.pelridor.xchat_core.home.RoomTypeTabInfo;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.rxjava3.core.Single;

public class RoomSettingModel extends BaseMvpModel {
    /**
     * volatile makes the double-checked locking in get() publish a fully built instance to other
     * threads.
     */
    private static volatile RoomSettingModel INSTANCE;
    private Api api = RxNet.create(Api.class);

    public static RoomSettingModel get() {
        if (INSTANCE == null) {
            synchronized (RoomSettingModel.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new RoomSettingModel();
                }
            }
        }
        return INSTANCE;
    }

    public Map<String, String> getUpdateRoomInfoMap(HashMap<String, String> pairs) {
        Map<String, String> params = RequestParams.create();
        // With no current room, the map comes back holding only what RequestParams.create() put in
        // it: no copied keys, no roomUid and no setType call.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            // For admins, the current room's uid is added as roomUid.
            if (AvRoomDataManager.get().isRoomAdmin()) {
                params.put("roomUid", String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getUid()));
            }
            // Only the keys listed below are copied, and any other key in pairs is silently
            // dropped. A key present with a null value is copied as null, and Retrofit's @QueryMap
            // rejects that when the request is built.
            if (pairs != null) {
                if (pairs.containsKey("title")) {
                    params.put("title", pairs.get("title"));
                }
                if (pairs.containsKey("roomDesc")) {
                    params.put("roomDesc", pairs.get("roomDesc"));
                }
                if (pairs.containsKey("roomNotice")) {
                    params.put("roomNotice", pairs.get("roomNotice"));
                }
                if (pairs.containsKey("roomPwd")) {
                    params.put("roomPwd", pairs.get("roomPwd"));
                }
                if (pairs.containsKey("roomTag")) {
                    params.put("roomTag", pairs.get("roomTag"));
                }
                if (pairs.containsKey("backPic")) {
                    params.put("backPic", pairs.get("backPic"));
                }
                if (pairs.containsKey("tagId")) {
                    params.put("tagId", pairs.get("tagId"));
                }
                if (pairs.containsKey("playInfo")) {
                    params.put("playInfo", pairs.get("playInfo"));
                }
                if (pairs.containsKey("giftEffectSwitch")) {
                    params.put("giftEffectSwitch", pairs.get("giftEffectSwitch"));
                }
                if (pairs.containsKey("giftCardSwitch")) {
                    params.put("giftCardSwitch", pairs.get("giftCardSwitch"));
                }
                if (pairs.containsKey("undercoverSwitch")) {
                    params.put("undercoverSwitch", pairs.get("undercoverSwitch"));
                }
                if (pairs.containsKey("animationSwitch")) {
                    params.put("animationSwitch", pairs.get("animationSwitch"));
                }
                if (pairs.containsKey("floatSwitch")) {
                    params.put("floatSwitch", pairs.get("floatSwitch"));
                }
                if (pairs.containsKey("roomPattern")) {
                    params.put("roomPattern", pairs.get("roomPattern"));
                }
            }
            CommonParams.setType(params);
        }
        return params;
    }

    //开房接口
    public Single<ServiceResult<RoomInfo>> openRoom(String title, String roomDesc, int roomType) {
        // roomType reaches the server under the query name "type", as mapped in Api.openRoom.
        return api.openRoom(title, roomDesc, roomType).compose(RxHelper.handleSchedulers());
    }

    /**
     * 设置和更新房间信息
     */
    public Single<ServiceResult<RoomInfo>> updateRoomInfo(HashMap<String, String> pairs) {

        // Owners post to /room/update, and anyone else, admins included, falls through to
        // /room/updateByAdmin. The parameter map is built only in the branch that runs.
        if (AvRoomDataManager.get().isRoomOwner()) {
            return api.updateRoomInfo(getUpdateRoomInfoMap(pairs))
                    .compose(RxHelper.handleSchedulers());
        }

        return api.updateRoomInfoByAdmin(getUpdateRoomInfoMap(pairs))
                .compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<RoomTypeTabInfo>>> getRoomTypeList() {
        return api.getRoomTypeList().compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<TabInfo>>> getRoomLabelList(int roomType) {
        return api.getRoomLabelList(roomType).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<JsonElement>> switchRoom(long roomUid, int roomType, long oldUid, int oldRoomType) {
        // The uid arguments are sent under the roomId and oldRoomId query names.
        return api.switchRoom(roomUid, roomType, oldUid, oldRoomType).compose(RxHelper.handleSchedulers());
    }

    /**
     * In this Retrofit interface, every argument travels as a URL query parameter rather than in a
     * request body, the POST calls included.
     */
    private interface Api {
        @GET("/room/type/getRoomTagByRoomType")
        Single<ServiceResult<List<TabInfo>>> getRoomLabelList(@Query("roomType") int roomType);

        @GET("/room/type/getRoomTypes")
        Single<ServiceResult<List<RoomTypeTabInfo>>> getRoomTypeList();

        @POST("/room/open")
        Single<ServiceResult<RoomInfo>> openRoom(
                @Query("title") String title,
                @Query("roomDesc") String roomDesc,
                @Query("type") int roomType);

        @POST("/room/update")
        Single<ServiceResult<RoomInfo>> updateRoomInfo(@QueryMap Map<String, String> params);

        @POST("/room/updateByAdmin")
        Single<ServiceResult<RoomInfo>> updateRoomInfoByAdmin(@QueryMap Map<String, String> params);

        @GET("/room/switchRoomInfo")
        Single<ServiceResult<JsonElement>> switchRoom(@Query("roomId") long roomId, @Query("roomType") int roomType, @Query("oldRoomId") long oldRoomId, @Query("oldRoomType") int oldRoomType);
    }
}
