/*
 * Declares two room calls: adding to the blacklist from a string parameter map, which returns a
 * bare Single<String>, and fetching a user's chat backgrounds.
 */
package com.pelridor.xchat_core.room.model

import com.pelridor.xchat_core.room.bean.ChatSelectBgBean
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import io.reactivex.rxjava3.core.Single

interface IRoomModel {

    /***
     * 用户添加黑名单 功能实现
     */
    fun addRoomBlackList(params: Map<String, String>): Single<String>

    /**
     * 获取用户聊天背景
     */
    fun getRoomBackList(uid: Long?): Single<ServiceResult<List<ChatSelectBgBean>>>
}
