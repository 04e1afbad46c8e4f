/*
 * Wraps server calls for a room: the tap switch, today's richest list, screenshot upload, red
 * packet lookup and sending, and share statistics. Each method forwards its arguments to the
 * MomiApi proxy built in init. It then composes the returned Single with
 * RxHelper.handleSchedulers() before handing it to the caller. Only selectHongBaoInfo reshapes its
 * input before the call.
 */
package com.pelridor.xchat_core.room.model

import com.google.gson.JsonObject
import com.pelridor.xchat_core.MomiApi
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.room.bean.GiftDrawableInfo
import com.pelridor.xchat_core.room.bean.HongBaoInfo
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import io.reactivex.rxjava3.core.Single

/**
 * @功能描述 猜拳model
 */
public class FingerGuessingGameModel : RoomBaseModel() {

    /**
     * Created once per model instance, and every method here shares this proxy.
     */
    private val momiApi: MomiApi

    init {
        momiApi = RxNet.create(MomiApi::class.java)
    }

    /**
     * 猜拳开关
     */
    public fun getTapSwitch(): Single<ServiceResult<GiftDrawableInfo>> {
        return momiApi.getTapSwitch().compose(RxHelper.handleSchedulers())
    }

    /**
     * 获取今日富豪榜
     */
    public fun getTodayRichestManData(roomId: Long, page: Int, perPage: Int): Single<ServiceResult<List<RoomConsumeInfo>>> {
        return momiApi.getTodayRichestManData(roomId, page, perPage).compose(RxHelper.handleSchedulers())
    }

    /**
     * 上传房间截屏
     */
    public fun putRoomScreen(picUrl: String, roomId: Long): Single<ServiceResult<String>> {
        return momiApi.putRoomScreen(picUrl, roomId).compose(RxHelper.handleSchedulers())
    }

    /**
     * 获取红包活动列表（发送或领取）
     */
    public fun selectHongBaoInfo(roomUid: Long, id: Int): Single<ServiceResult<HongBaoInfo>> {
        val params = HashMap<String, String>()
        params["roomUid"] = roomUid.toString()
        // The id is sent only when positive, so 0 or a negative id yields a request with roomUid
        // alone; for example selectHongBaoInfo(1001, 0) sends only roomUid=1001.
        if (id > 0) {
            params["redpacketId"] = id.toString()
        }
        return momiApi.selectHongBaoInfo(params).compose(RxHelper.handleSchedulers())
    }

    /**
     * 发送红包
     */
    public fun sendHongBao(amount: Int, msg: String, type: Int, roomUid: Long): Single<ServiceResult<String>> {
        return momiApi.sendHongBao(amount, msg, type, roomUid).compose(RxHelper.handleSchedulers())
    }

    /**
     * 分享
     */
    public fun shareStatistics(shareType: Int, type: Int, roomId: Long): Single<ServiceResult<JsonObject>> {
        return momiApi.shareStatistics(shareType, type, roomId).compose(RxHelper.handleSchedulers())
    }
}
