/*
 * Declares the HTTP endpoints the client calls, as a Retrofit interface whose methods each map one
 * server path to a call that returns an RxJava Single. Annotations decide where each argument
 * goes: into a query parameter, into a form field, or in place of the whole URL. The response is
 * converted into a ServiceResult wrapper around a typed payload such as JsonObject, String, a bean
 * or a list of beans; the room blacklist and manager calls use IMReportResult instead. The
 * interface holds no state, and calling a method only builds a Single, so the request runs when it
 * is subscribed. Three paths are declared twice, as overloads that differ by one extra parameter.
 */
package com.pelridor.xchat_core

import com.google.gson.JsonObject
import com.pelridor.xchat_core.audio.bean.MusicInfo
import com.pelridor.xchat_core.audio.bean.MyMusicInfo
import com.pelridor.xchat_core.bean.IMChatRoomMember
import com.pelridor.xchat_core.bean.RankingInfo
import com.pelridor.xchat_core.bean.RankingResultInfo
import com.pelridor.xchat_core.gift.GiftRecordInfo
import com.pelridor.xchat_core.home.UserPublicTopResult
import com.pelridor.xchat_core.pay.bean.WalletInfo
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo
import com.pelridor.xchat_core.room.bean.GameCode
import com.pelridor.xchat_core.room.bean.GiftDrawableInfo
import com.pelridor.xchat_core.room.bean.HongBaoDetailsBean
import com.pelridor.xchat_core.room.bean.HongBaoInfo
import com.pelridor.xchat_core.room.bean.HongBaoRecordBean
import com.pelridor.xchat_core.room.bean.HongBaoSkinListBeans
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeRanking
import com.pelridor.xchat_core.user.bean.NewRecommendBean
import com.pelridor.xchat_core.user.bean.SoloFansInfo
import com.pelridor.xchat_core.user.bean.SoloFansUserBen
import com.pelridor.xchat_core.user.bean.UserInfo
import com.pelridor.xchat_core.user.bean.VirtualCurrencyInfo
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import com.pelridor.xchat_framework.im.IMReportResult

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import io.reactivex.rxjava3.core.Single

interface MomiApi {
    /**
     * @desc 单聊之后关注退出单聊
     */
    @POST("/userroom/out")
    fun quitUserRoom(): Single<ServiceResult<String>>

    /**
     * @desc 单聊开始进入
     */
    @POST("/userroom/in")
    fun userRoomIn(@QueryMap queryMap: HashMap<String, String>): Single<ServiceResult<JsonObject>>

    /**
     * @desc 单聊获取房间信息
     */
    @GET("/room/v5/get")
    fun getRoomInfo(@Query("uid") uid: Long, @Query("visitorUid") visitorUid: Long): Single<ServiceResult<RoomInfo>>


    /**
     * 操作方：开始掷骰子游戏
     * @param pkRoomId
     * @return
     */
    @POST("/game/brag/start")
    fun DiceStart(@Query("roomUid") pkRoomId: Long): Single<ServiceResult<String>>

    /**
     * 操作方：用户是否是麦上用户队列
     * @param pkRoomId
     * @return
     */
    @GET("/game/brag/inRoomMicHeart")
    fun getIMMessageSend1011(@Query("roomId") pkRoomId: Long): Single<ServiceResult<String>>

    //====================moment start ==============================================

    /**
     * 用户消息是否有未读  true false
     * @return
     */
    @POST("/moBar/moments/readMsg")
    fun momentsReadMsg(): Single<ServiceResult<JsonObject>>

    //====================moment end ==============================================

    /**
     * 设置闪聊红包皮肤
     * @return
     */
    @GET("/redpacket/use/cover")
    fun useRedPacket(@Query("redCoverId") coverId: Int): Single<ServiceResult<String>>

    /**
     * 新手专享红包领取
     * @return
     */
    @POST("/gift/receiveNewUserGift")
    fun receiveNewUserGift(): Single<ServiceResult<JsonObject>>


    /**
     * 闪聊房间内请求所有在麦用户
     */
    @POST("/imroom/v1/fetchRoomMembers")
    fun getMembers(@Query("limit") limit: Int, @Query("start") page: Int, @Query("room_id") roomId: Long): Single<ServiceResult<List<IMChatRoomMember>>>

    /**
     * 闪聊房间内请求所有房间黑名单列表
     */
    @POST("/imroom/v1/fetchRoomBlackList")
    fun fetchRoomBlackList(@Query("limit") limit: Int, @Query("start") page: Int, @Query("room_id") roomId: Long):
                    Single<IMReportResult<List<IMChatRoomMember>>>

