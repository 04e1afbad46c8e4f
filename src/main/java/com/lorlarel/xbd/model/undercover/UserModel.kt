/*
 * Exposes five server endpoints as RxJava Singles by forwarding each call to a private Retrofit
 * interface and applying RxHelper.handleSchedulers() to the returned stream. The interface is
 * built by RxNet only when one of the methods is first used. Every argument is passed through
 * unchanged as a query parameter, including on the POST endpoints, so nothing is sent in a request
 * body.
 */
package com.lorlarel.xbd.model.undercover

import com.google.gson.JsonObject
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.room.bean.UnderCoverBean
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

object UserModel {
    /**
     * Kotlin lazy is synchronized by default, so concurrent first calls share one RxNet-created
     * instance.
     */
    private val api by lazy { RxNet.create(UserApi::class.java) }

    /**
     * All six values become query parameters on a POST, and Retrofit leaves out any query
     * parameter whose value is null.
     */
    fun publishDynamic(
        content: String?,
        pics: String?,
        privacyType: String?,
        topicId: String?,
        type: String?,
        sourceType: String?
    ): Single<ServiceResult<JsonObject>> = api.publishDynamic(content, pics, privacyType, topicId, type, sourceType)
        .compose(RxHelper.handleSchedulers())

    fun exChangePwd(password: String?, confirmPwd: String?): Single<ServiceResult<JsonObject>> = api.exChangePwd(password, confirmPwd)
        .compose(RxHelper.handleSchedulers())

    /**
     * The result is read as a Boolean inside ServiceResult, unlike the JsonObject results of the
     * other calls.
     */
    fun getFansLineMessage(): Single<ServiceResult<Boolean>> {
        return api.getFansLineMessage()
            .compose(RxHelper.handleSchedulers())
    }

    fun editFansLineMessage(type: String?): Single<ServiceResult<JsonObject>> {
        return api.editFansLineMessage(type)
            .compose(RxHelper.handleSchedulers())
    }

    fun getUndercoverChoose(roomUid: String?): Single<ServiceResult<UnderCoverBean>> {
        return api.getUndercoverChoose(roomUid)
            .compose(RxHelper.handleSchedulers())
    }

    private interface UserApi {
        @POST("/user/exchangePwd")
        fun exChangePwd(
            @Query("password") password: String?,
            @Query("confirmPwd") confirmPwd: String?
        ): Single<ServiceResult<JsonObject>>

        @POST("/circle/moments/releaseDynamics")
        fun publishDynamic(
            @Query("content") content: String?,
            @Query("pics") pics: String?,
            @Query("privacyType") privacyType: String?,
            @Query("topicId") topicId: String?,
            @Query("type") type: String?,
            @Query("sourceType") sourceType: String?
        ): Single<ServiceResult<JsonObject>>

        @POST("/fans/getFansLineMessage")
        fun getFansLineMessage(): Single<ServiceResult<Boolean>>

        @POST("/fans/editFansLineMessage")
        fun editFansLineMessage(@Query("type") type: String?): Single<ServiceResult<JsonObject>>

        /**
         * Unlike the other endpoints, this one is annotated with GET instead of POST.
         */
        @GET("/room/undercover/choose")
        fun getUndercoverChoose(@Query("roomUid") roomUid: String?): Single<ServiceResult<UnderCoverBean>>
    }

}
