/*
 * Wraps the room's HTTP endpoints and the chat SDK and socket calls behind RxJava Singles,
 * Observables and callbacks, covering microphone slots, room settings, exit, red packets and the
 * shared video playlist. Most public methods forward to the private Retrofit interface and compose
 * the result with RxHelper.handleSchedulers(), so subscribers receive the ServiceResult as
 * returned. Settings updates and exit read the shared AvRoomDataManager singleton for the current
 * room and the user's role. Exiting clears that local state first, then leaves the room over the
 * reused socket and, without waiting, tells the server through a separate request whose outcome is
 * only logged.
 */
package com.pelridor.xchat_core.room.model

import android.annotation.SuppressLint
import android.text.TextUtils
import app.logging.AppLog
import com.google.gson.JsonElement
import com.netease.nimlib.sdk.NIMChatRoomSDK
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.util.Entry
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.data.CommonParams
import com.pelridor.xchat_core.manager.AvRoomDataManager
import com.pelridor.xchat_core.manager.IMNetEaseManager
import com.pelridor.xchat_core.manager.ReUsedSocketManager
import com.pelridor.xchat_core.manager.RoomEvent
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.room.bean.GiftDrawableInfo
import com.pelridor.xchat_core.room.bean.HongBaoInfo
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.pelridor.xchat_core.room.bean.VideoInfo
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import com.pelridor.xchat_framework.im.IMProCallBack
import com.pelridor.xchat_framework.im.IMReportBean
import callback.CallBack
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Objects

class RoomModel : RoomBaseModel() {

    /**
     * The Retrofit-style proxy is built once per RoomModel instance at construction, and every
     * request below goes through it.
     */
    private val api: Api = RxNet.create(Api::class.java)

    /**
     * Endpoint declarations only; each returns a ServiceResult-wrapped Single and is reached
     * solely through the wrappers below, which add RxHelper.handleSchedulers().
     */
    private interface Api {
        @POST("/room/mic/lockmic")
        fun openOrCloseMic(
            @Query("position") position: Int, @Query("state") state: Int,
            @Query("roomUid") roomUid: Long
        ): Single<ServiceResult<String>>

        // Unlike lockmic, this endpoint takes the state and room uid as strings, so the lock
        // wrappers pass "1" or "0" and a String room uid.
        @POST("/room/mic/lockpos")
        fun operateMicroPhone(
            @Query("position") position: Int,
            @Query("state") state: String, @Query("roomUid") roomUid: String
        ): Single<ServiceResult<String>>

        @GET("/room/v5/get")
        fun getRoomInfo(
            @Query("visitorUid") visitorUid: Long,
            @Query("uid") roomUid: Long
        ): Single<ServiceResult<RoomInfo>>

        /**
         * 更新房间信息（房主）
         */
        @POST("/room/update")
        fun updateRoomInfo(@QueryMap params: Map<String, String>): Single<ServiceResult<RoomInfo>>

        /**
         * 更新房间信息（管理）
         */
        @POST("/room/updateByAdmin")
        fun updateRoomInfoByAdmin(@QueryMap params: Map<String, String>): Single<ServiceResult<RoomInfo>>


        /**
         * 获取开关配置
         */
        @GET("/user/getDrawConfig")
        fun getTapSwitch(
        ): Single<ServiceResult<GiftDrawableInfo>>

        /**
         * 上传房间截图
         */
        @POST("/roomChatPic/upload")
        fun putRoomScreen(
            @Query("picUrl") picUrl: String,
            @Query("roomUid") roomUid: Long
        ): Single<ServiceResult<String>>
        /**
         * 发送红包
         */
        @POST("/redpacket/push")
        fun sendHongBao(
            @Query("amount") amount: Int,
            @Query("msg") msg: String,
            @Query("num") num: Int,
            @Query("roomUid") roomUid: Long
        ): Single<ServiceResult<String>>

        /**
         * 获取红包需要打开的信息
         */
        @GET("/redpacket/info")
        fun selectHongBaoInfo(@QueryMap params: HashMap<String, String>):Single<ServiceResult<HongBaoInfo>>

        /**
         * 退出房间
         */
        @POST("/userroom/out")
        fun quitUserRoomApi(): Single<ServiceResult<String>>

        @GET("/game/brag/inRoomMicHeart")
        fun getIMMessageSend1011(
            @Query("roomId") roomId: Long
        ): Single<ServiceResult<String>>