    /**
     * 闪聊房间内请求所有房间管理员
     */
    @POST("/imroom/v1/fetchRoomManagers")
    fun fetchRoomManagers(@Query("room_id") roomId: Long):
                    Single<IMReportResult<List<IMChatRoomMember>>>


    /**
     * 修改密码
     *
     * @param pwd    新密码
     * @param oldPwd 旧密码
     * @return
     */
    @FormUrlEncoded
    @POST
    fun modifyPassword(@Url url: String, @Field("oldPwd") oldPwd: String, @Field("password") pwd: String,
                       @Field("confirmPwd") confirmPwd: String): Single<ServiceResult<JsonObject>>

    /**
     * 新用户推荐快速配对
     *
     * @return
     */
    @GET("/room/rcmd/get")
    fun newUserRecommend(): Single<ServiceResult<NewRecommendBean>>

    /**
     * @param phone
     * @param code
     *
     */
    @GET("/user/validateCode")
    fun verifierPhone(@Query("phone") phone: String,
                      @Query("code") code: String): Single<ServiceResult<JsonObject>>


    /**
     * Every entry of queryMap is sent as its own query parameter, so the map's keys must be the
     * parameter names the endpoint expects; getHongbao returns the same HongBaoInfo payload type.
     */
    @GET("/redpacket/info")
    fun selectHongBaoInfo(@QueryMap queryMap: HashMap<String, String>): Single<ServiceResult<HongBaoInfo>>


    /**
     * @param uid
     */
    @GET("/redpacket/record")
    fun selectHongBaoRecordList(@Query("roomUid") uid: Long): Single<ServiceResult<List<HongBaoRecordBean>>>

    /**
     * @param uid
     */
    @GET("/redpacket/detail")
    fun getHongBaoDetails(@Query("redpacketId") uid: Long): Single<ServiceResult<HongBaoDetailsBean>>

    /**
     * 发送红包
     * @param amount
     * @param msg
     * @param num
     * @param roomUid
     */
    @POST("/redpacket/push")
    fun sendHongBao(@Query("amount") amount: Int,
                    @Query("msg") msg: String,
                    @Query("num") num: Int,
                    @Query("roomUid") roomUid: Long): Single<ServiceResult<String>>

    /**
     * 抢红包
     * @param roomUid
     * @param grabType
     * @param redpacketId
     */
    @GET("/redpacket/take")
    fun getHongbao(@Query("roomUid") roomUid: Long,
                   @Query("grabType") grabType: Long,
                   @Query("redpacketId") redpacketId: Long): Single<ServiceResult<HongBaoInfo>>

    /**
     * Paged by pageNum and pageSize with no defaults, so the caller picks the page size; type is
     * passed through unchanged as a query value.
     */
    @GET("/redpacket/cover/list")
    fun getRedPacketList(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int, @Query("type") type: Int): Single<ServiceResult<HongBaoSkinListBeans>>

    /**
     * 更换密码验证
     */
    @POST("/user/checkPwd")
    fun checkPwd(): Single<ServiceResult<JsonObject>>

    /**
     * 绑定手机
     */
    @GET("/user/isBindPhone")
    fun isPhones(): Single<ServiceResult<JsonObject>>

    /**
     * All three values go out as strings in the query, including type and globalRoaming; bindPhone
     * and modifyBinderPhone use the same phone and globalRoaming parameter names, and the reply is
     * left as a raw JsonObject for the caller to read.
     */
    @GET("/acc/sms")
    fun getModifyPhoneSMSCode(@Query("phone") phone: String, @Query("type") type: String, @Query("globalRoaming") globalRoaming: String): Single<ServiceResult<JsonObject>>

    /**
     * 用户是否已绑定手机
     */
    @GET("/user/isBindPhone")
    fun isPhones(@Query("uid") uid: Long): Single<ServiceResult<JsonObject>>


    /**
     * @param phone
     * @param code
     */
    @POST("/withDraw/phone")
    fun bindPhone(@Query("phone") phone: String, @Query("code") code: String, @Query("globalRoaming") globalRoaming: String): Single<ServiceResult<JsonObject>>

    /**
     * 绑定新手机
     *
     * @param smsCode 验证码
     *
     */
    @POST
    fun modifyBinderPhone(@Url url: String, @Query("phone") phone: String, @Query("smsCode") smsCode: String, @Query("globalRoaming") globalRoaming: String): Single<ServiceResult<JsonObject>>

    /**
     * Takes no arguments; the payload of the reply is converted straight into GiftDrawableInfo.
     */
    @GET("/user/getDrawConfig")
    fun getTapSwitch(): Single<ServiceResult<GiftDrawableInfo>>

