/*
 * Declares the room-core server calls that RoomCoreModel implements, each returning a Single of a
 * ServiceResult. Room and invite identifiers are nullable strings, except in
 * getTimelinessGiftList, which takes a non-null Long room uid.
 */
package com.pelridor.xchat_core.room.model

import com.pelridor.xchat_core.gift.EggGiftInfo
import com.pelridor.xchat_core.gift.GiftBackPackInfo
import com.pelridor.xchat_core.gift.TimelinessGiftInfo
import com.pelridor.xchat_core.room.bean.UnderCoverBean
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import io.reactivex.rxjava3.core.Single

interface IRoomCoreModel {

    fun getUndercover(roomUid: String?): Single<ServiceResult<UnderCoverBean>>

    fun getInvite(inviteCode: String?): Single<ServiceResult<String>>

    fun getBackPackGift(): Single<ServiceResult<GiftBackPackInfo>>

    fun getTimelinessGift(roomUid: String?): Single<ServiceResult<TimelinessGiftInfo>>

    fun getTimelinessGiftList(roomUid: Long): Single<ServiceResult<TimelinessGiftInfo>>

    fun getv2Draw(type: String?,roomId:String?): Single<ServiceResult<List<EggGiftInfo>>>

}
