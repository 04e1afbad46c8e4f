package com.pelridor.xchat_core.room.model

import com.pelridor.xchat_core.gift.EggGiftInfo
import com.pelridor.xchat_core.gift.GiftBackPackInfo
import com.pelridor.xchat_core.gift.TimelinessGiftInfo
import com.pelridor.xchat_core.room.bean.UnderCoverBean
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import mf.s_2

/**
 * Room gift, invite, draw and undercover lookups. Each one yields the server's ServiceResult
 * wrapper.
 */
interface IRoomCoreModel {

    fun getUndercover(roomUid: String?): s_2<ServiceResult<UnderCoverBean>>

    fun getInvite(inviteCode: String?): s_2<ServiceResult<String>>

    fun getBackPackGift(): s_2<ServiceResult<GiftBackPackInfo>>

    fun getTimelinessGift(roomUid: String?): s_2<ServiceResult<TimelinessGiftInfo>>

    /**
     * Takes the room uid as a Long, whereas getTimelinessGift takes a nullable String.
     */
    fun getTimelinessGiftList(roomUid: Long): s_2<ServiceResult<TimelinessGiftInfo>>

    fun getv2Draw(type: String?,roomId:String?): s_2<ServiceResult<List<EggGiftInfo>>>

}
