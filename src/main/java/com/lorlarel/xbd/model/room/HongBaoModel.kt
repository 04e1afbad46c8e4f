/*
 * Wraps MomiApi calls for red packets (details, skin list, records, use and room info) so callers
 * get each Single already passed through RxHelper.handleSchedulers(). Each method forwards its
 * arguments to one api call, and only selectHongBaoInfo builds a parameter map first.
 */
package com.lorlarel.xbd.model.room

import com.pelridor.xchat_core.MomiApi
import com.pelridor.xchat_core.manager.BaseMvpModel
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.room.bean.HongBaoDetailsBean
import com.pelridor.xchat_core.room.bean.HongBaoInfo
import com.pelridor.xchat_core.room.bean.HongBaoRecordBean
import com.pelridor.xchat_core.room.bean.HongBaoSkinListBeans
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import io.reactivex.rxjava3.core.Single
import java.util.HashMap

class HongBaoModel : BaseMvpModel() {
    /**
     * Built eagerly when the model is constructed and shared by all five methods.
     */
    private val api: MomiApi = RxNet.create(MomiApi::class.java)


    /**
     * 红包详情
     */
    fun getHongBaoDetails(messageId: Long): Single<ServiceResult<HongBaoDetailsBean>> {
        return api.getHongBaoDetails(messageId).compose(RxHelper.handleSchedulers())
    }


    /**
     * 红包皮肤列表
     */
    fun getRedPacketList(pageNum: Int, pageSize: Int): Single<ServiceResult<HongBaoSkinListBeans>> {
        // pageNum is passed first, then a fixed 20, then pageSize, in that order, to
        // api.getRedPacketList.
        return api.getRedPacketList(pageNum, 20, pageSize).compose(RxHelper.handleSchedulers())
    }


    /**
     * 红包记录
     */
    fun getHongBaoRecords(messageId: Long): Single<ServiceResult<List<HongBaoRecordBean>>> {
        return api.selectHongBaoRecordList(messageId).compose(RxHelper.handleSchedulers())
    }


    /**
     * 使用红包
     */
    fun useRedPacket(redpacketId: Int): Single<ServiceResult<String>> {
        return api.useRedPacket(redpacketId).compose(RxHelper.handleSchedulers())
    }

    /**
     * 查询当前房间红包信息
     */
    fun selectHongBaoInfo(roomId: Long, redpacketId: Int): Single<ServiceResult<HongBaoInfo>> {
        //房间id
        val body = HashMap<String, String>().apply {
            put("roomUid", roomId.toString())
            // A redpacketId of 0 or less leaves its key out. For example, roomId 1001 with
            // redpacketId 0 sends only roomUid=1001, while redpacketId 3 also adds redpacketId=3.
            if (redpacketId > 0) {
                put("redpacketId", redpacketId.toString())
            }
        }
        return api.selectHongBaoInfo(body).compose(RxHelper.handleSchedulers())
    }

}
