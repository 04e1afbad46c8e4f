package com.pelridor.xchat_core.room.model

import com.pelridor.xchat_core.gift.EggGiftInfo
import com.pelridor.xchat_core.gift.GiftBackPackInfo
import com.pelridor.xchat_core.gift.TimelinessGiftInfo
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.room.bean.UnderCoverBean
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import ji.o_2
import ji.t_2
import ji.f_2
import mf.s_2

/**
 * Singleton object. The Api proxy is only created on the first call that needs it.
 */
object RoomCoreModel : IRoomCoreModel {

    private val api : Api by lazy {
        RxNet.create(Api::class.java)
    }
    /**
     * 我的背包
     */
    override fun getBackPackGift(): s_2<ServiceResult<GiftBackPackInfo>> {
        return api.getBackPackGift().b(RxHelper.handleSchedulers())

    }
    override fun getInvite(inviteCode: String?): s_2<ServiceResult<String>> {
        // A null inviteCode is handed to the Api unchanged.
        return api.getInvite(inviteCode).b(RxHelper.handleSchedulers())

    }
    /**
     * 宝盆  用户道具列表
     */
    override fun getTimelinessGift(
        roomUid: String?
    ): s_2<ServiceResult<TimelinessGiftInfo>> {
        return api.getTimelinessGift(roomUid).b(RxHelper.handleSchedulers())
    }

    /**
     * 宝盆  用户道具列表
     */
    override fun getTimelinessGiftList(roomUid: Long,
    ): s_2<ServiceResult<TimelinessGiftInfo>> {
        return api.getTimelinessGiftList(roomUid).b(RxHelper.handleSchedulers())
    }

    /**
     * 谁是卧底开局记录
     */
    override fun getUndercover(roomUid: String?): s_2<ServiceResult<UnderCoverBean>> {
        return  api.getUndercover(roomUid).b(RxHelper.handleSchedulers())
    }

    override fun getv2Draw(type: String?,roomId:String?): s_2<ServiceResult<List<EggGiftInfo>>> {
        return  api.getv2Draw(type,roomId).b(RxHelper.handleSchedulers())
    }

    /**
     * Momi api
     */
    private interface Api {

        /**
         * This path is also used by getTimelinessGift, but with a different annotation, query
         * parameters (type, roomId) and result type. Edit the two separately.
         */
        @o_2("/user/giftPurse/v2/draw")
        fun getv2Draw(
            @t_2("type") type: String?,
            @t_2("roomId") roomId: String?
        ): s_2<ServiceResult<List<EggGiftInfo>>>

        @o_2("/user/setInvite")
        fun getInvite(
                @t_2("inviteCode") inviteCode: String?
        ): s_2<ServiceResult<String>>

        @f_2("/gift/listBackPackGift")
        fun getBackPackGift(): s_2<ServiceResult<GiftBackPackInfo>>

        /**
         * 用户道具列表
         */
        @f_2("/gift/listTimelinessGift")
        fun getTimelinessGiftList(
                @t_2("roomUid") roomUid: Long
        ): s_2<ServiceResult<TimelinessGiftInfo>>

        /**
         * Reuses the draw path of getv2Draw. This one sends roomUid and parses the response as
         * TimelinessGiftInfo.
         */
        @f_2("/user/giftPurse/v2/draw")
        fun getTimelinessGift(
                @t_2("roomUid") roomUid: String?
        ): s_2<ServiceResult<TimelinessGiftInfo>>

        /**
         * roomUid is nullable here and is sent as given.
         */
        @f_2("/room/undercover/get")
        fun getUndercover(
            @t_2("roomUid") roomUid: String?
        ): s_2<ServiceResult<UnderCoverBean>>

    }


}
