package com.pelridor.xchat_core.room.model

import com.pelridor.xchat_core.room.bean.ChatSelectBgBean
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import mf.s_2

/**
 * Both methods may return null instead of a stream, so callers must check.
 */
interface IRoomModel {

    /***
     * 用户添加黑名单 功能实现
     */
    fun addRoomBlackList(params: Map<String, String>?): s_2<String>?

    /**
     * 获取用户聊天背景
     */
    fun getRoomBackList(uid: Long?): s_2<ServiceResult<MutableList<ChatSelectBgBean?>?>?>?
}