    /**
     * 今日魅力榜
     */
    @GET("/roomctrb/queryByType")
    fun getTodayRichestManData(@Query("uid") roomId: Long, @Query("dataType") dataType: Int, @Query("type") type: Int): Single<ServiceResult<List<RoomConsumeInfo>>>

    /**
     * This v3 variant takes "roomUid" and returns a single RoomConsumeRanking. The older queryByType
     * takes "uid" and returns a list, so the two are not interchangeable.
     */
    @GET("/roomctrb/v3/queryByType")
    fun getRoomRankingList(@Query("roomUid") roomUid: Long, @Query("type") type: Int, @Query("dataType") dataType: Int): Single<ServiceResult<RoomConsumeRanking>>

    /**
     * Query names come from the annotations, not the Kotlin names: fromUid is sent as roomUid and
     * pageIndex as pageNum, so renaming the Kotlin parameters changes nothing in the request.
     */
    @GET("/stat/roomFlow/getGiftSendRecordList")
    fun getRoomGiftSendRecordList(@Query("roomUid") fromUid: Long,
                                  @Query("pageNum") pageIndex: Int,
                                  @Query("pageSize") pageSize: Int): Single<ServiceResult<List<GiftRecordInfo>>>

    /**
     * @desc 佩戴\取下徽章
     */
    @POST("/medal/use")
    fun onWearingMedal(@Query("medalId") medalUid: Int,
                       @Query("type") type: Int,
                       @Query("medalType") medalType: Int): Single<ServiceResult<String>>

    /**
     * @desc 上传麦上截图
     */
    @POST("/roomChatPic/upload")
    fun putRoomScreen(@Query("picUrl") picUrl: String,
                      @Query("roomUid") roomUid: Long): Single<ServiceResult<String>>

    /**
     * Although this is a POST, contact and feedbackDesc are query parameters, so they travel
     * URL-encoded in the request URL rather than in a body.
     */
    @POST("/feedback")
    fun commitFeedback(@Query("contact") contact: String,
                       @Query("feedbackDesc") feedbackDesc: String): Single<ServiceResult<JsonObject>>