        @POST("/video/room/playList")
        fun getRoomVideoPlayList(
            @Query("roomId") roomId: Long
        ): Single<ServiceResult<MutableList<VideoInfo>>>

        @POST("/video/playInfo")
        fun playVideoInfo(
            @Query("roomId") roomId: Long
        ): Single<ServiceResult<VideoInfo>>
        @POST("/video/syncPlay")
        fun playVideoSchedule(
            @Query("roomId") roomId: Long,
            @Query("videoId") videoId: Int,
            @Query("playStatus") playStatus: Int,
            @Query("playDuration") playDuration: Long
        ): Single<ServiceResult<Objects>>
        @POST("/video/removePlayList")
        fun removePlayListVideo(
            @Query("roomId") roomId: Long,
            @Query("videoId") videoId: Int
        ): Single<ServiceResult<JsonElement>>
    }

    /*下面是对于麦位的操作，和队列的操作*/

    private fun openOrCloseMicroPhone(position: Int, state: Int, roomUid: Long): Single<ServiceResult<String>> {
        return api.openOrCloseMic(position, state, roomUid)
            .compose(RxHelper.handleSchedulers())
    }

    fun openMicroPhone(position: Int, roomUid: Long): Single<ServiceResult<String>> {
        // openMicroPhone sends state 0 and closeMicroPhone sends 1, while lockMicroPhone sends "1"
        // and unLockMicroPhone "0", so the meaning of each digit depends on the endpoint; e.g.
        // openMicroPhone(3, 100) posts position=3, state=0, roomUid=100.
        return openOrCloseMicroPhone(position, 0, roomUid)
    }

    fun closeMicroPhone(position: Int, roomUid: Long): Single<ServiceResult<String>> {
        return openOrCloseMicroPhone(position, 1, roomUid)
    }

    private fun operateMicroPhone(position: Int, state: String, roomUid: String): Single<ServiceResult<String>> {
        return api.operateMicroPhone(position, state, roomUid)
            .compose(RxHelper.handleSchedulers())
    }

    fun lockMicroPhone(position: Int, roomUid: String): Single<ServiceResult<String>> {
        return operateMicroPhone(position, "1", roomUid)
    }

    fun unLockMicroPhone(position: Int, roomUid: String): Single<ServiceResult<String>> {
        return operateMicroPhone(position, "0", roomUid)
    }

    fun queryRoomMicInfo(roomId: String?): Observable<List<Entry<String, String>>> {
        // NIMClient.syncRequest blocks until the SDK answers, so subscribeOn(Schedulers.io())
        // keeps that wait off the subscribing thread; nothing runs until subscription.
        return Observable.create<List<Entry<String, String>>> {emitter ->
            val requestResult = NIMClient.syncRequest<MutableList<Entry<String, String>>>(NIMChatRoomSDK.getChatRoomService().fetchQueue(roomId))
            // The SDK result is handed, with the emitter, to the inherited executeNIMClient; no
            // value is emitted here directly.
            executeNIMClient(requestResult, emitter)
        }.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
    }

    fun quiteRoom(roomId: String?) {
        // A null or empty roomId skips the release entirely and leaves AvRoomDataManager
        // untouched.
        if (!TextUtils.isEmpty(roomId)) {
            // Callers that need room fields afterwards must read them before this call, as
            // quitUserRoom does through its info parameter.
            AvRoomDataManager.get().release()
            AppLog.debug("退房", "房间信息清除")
        }
    }

    fun exitRoom(callBack: CallBack<String>) {
        // With no current room nothing is released or sent; the callback fails at once with code 0
        // and an empty message.
        val currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: run {
            callBack.onFail(0, "")
            return
        }

        quitUserRoom(callBack, currentRoomInfo)
    }

