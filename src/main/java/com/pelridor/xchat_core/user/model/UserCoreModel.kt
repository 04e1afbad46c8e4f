/*
 * Singleton implementation of IUserCoreModel backed by a Retrofit interface. Each public method
 * forwards its arguments unchanged to the matching Api method and composes
 * RxHelper.handleSchedulers() onto the result. Callers therefore get a Single with threading
 * already applied, and the request is sent only when they subscribe. The Api proxy is built
 * through RxNet on first use and shared by all calls afterwards.
 */
package com.pelridor.xchat_core.user.model

import com.google.gson.JsonElement
import com.pelridor.xchat_core.auth.Account2Info
import com.pelridor.xchat_core.auth.AccountInfo
import com.pelridor.xchat_core.bean.UserLevelInfo
import com.pelridor.xchat_core.galvovan.GalvoVanTaskBean
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.user.bean.CheckUpdataBean
import com.pelridor.xchat_core.user.bean.UserInfo
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * <p> 用户信息相关Model实现
 *
 */
object UserCoreModel: IUserCoreModel {

    /**
     * Kotlin's lazy is synchronized by default, so the proxy is created once even if the first
     * calls arrive on several threads.
     */
    private val api: Api by lazy { RxNet.create(Api::class.java) }
    override fun checkVersion(): Single<ServiceResult<CheckUpdataBean>> {
        return api.checkVersion()
            .compose(RxHelper.handleSchedulers())
    }

    override fun getLoginResourceUrl(
        params: Map<String, String>
    ): Single<ServiceResult<AccountInfo>> {
        return api.getLoginResourceUrl( params)
            .compose(RxHelper.handleSchedulers())
    }

    override fun getGalvoVanTaskList(): Single<ServiceResult<GalvoVanTaskBean>> {
        return api.getGalvoVanTaskList()
            .compose(RxHelper.handleSchedulers())
    }

    override fun getRegisterResourceUrl(
        params: Map<String, String>
    ): Single<ServiceResult<Account2Info>> {
        return api.getRegisterResourceUrl(params)
            .compose(RxHelper.handleSchedulers())
    }

    override fun getSMSCode(
        params: Map<String, String>
    ): Single<ServiceResult<JsonElement>> {
        return api.getSMSCode( params)
            .compose(RxHelper.handleSchedulers())
    }

    override fun getUserInfo(queryUid: String?): Single<ServiceResult<UserInfo>> {
        return api.getUserInfo( queryUid)
            .compose(RxHelper.handleSchedulers())
    }

    /**
     * The url is not checked here; it goes to Api.levelCharmGet as the whole request address.
     */
    override fun levelCharmGet(
        url: String
    ): Single<ServiceResult<UserLevelInfo>> {
        return api.levelCharmGet(url)
            .compose(RxHelper.handleSchedulers())
    }

    override fun modifyPsw(
        params: Map<String, String>
    ): Single<ServiceResult<JsonElement>> {
        return api.modifyPsw( params)
            .compose(RxHelper.handleSchedulers())
    }

    override fun receiveGalvoVanById(
         missionId:Int
    ): Single<ServiceResult<String>> {
        return api.receiveGalvoVanById(missionId)
            .compose(RxHelper.handleSchedulers())
    }


    /**
     * Retrofit endpoints; paths starting with a slash resolve against the host of RxNet's base URL
     * and replace any path it has.
     */
    internal interface Api {

        /**
         * 登录
         */
        @POST("/oauth/token")
        fun getLoginResourceUrl(@QueryMap params: Map<String, String>): Single<ServiceResult<AccountInfo>>

        /**
         * 获取用户信息
         */
        @GET("/user/v3/get")
        fun getUserInfo(@Query("queryUid")uid: String?): Single<ServiceResult<UserInfo>>

        /**
         * 修改密码
         */
        @POST("/acc/pwd/reset")
        fun modifyPsw(@QueryMap params: Map<String, String>): Single<ServiceResult<JsonElement>>

        /**
         * 获取短信验证码
         */
        @GET("/acc/sms")
        fun getSMSCode(@QueryMap params: Map<String, String>): Single<ServiceResult<JsonElement>>

        /**
         * 用户注册
         */
        @POST("/acc/signup")
        fun getRegisterResourceUrl(@QueryMap params: Map<String, String>): Single<ServiceResult<Account2Info>>


        /**
         * 检查版本信息
         */
        @GET("/version/get")
        fun checkVersion(): Single<ServiceResult<CheckUpdataBean>>

        /**
         * 领酷币接口
         */
        @GET("/mcoin/v1/getInfo")
        fun getGalvoVanTaskList( ): Single<ServiceResult<GalvoVanTaskBean>>

        /**
         * missionId is sent in the query string of a POST with no body, e.g. missionId=3 gives
         * /mcoin/v1/gainMcoin?missionId=3.
         */
        @POST("/mcoin/v1/gainMcoin")
        fun receiveGalvoVanById( @Query("missionId") missionId:Int): Single<ServiceResult<String>>


        @GET
        fun levelCharmGet( @Url url: String): Single<ServiceResult<UserLevelInfo>>
    }
}
