/*
 * Contract for user account requests, each returning a Single that emits the server's
 * ServiceResult wrapper: login, profile lookup, password change, SMS code, registration, version
 * check, GalvoVan task listing and claiming, and level lookup. The map-based calls pass request
 * fields straight through as parameters.
 */
package com.pelridor.xchat_core.user.model

import com.google.gson.JsonElement
import com.pelridor.xchat_core.auth.Account2Info
import com.pelridor.xchat_core.auth.AccountInfo
import com.pelridor.xchat_core.bean.UserLevelInfo
import com.pelridor.xchat_core.galvovan.GalvoVanTaskBean
import com.pelridor.xchat_core.user.bean.CheckUpdataBean
import com.pelridor.xchat_core.user.bean.UserInfo
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import io.reactivex.rxjava3.core.Single

/**
 * <p> 用户信息相关Model
 *
 */
interface IUserCoreModel {

    /**
     * 登录
     */
     fun getLoginResourceUrl(params: Map<String, String>): Single<ServiceResult<AccountInfo>>

    /**
     * 获取用户信息
     */
    fun getUserInfo(queryUid: String?): Single<ServiceResult<UserInfo>>

    /**
     *  修改密码
     */
      fun modifyPsw( params: Map<String, String>): Single<ServiceResult<JsonElement>>

    /**
     * 获取短信验证码
     */
    fun getSMSCode( params: Map<String, String>): Single<ServiceResult<JsonElement>>
    /**
     * 用户注册
     */
    fun getRegisterResourceUrl( params: Map<String, String>): Single<ServiceResult<Account2Info>>

     /**
     *  检查版本信息更新
     */
    fun checkVersion(): Single<ServiceResult<CheckUpdataBean>>

    /**
     *  领酷币接口
     */
    fun getGalvoVanTaskList(): Single<ServiceResult<GalvoVanTaskBean>>

    /**
     * Claims the task identified by missionId; the result carries a plain string payload.
     */
    fun receiveGalvoVanById(  missionId:Int): Single<ServiceResult<String>>

    /**
     * Takes a full request URL from the caller instead of a fixed path.
     */
    fun levelCharmGet(url: String): Single<ServiceResult<UserLevelInfo>>

}