    private fun quitUserRoom(callBack: CallBack<String>, info: RoomInfo) {
        // Local state is released before the socket and server exits start; the RoomInfo captured
        // by exitRoom keeps the room id available below.
        quiteRoom(info.roomId.toString())
        // The socket reply decides the callback: errno 0 publishes a RoomEvent with event code 20
        // on the chat-room event stream and then reports success, while any other errno or an
        // error reports failure with code 0.
        ReUsedSocketManager.get().exitRoom(info.roomId, object : IMProCallBack() {
            override fun onSuccessPro(imReportBean: IMReportBean) {
                if (imReportBean.reportData.errno == 0) {
                    IMNetEaseManager.get().getChatRoomEventObservable().onNext(RoomEvent().setEvent(20))
                    callBack.onSuccess("")
                } else {
                    callBack.onFail(0, "")
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                if (callBack != null) {
                    callBack.onFail(0, "")
                }
            }
        })
        // Runs right after the socket request is issued, not inside its callback, so the server is
        // notified whether or not the socket exit succeeds.
        val uid = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
        AppLog.info("退房 离开房间uid:$uid")
        val ticket = CoreManager.getCore(IAuthCore::class.java).ticket
        // Its outcome only reaches the log and never the callBack.
        quitUserRoom(uid, ticket)
    }




    /**
     * Copies only the whitelisted keys below from roomInfoMap, so unknown keys, including a
     * caller-supplied roomUid, are dropped; with no current room it returns an empty map and skips
     * CommonParams.setType. Example: {"title":"A","foo":"x"} from an admin of room uid 100 gives
     * roomUid=100 and title=A before setType.
     */
    fun getUpdateRoomInfoMap(roomInfoMap: HashMap<String, String>): Map<String, String> {
        val params = HashMap<String, String>()
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (AvRoomDataManager.get().isRoomAdmin) {
                // roomUid always comes from the current room, never from the input, and is added
                // only when isRoomAdmin is true.
                params["roomUid"] = AvRoomDataManager.get().mCurrentRoomInfo.uid.toString()
            }
            if (roomInfoMap.containsKey("title")) {
                params["title"] = roomInfoMap["title"].toString()
            }

            if (roomInfoMap.containsKey("roomDesc")) {
                params["roomDesc"] = roomInfoMap["roomDesc"].toString()
            }
            if (roomInfoMap.containsKey("roomPwd")) {
                params["roomPwd"] = roomInfoMap["roomPwd"].toString()
            }
            if (roomInfoMap.containsKey("roomTag")) {
                params["roomTag"] = roomInfoMap["roomTag"].toString()
            }
            if (roomInfoMap.containsKey("backPic")) {
                params["backPic"] = roomInfoMap["backPic"].toString()
            }
            if (roomInfoMap.containsKey("tagId")) {
                params["tagId"] = roomInfoMap["tagId"].toString()
            }
            if (roomInfoMap.containsKey("playInfo")) {
                params["playInfo"] = roomInfoMap["playInfo"].toString()
            }
            if (roomInfoMap.containsKey("giftEffectSwitch")) {
                params["giftEffectSwitch"] = roomInfoMap["giftEffectSwitch"].toString()
            }
            if (roomInfoMap.containsKey("giftCardSwitch")) {
                params["giftCardSwitch"] = roomInfoMap["giftCardSwitch"].toString()
            }
            if (roomInfoMap.containsKey("undercoverSwitch")) {
                params["undercoverSwitch"] = roomInfoMap["undercoverSwitch"].toString()
            }
            if (roomInfoMap.containsKey("animationSwitch")) {
                params["animationSwitch"] = roomInfoMap["animationSwitch"].toString()
            }
            if (roomInfoMap.containsKey("floatSwitch")) {
                params["floatSwitch"] = roomInfoMap["floatSwitch"].toString()
            }
            if (roomInfoMap.containsKey("roomPattern")) {
                params["roomPattern"] = roomInfoMap["roomPattern"].toString()
            }
            CommonParams.setType(params)
        }

        return params
    }

    fun updateRoomInfo(roomInfoMap: HashMap<String, String>): Single<ServiceResult<RoomInfo>> {
        // Owners post to /room/update and everyone else to /room/updateByAdmin; both receive the
        // same filtered map.
        return if (AvRoomDataManager.get().isRoomOwner) api.updateRoomInfo(getUpdateRoomInfoMap(roomInfoMap)).compose(RxHelper.handleSchedulers()) else api.updateRoomInfoByAdmin(getUpdateRoomInfoMap(roomInfoMap)).compose(RxHelper.handleSchedulers())
    }

