package com.pelridor.xchat_core.room.model;

import com.google.gson.j_2;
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

import ji.f_2;
import ji.o_2;
import ji.t_2;

import mf.s_2;

/**
 * Thin wrapper over the private Api; every public call returns the request stream with
 * RxHelper.handleSchedulers() applied.
 */
public class UserInfoActivityModel extends BaseMvpModel {
    private Api api;

    public UserInfoActivityModel() {
        api = RxNet.create(Api.class);
    }

    /**
     * 获取房间信息
     */
    public s_2<ServiceResult<RoomInfo>> requestRoomInfo(String sid, String uid) {
        // sid goes out as the "uid" parameter and uid as "visitorUid", so callers pass the room
        // owner first and the viewer second.
        return api.requestRoomInfo(sid, uid)
                .b(RxHelper.<ServiceResult<RoomInfo>>handleSchedulers());
    }

    public s_2<ServiceResult<SpaceInfoBean>> getSpaceInfoData(String uid) {
        // Always asks for page 1 with 100 items, so anything past the first 100 entries is never
        // fetched here.
        return api.getSpaceInfoData(1, 100, uid).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<SpaceInfo>> getSpacePageData(long uid, int page, int type, int typeTab, String giftName) {
        // Page size is fixed at 20, and typeTab is sent as "sortType". For example, page 3 covers
        // items 41 to 60.
        return api.getSpacePageData(uid, page, 20, type, typeTab, giftName).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<FrickCollectionVO>> getCollectionData(String uid) {
        return api.getCollectionData(uid).b(RxHelper.<ServiceResult<FrickCollectionVO>>handleSchedulers());
    }

    public s_2<ServiceResult<String>> unBindFriend(String recordId) {
        return api.unBindFriend(recordId).b(RxHelper.<ServiceResult<String>>handleSchedulers());
    }

    /**
     * @param uid 对方的uid
     */
    public s_2<ServiceResult<UserMedalInfo>> getMedalData(String uid) {
        return api.getMedalData(uid).b(RxHelper.handleSchedulers());
    }

    /**
     * @param uid 对方的uid
     */
    public s_2<ServiceResult<j_2>> getFocusMsgSwitch(String uid) {
        return api.getFocusMsgSwitch(uid).b(RxHelper.handleSchedulers());
    }


    /**
     * @param gfUid 别人的uid
     */
    public s_2<ServiceResult<String>> unlockShowNumFriend(String gfUid) {
        return api.unlockShowNumFriend(gfUid).b(RxHelper.<ServiceResult<String>>handleSchedulers());
    }

    /**
     * 获取好友亲密榜
     */
    public s_2<ServiceResult<IntimateBean>> getBestFriendList(String uid) {
        return api.getBestFriendList(uid).b(RxHelper.handleSchedulers());
    }

    private interface Api {
        /**
         * 获取房间信息
         */
        @f_2("/room/v5/get")
        s_2<ServiceResult<RoomInfo>> requestRoomInfo(@t_2("uid") String sid, @t_2("visitorUid") String visitorUid);

        /**
         * pageNum, pageSize and queryUid arrive in the order page, size, uid, matching
         * getSpaceInfoData(1, 100, uid).
         */
        @o_2("/user/space/spaceInfo")
        s_2<ServiceResult<SpaceInfoBean>> getSpaceInfoData(@t_2("pageNum") int page, @t_2("pageSize") int pageSize, @t_2("queryUid") String uid);

        @f_2("/user/space/v2/spacePage")
        s_2<ServiceResult<SpaceInfo>> getSpacePageData(@t_2("queryUid") long uid, @t_2("pageNum") int pageNum, @t_2("pageSize") int pageSize, @t_2("queryType") int queryType, @t_2("sortType") int sortType, @t_2("giftName") String giftName);

        @f_2("/user/space/collectionInfo")
        s_2<ServiceResult<FrickCollectionVO>> getCollectionData(@t_2("queryUid") String uid);

        @o_2("/greatFriend/unband")
        s_2<ServiceResult<String>> unBindFriend(@t_2("recordId") String recordId);

        @f_2("/medal/userIndexList")
        s_2<ServiceResult<UserMedalInfo>> getMedalData(@t_2("queryUid") String uid);

        /**
         * The response body stays untyped (j_2), so callers read the switch fields themselves.
         */
        @o_2("/user/setting/v1/get")
        s_2<ServiceResult<j_2>> getFocusMsgSwitch(@t_2("queryUid") String uid);


        @o_2("/greatFriend/unlockShowNum")
        s_2<ServiceResult<String>> unlockShowNumFriend(@t_2("gfUid") String gfUid);

        @f_2("/user/relationList")
        s_2<ServiceResult<IntimateBean>> getBestFriendList(@t_2("queryUid") String uid);
    }
}