    /**
     * Uses the same path as the three-argument overload below, but leaves the key parameter out of
     * the URL entirely instead of sending it empty.
     */
    @GET("/item/song/songList")
    fun getMyMusicList(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Single<ServiceResult<MyMusicInfo>>


    /**
     * Adds key as a query value; because it is a non-null String, a key must always be given, so
     * callers without one use the two-argument form.
     */
    @GET("/item/song/songList")
    fun getMyMusicList(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int, @Query("key") key: String): Single<ServiceResult<MyMusicInfo>>

    /**
     * Returns a bare list of MusicInfo, unlike getMyMusicList, which wraps its results in a
     * MyMusicInfo bean.
     */
    @GET("/item/song/hotList")
    fun getHotMusicList(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Single<ServiceResult<List<MusicInfo>>>

    /**
     * The add, play and del song calls each take only the numeric songId and return a String
     * payload.
     */
    @POST("/item/song/add")
    fun addSong(@Query("songId") songId: Int): Single<ServiceResult<String>>

    /**
     * Each subscription sends one POST, so subscribing twice to the same Single reports the songId
     * twice.
     */
    @POST("/item/song/play")
    fun countPlaybackTimes(@Query("songId") songId: Int): Single<ServiceResult<String>>

    /**
     * Mirrors addSong on the del path, with the same songId parameter name and String payload.
     */
    @POST("/item/song/del")
    fun deleteSong(@Query("songId") songId: Int): Single<ServiceResult<String>>

    /**
     * Keyed overload of the hot list; its key parameter name matches the one used by
     * getMyMusicList.
     */
    @GET("/item/song/hotList")
    fun getHotMusicList(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int, @Query("key") key: String): Single<ServiceResult<List<MusicInfo>>>

    /**
     * roomId goes out as a Long query value, and the payload comes back as a plain String rather
     * than a bean.
     */
    @POST("/agora/getKey")
    fun getRoomAgoraKey(@Query("roomId") roomId: Long): Single<ServiceResult<String>>

    /**
     * 游戏排行榜
     */
    @GET("/allrank/geth5")
    fun getRankingList(@Query("type") type: Int, @Query("datetype") datetype: Int): Single<ServiceResult<RankingResultInfo>>

    /**
     * 游戏排行榜-我
     */
    @GET("/allrank/getMeH5Rank")
    fun getRankingMe(@Query("type") type: Int, @Query("datetype") datetype: Int): Single<ServiceResult<RankingInfo>>


    /**
     * 统一分享
     */
    @POST("/usershare/save")
    fun shareStatistics(@Query("shareType") shareType: Int, @Query("sharePageId") enterType: Int, @Query("targetUid") targetUid: Long): Single<ServiceResult<JsonObject>>

    /**
     * The three fans calls share the roomUid parameter; getInfo and getSoloInfo read into
     * different beans, SoloFansInfo and SoloFansUserBen.
     */
    @GET("/solo/fans/getInfo")
    fun getFansInfo(@Query("roomUid") roomUid: Long): Single<ServiceResult<SoloFansInfo>>

    @GET("/solo/fans/getSoloInfo")
    fun getFansSoloInfo(@Query("roomUid") roomUid: Long): Single<ServiceResult<SoloFansUserBen>>

    /**
     * The only POST among the fans calls; its payload is a String, not a bean.
     */
    @POST("/solo/fans/use")
    fun setSoloFans(@Query("roomUid") roomUid: Long): Single<ServiceResult<String>>

    /**
     * Both publicTop calls return UserPublicTopResult; this one sends no parameters, while
     * getPublicTopPurse adds a msg query value.
     */
    @GET("/publicTop/get")
    fun getPublicTopInfo(): Single<ServiceResult<UserPublicTopResult>>

    /**
     * msg is placed in the query string of a GET, so it is URL-encoded into the request URL.
     */
    @GET("/publicTop/purse")
    fun getPublicTopPurse(@Query("msg") msg: String): Single<ServiceResult<UserPublicTopResult>>

    /**
     * The v3 purse query and the purse query below hit different paths and read into different
     * beans, VirtualCurrencyInfo and WalletInfo.
     */
    @GET("/purse/v3/query")
    fun getPurseQuery(): Single<ServiceResult<VirtualCurrencyInfo>>

    @GET("/purse/query")
    fun getWalletInfos(): Single<ServiceResult<WalletInfo>>

    /**
     * The type value is sent as a query parameter, and the reply is read as a list of
     * ActionDialogInfo.
     */
    @GET("/activity/query")
    fun getRedBagDialogType(@Query("type") type: Int): Single<ServiceResult<List<ActionDialogInfo>>>

    /**
     * The user to look up is sent as queryUid, not uid.
     */
    @GET("/user/simple")
    fun getSimpleUserinfo(@Query("queryUid") queryUid: Long): Single<ServiceResult<UserInfo>>

    /**
     * A POST with no parameters; the payload of the reply is read into GameCode.
     */
    @POST("/sudMGP/login")
    fun getSUDLoginCode(): Single<ServiceResult<GameCode>>

    /**
     * This call and the next four sudMGP calls all send roomType and roomUid and declare an Any
     * payload, so callers get an untyped value and must check its type themselves before using it.
     */
    @POST("/sudMGP/upperMic")
    fun isEnoughConsumption(@Query("roomType") roomType: Int, @Query("roomUid") roomUid: Long): Single<ServiceResult<Any>>

    @POST("/sudMGP/downMic")
    fun exitGameMic(@Query("roomType") roomType: Int, @Query("roomUid") roomUid: Long): Single<ServiceResult<Any>>

    @POST("/sudMGP/manyMatchRoom")
    fun matchingPlayer(@Query("roomType") roomType: Int, @Query("roomUid") roomUid: Long): Single<ServiceResult<Any>>

    /**
     * Takes the same roomType and roomUid parameters as matchingPlayer, on the cancel path.
     */
    @POST("/sudMGP/cancelMatchRoom")
    fun matchingCancel(@Query("roomType") roomType: Int, @Query("roomUid") roomUid: Long): Single<ServiceResult<Any>>

    /**
     * Works like the other sudMGP calls but sends an extra msg query value first.
     */
    @POST("/sudMGP/recruit")
    fun onRecruit(@Query("msg") msg: String, @Query("roomType") roomType: Int, @Query("roomUid") roomUid: Long): Single<ServiceResult<Any>>

    /**
     * recordId is an Int here, while most room and user ids in this interface are Long.
     */
    @POST("/greatFriend/modifyTitle")
    fun updateBestFriendNick(@Query("gfTitle") gfTitle: String, @Query("recordId") recordId: Int): Single<ServiceResult<String>>

    /**
     * The scanned qrCode string is sent as a query parameter on a POST, and the reply stays a raw
     * JsonObject.
     */
    @POST("/acc/qrCode/scan")
    fun uploadMusicPCLogin(@Query("qrCode") qrCode: String): Single<ServiceResult<JsonObject>>


}
