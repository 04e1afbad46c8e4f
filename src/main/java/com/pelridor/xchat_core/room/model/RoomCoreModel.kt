/*
 * Implements IRoomCoreModel as a process-wide singleton backed by a private Retrofit interface.
 * Each override passes its arguments straight to the matching Api method and composes the Single
 * with RxHelper.handleSchedulers(). There is no local state beyond the lazily built proxy.
 */
package com.pelridor.xchat_core.room.model

import com.pelridor.xchat_core.gift.EggGiftInfo
import com.pelridor.xchat_core.gift.GiftBackPackInfo
import com.pelridor.xchat_core.gift.TimelinessGiftInfo
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.room.bean.UnderCoverBean
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.GET
import io.reactivex.rxjava3.core.Single

object RoomCoreModel : IRoomCoreModel {

    /**
     * Built on first use by any method and then reused; lazy's default synchronized mode means
     * concurrent first calls still create only one proxy.
     */
    private val api : Api by lazy {
        RxNet.create(Api::class.java)
    }
    /**
     * 我的背包
     */
    override fun getBackPackGift(): Single<ServiceResult<GiftBackPackInfo>> {
        return api.getBackPackGift().compose(RxHelper.handleSchedulers())

    }
    override fun getInvite(inviteCode: String?): Single<ServiceResult<String>> {
        return api.getInvite(inviteCode).compose(RxHelper.handleSchedulers())

    }
    /**
     * 宝盆  用户道具列表
     */
    override fun getTimelinessGift(
        roomUid: String?
    ): Single<ServiceResult<TimelinessGiftInfo>> {
        return api.getTimelinessGift(roomUid).compose(RxHelper.handleSchedulers())
    }

    /**
     * 宝盆  用户道具列表
     */
    override fun getTimelinessGiftList(roomUid: Long,
    ): Single<ServiceResult<TimelinessGiftInfo>> {
        // Passes the Long uid through unchanged; unlike getTimelinessGift, the uid cannot be null
        // here, so roomUid is always present in the query.
        return api.getTimelinessGiftList(roomUid).compose(RxHelper.handleSchedulers())
    }

    /**
     * 谁是卧底开局记录
     */
    override fun getUndercover(roomUid: String?): Single<ServiceResult<UnderCoverBean>> {
        return  api.getUndercover(roomUid).compose(RxHelper.handleSchedulers())
    }

    override fun getv2Draw(type: String?,roomId:String?): Single<ServiceResult<List<EggGiftInfo>>> {
        return  api.getv2Draw(type,roomId).compose(RxHelper.handleSchedulers())
    }

    /**
     * Momi api
     */
    private interface Api {

        /**
         * Both values go as URL query parameters even though this is a POST. Retrofit leaves out a
         * query parameter whose value is null, so a null type or roomId is simply dropped from the
         * URL.
         */
        @POST("/user/giftPurse/v2/draw")
        fun getv2Draw(
            @Query("type") type: String?,
            @Query("roomId") roomId: String?
        ): Single<ServiceResult<List<EggGiftInfo>>>

        @POST("/user/setInvite")
        fun getInvite(
                @Query("inviteCode") inviteCode: String?
        ): Single<ServiceResult<String>>

        @GET("/gift/listBackPackGift")
        fun getBackPackGift(): Single<ServiceResult<GiftBackPackInfo>>

        /**
         * 用户道具列表
         */
        @GET("/gift/listTimelinessGift")
        fun getTimelinessGiftList(
                @Query("roomUid") roomUid: Long
        ): Single<ServiceResult<TimelinessGiftInfo>>

        /**
         * Same path as getv2Draw but sent as GET with only roomUid, so the server receives a
         * different request from the draw call.
         */
        @GET("/user/giftPurse/v2/draw")
        fun getTimelinessGift(
                @Query("roomUid") roomUid: String?
        ): Single<ServiceResult<TimelinessGiftInfo>>

        @GET("/room/undercover/get")
        fun getUndercover(
            @Query("roomUid") roomUid: String?
        ): Single<ServiceResult<UnderCoverBean>>

    }


}
