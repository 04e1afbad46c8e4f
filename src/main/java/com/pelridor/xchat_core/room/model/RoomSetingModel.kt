/*
 * Singleton IRoomModel implementation for two room-setting requests, marking a chat-room blacklist
 * entry and listing room backgrounds, both sent through one Retrofit-style Api.
 */
package com.pelridor.xchat_core.room.model

import com.google.gson.JsonElement
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.room.bean.ChatSelectBgBean
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.rxjava3.core.Single

object RoomSetingModel : IRoomModel {
    /**
     * Built on first use and then shared by both methods, so no proxy exists until a request is
     * made.
     */
    private val api: Api by lazy {
        RxNet.create(Api::class.java)
    }

    interface Api {
        @POST("/imroom/v1/markChatRoomBlackList")
        fun addRoomBlackList(@QueryMap params: Map<String, String>): Single<ServiceResult<JsonElement>>

        @GET("/room/bg/v2/list")
        fun getRoomBackList(@Query("roomUid") uid: Long?): Single<ServiceResult<List<ChatSelectBgBean>>>
    }

    /**
     * The response payload is not exposed: handleIgnoreData turns the call into Single<String>.
     */
    override fun addRoomBlackList(params: Map<String, String>): Single<String> {
        return api.addRoomBlackList(params).compose(RxHelper.handleIgnoreData())
    }

    override fun getRoomBackList(uid: Long?):Single<ServiceResult<List<ChatSelectBgBean>>> {
        return api.getRoomBackList(uid)
            .compose(RxHelper.handleSchedulers())
    }
}
