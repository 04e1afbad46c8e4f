/*
 * Wraps a Retrofit-style `Api` interface, created once by `RxNet` in the constructor, for a user
 * profile screen. It covers room info, space pages, collections, medals, a settings switch, friend
 * unbinding and unlocking, and a relation list. Each public method forwards its arguments to the
 * matching `Api` call, sometimes adding fixed paging values. It applies the
 * `RxHelper.handleSchedulers` transformer and returns the `Single` for the caller to subscribe to.
 * No request is sent until that subscription.
 */
package com.pelridor.xchat_core.room.model;

import com.google.gson.JsonElement;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.FrickCollectionVO;
import com.pelridor.xchat_core.user.bean.IntimateBean;
import com.pelridor.xchat_core.user.bean.SpaceInfo;
import com.pelridor.xchat_core.user.bean.SpaceInfoBean;
import com.pelridor.xchat_core.user.bean.UserMedalInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Single;

public class UserInfoActivityModel extends BaseMvpModel {
    /**
     * Built once per model instance and shared by every request method below.
     */
    private Api api;

    public UserInfoActivityModel() {
        api = RxNet.create(Api.class);
    }

    /**
     * 获取房间信息
     */
    public Single<ServiceResult<RoomInfo>> requestRoomInfo(String sid, String uid) {
        // The `sid` argument goes out as the `uid` query parameter, and the caller's `uid` goes
        // out as `visitorUid`.
        return api.requestRoomInfo(sid, uid)
                .compose(RxHelper.<ServiceResult<RoomInfo>>handleSchedulers());
    }

    public Single<ServiceResult<SpaceInfoBean>> getSpaceInfoData(String uid) {
        // Always asks for the first page with a page size of 100, so callers cannot page through
        // this data.
        return api.getSpaceInfoData(1, 100, uid).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<SpaceInfo>> getSpacePageData(long uid, int page, int type, int typeTab, String giftName) {
        // The page size is fixed at 20. `type` is sent as `queryType` and `typeTab` as `sortType`,
        // so the parameter names differ from the server's names.
        return api.getSpacePageData(uid, page, 20, type, typeTab, giftName).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<FrickCollectionVO>> getCollectionData(String uid) {
        return api.getCollectionData(uid).compose(RxHelper.<ServiceResult<FrickCollectionVO>>handleSchedulers());
    }

    public Single<ServiceResult<String>> unBindFriend(String recordId) {
        return api.unBindFriend(recordId).compose(RxHelper.<ServiceResult<String>>handleSchedulers());
    }

    /**
     * @param uid 对方的uid
     */
    public Single<ServiceResult<UserMedalInfo>> getMedalData(String uid) {
        return api.getMedalData(uid).compose(RxHelper.handleSchedulers());
    }

    /**
     * @param uid 对方的uid
     */
    public Single<ServiceResult<JsonElement>> getFocusMsgSwitch(String uid) {
        // The result stays an untyped `JsonElement`, so parsing is left to the subscriber.
        return api.getFocusMsgSwitch(uid).compose(RxHelper.handleSchedulers());
    }


    /**
     * @param gfUid 别人的uid
     */
    public Single<ServiceResult<String>> unlockShowNumFriend(String gfUid) {
        return api.unlockShowNumFriend(gfUid).compose(RxHelper.<ServiceResult<String>>handleSchedulers());
    }

    /**
     * 获取好友亲密榜
     */
    public Single<ServiceResult<IntimateBean>> getBestFriendList(String uid) {
        return api.getBestFriendList(uid).compose(RxHelper.handleSchedulers());
    }

    /**
     * Every argument is sent as a URL query parameter, including on the POST endpoints, so none of
     * these calls sends a request body from these parameters.
     */
    private interface Api {
        /**
         * 获取房间信息
         */
        @GET("/room/v5/get")
        Single<ServiceResult<RoomInfo>> requestRoomInfo(@Query("uid") String sid, @Query("visitorUid") String visitorUid);

        /**
         * A POST whose paging and user values travel in the query string.
         */
        @POST("/user/space/spaceInfo")
        Single<ServiceResult<SpaceInfoBean>> getSpaceInfoData(@Query("pageNum") int page, @Query("pageSize") int pageSize, @Query("queryUid") String uid);

        @GET("/user/space/v2/spacePage")
        Single<ServiceResult<SpaceInfo>> getSpacePageData(@Query("queryUid") long uid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("queryType") int queryType, @Query("sortType") int sortType, @Query("giftName") String giftName);

        @GET("/user/space/collectionInfo")
        Single<ServiceResult<FrickCollectionVO>> getCollectionData(@Query("queryUid") String uid);

        /**
         * The record to unbind is identified only by `recordId`, passed as a query parameter.
         */
        @POST("/greatFriend/unband")
        Single<ServiceResult<String>> unBindFriend(@Query("recordId") String recordId);

        @GET("/medal/userIndexList")
        Single<ServiceResult<UserMedalInfo>> getMedalData(@Query("queryUid") String uid);

        /**
         * The response body stays untyped (JsonElement), so callers read the switch fields themselves.
         */
        @POST("/user/setting/v1/get")
        Single<ServiceResult<JsonElement>> getFocusMsgSwitch(@Query("queryUid") String uid);


        /**
         * The other user's uid is passed as the `gfUid` query parameter.
         */
        @POST("/greatFriend/unlockShowNum")
        Single<ServiceResult<String>> unlockShowNumFriend(@Query("gfUid") String gfUid);

        @GET("/user/relationList")
        Single<ServiceResult<IntimateBean>> getBestFriendList(@Query("queryUid") String uid);
    }
}
