package com.lorlarel.xbd.model.undercover

import com.google.gson.j_2
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.room.bean.UnderCoverBean
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import ji.f_2
import ji.o_2
import ji.t_2
import mf.s_2

/**
 * The UserApi instance is created on first use and then shared by every call.
 */
object UserModel {
    private val api by lazy { RxNet.create(UserApi::class.java) }

    /**
     * Each argument is passed as a request parameter of the same name. RxHelper.handleSchedulers()
     * is applied to every call here, so callers get the observable already wrapped.
     */
    fun publishDynamic(
        content: String?,
        pics: String?,
        privacyType: String?,
        topicId: String?,
        type: String?,
        sourceType: String?
    ): s_2<ServiceResult<j_2>> = api.publishDynamic(content, pics, privacyType, topicId, type, sourceType)
        .b(RxHelper.handleSchedulers())

    fun exChangePwd(password: String?, confirmPwd: String?): s_2<ServiceResult<j_2>> = api.exChangePwd(password, confirmPwd)
        .b(RxHelper.handleSchedulers())

    fun getFansLineMessage(): s_2<ServiceResult<Boolean>> {
        return api.getFansLineMessage()
            .b(RxHelper.handleSchedulers())
    }

    fun editFansLineMessage(type: String?): s_2<ServiceResult<j_2>> {
        return api.editFansLineMessage(type)
            .b(RxHelper.handleSchedulers())
    }

    fun getUndercoverChoose(roomUid: String?): s_2<ServiceResult<UnderCoverBean>> {
        return api.getUndercoverChoose(roomUid)
            .b(RxHelper.handleSchedulers())
    }

    private interface UserApi {
        @o_2("/user/exchangePwd")
        fun exChangePwd(
            @t_2("password") password: String?,
            @t_2("confirmPwd") confirmPwd: String?
        ): s_2<ServiceResult<j_2>>

        @o_2("/circle/moments/releaseDynamics")
        fun publishDynamic(
            @t_2("content") content: String?,
            @t_2("pics") pics: String?,
            @t_2("privacyType") privacyType: String?,
            @t_2("topicId") topicId: String?,
            @t_2("type") type: String?,
            @t_2("sourceType") sourceType: String?
        ): s_2<ServiceResult<j_2>>

        @o_2("/fans/getFansLineMessage")
        fun getFansLineMessage(): s_2<ServiceResult<Boolean>>

        @o_2("/fans/editFansLineMessage")
        fun editFansLineMessage(@t_2("type") type: String?): s_2<ServiceResult<j_2>>

        /**
         * Unlike the other endpoints, this one is annotated with f_2 instead of o_2.
         */
        @f_2("/room/undercover/choose")
        fun getUndercoverChoose(@t_2("roomUid") roomUid: String?): s_2<ServiceResult<UnderCoverBean>>
    }

}