    fun updatePassword(pwd: String): Single<ServiceResult<RoomInfo>> {
        // Returns a Single error instead of throwing when no room is current.
        val info = AvRoomDataManager.get().mCurrentRoomInfo ?: return Single.error(Throwable("无法获取房间信息"))
        val assembleParam = HashMap<String, String>()
        // This roomUid is dropped by the whitelist in getUpdateRoomInfoMap, so only tagId and
        // roomPwd pass through, plus the current room's uid when the user is an admin.
        assembleParam["roomUid"] = "" + info.uid
        assembleParam["tagId"] = "" + info.tagId
        assembleParam["roomPwd"] = pwd
        return updateRoomInfo(assembleParam)
            .compose(RxHelper.handleSchedulers())
    }

    /**
     * 获取开关配置
     */
    fun getTapSwitch(): Single<ServiceResult<GiftDrawableInfo>> {
        return api.getTapSwitch()
            .compose(RxHelper.handleSchedulers())
    }



    fun getRoomInfo(roomUid: Long): Single<ServiceResult<RoomInfo>> {
        // The signed-in user's uid is sent as visitorUid alongside the room's uid.
        val uid = CoreManager.getCore(IAuthCore::class.java).currentUid
        return api.getRoomInfo(uid, roomUid)
            .compose(RxHelper.handleSchedulers())
    }

    /**
     * 退出房间，通知服务端
     */
    @SuppressLint("CheckResult")
    fun quitUserRoom(uId: String, ticket: String) {
        // The returned subscription is not kept, which is why CheckResult is suppressed; the
        // request cannot be cancelled and its result is only logged.
        api.quitUserRoomApi()
            .compose(RxHelper.handleSchedulers())
            .subscribe(
                { result ->
                    if (result.isSuccess) {
                        AppLog.info("退出房间 通知服务端退出房间成功:$result")
                    } else {
                        AppLog.info("退出房间 通知服务端退出房间失败:${result.message}")
                    }

                },
                {

                    AppLog.info("退出房间 通知服务端退出房间失败:${it.message}")

                }
            )
    }

    fun putRoomScreen(picUrl: String, roomUid: Long): Single<ServiceResult<String>> {
        return api.putRoomScreen(picUrl, roomUid)
            .compose(RxHelper.handleSchedulers())
    }

    /**
     * 发送红包
     */
    fun sendHongBao(amount: Int, msg: String, num: Int, roomUid: Long): Single<ServiceResult<String>> {
        return api.sendHongBao(amount, msg, num, roomUid)
            .compose(RxHelper.handleSchedulers())
    }
    /**
     * 获取红包需要打开的信息
     */
    fun selectHongBaoInfo(roomUid: Long, redpacketId: Int): Single<ServiceResult<HongBaoInfo>> {
        val params = HashMap<String, String>()
        params["roomUid"] = roomUid.toString()
        // Zero or negative ids are left out, so (100, 0) sends only roomUid=100, while (100, 7)
        // adds redpacketId=7.
        if (redpacketId > 0) {
            params["redpacketId"] = redpacketId.toString()
        }
        return api.selectHongBaoInfo(params)
            .compose(RxHelper.handleSchedulers())

    }

    fun getIMMessageSend1011(roomId: Long
    ): Single<ServiceResult<String>> {
        return api.getIMMessageSend1011(roomId)
            .compose(RxHelper.handleSchedulers())
    }
    /**
     * 点歌信息
     */
    fun getRoomVideoPlayList(roomId: Long): Single<ServiceResult<MutableList<VideoInfo>>> {
       return api.getRoomVideoPlayList(roomId)
                .compose(RxHelper.handleSchedulers())
    }

    /**
     * 点歌播放信息
     */
    fun playVideoInfo(roomId: Long): Single<ServiceResult<VideoInfo>> {
        return api.playVideoInfo(roomId)
            .compose(RxHelper.handleSchedulers())
    }
    /**
     * 视频同步播放
     */
    fun playVideoSchedule(roomId: Long,videoId:Int,playStatus:Int,playDuration:Long): Single<ServiceResult<Objects>> {
        // Status and duration are forwarded as given, with no range checks here.
        return api.playVideoSchedule(roomId,videoId,playStatus,playDuration)
            .compose(RxHelper.handleSchedulers())
    }

    /**
     * 点歌删除播放
     */
    fun removePlayListVideo(roomId: Long,videoId:Int): Single<ServiceResult<JsonElement>> {
        return api.removePlayListVideo(roomId,videoId)
            .compose(RxHelper.handleSchedulers())
    }


}
