package com.pelridor.xchat_core.room.model

import com.google.gson.j_2
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.room.bean.ChatSelectBgBean
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import ji.f_2
import ji.o_2
import ji.t_2
import ji.u_2
import mf.s_2

/**
 * Singleton, so every caller shares one Api instance.
 */
object RoomSetingModel : IRoomModel {
    /**
     * Created on first use; Kotlin's default lazy makes this initialisation synchronized across
     * threads.
     */
    private val api: Api by lazy {
        RxNet.create(Api::class.java)
    }

    interface Api {
        @o_2("/imroom/v1/markChatRoomBlackList")
        fun addRoomBlackList(@u_2 params: Map<String, String>): s_2<ServiceResult<j_2>>

        @f_2("/room/bg/v2/list")
        fun getRoomBackList(@t_2("roomUid") uid: Long?): s_2<ServiceResult<List<ChatSelectBgBean>>>
    }

    /**
     * The response payload is not exposed: handleIgnoreData turns the call into s_2<String>.
     */
    override fun addRoomBlackList(params: Map<String, String>): s_2<String> {
        return api.addRoomBlackList(params).b(RxHelper.handleIgnoreData())
    }

    /**
     * A null uid is passed through unchanged to the roomUid query parameter.
     */
    override fun getRoomBackList(uid: Long?):s_2<ServiceResult<List<ChatSelectBgBean>>> {
        return api.getRoomBackList(uid)
            .b(RxHelper.handleSchedulers())
    }
}
