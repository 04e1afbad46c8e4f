/*
 * Sends requests for six kinds of decoration items, named in the comments below, through the
 * private SyviNexApi interface. RxNet builds that interface on first use, and every method then
 * shares it. The catalogue, purchase, use and give methods turn a 0-to-5 index into a URL segment
 * and, where they send one, an item-id key inside a string map. The backpack methods instead call
 * fixed /user/list paths with the signed-in user's uid. Every public method returns the
 * interface's Single after composing it with RxHelper.handleSchedulers(), and the model holds no
 * other state, so calls can come in any order.
 */
package com.lorlarel.xbd.model.shopping

import com.google.gson.JsonObject
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.manager.BaseMvpModel
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.user.bean.SyviNexBean
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.rxjava3.core.Single
import java.util.HashMap

class SyviNexModel : BaseMvpModel() {


    /**
     * by lazy defers RxNet.create until the first request and then reuses that one proxy. Kotlin's
     * default lazy mode is synchronized, so concurrent first calls still create it only once.
     */
    private val api: SyviNexApi by lazy { RxNet.create(SyviNexApi::class.java) }


    /**
     * 获取装扮列表
     */
    fun getSyviNexData(tabIndex: Int): Single<ServiceResult<MutableList<SyviNexBean>>> {

        // These entries travel as query parameters through @QueryMap, not as a POST body. The
        // request always asks for page 1 with a page size of 100, whatever tabIndex is.
        val body = HashMap<String, String>()//创建body参数
        body["pageNum"] = "1"
        body["pageSize"] = "100"
        // purchaseSyviNex, changeSyviNexState and giveGift share this index-to-segment mapping (0
        // headwear through 5 cardBg), so keep all four in step. The segments must also match the
        // /{segment}/user/list paths below. Any other index leaves the segment empty.
        val newsId = when (tabIndex) {
            0 -> "headwear"//头饰
            1 -> "giftCar"//礼物座驾
            2 -> "bubble"//气泡
            3 -> "taillight"//尾灯
            4 -> "sonic"//音波
            5 -> "cardBg"//名片背景
            else -> ""
        }


        // The segment replaces {newsId}, so tabIndex 2 yields POST /bubble/v3/list with pageNum=1
        // and pageSize=100 in the query string, in HashMap order.
        return api.getSyviNexList(newsId, body)
                .compose(RxHelper.handleSchedulers())
    }

    /**
     * 获取当前用户的头饰背包列表
     */
    fun getHeadwearBackpack(pageNum: Int, pageSize: Int)
            : Single<ServiceResult<MutableList<SyviNexBean>>> {
        // currentUid is read when this method runs, so the list belongs to whichever user is
        // signed in at that moment. pageNum and pageSize are forwarded unchanged.
        return api.getHeadwearList(
                queryUid = CoreManager.getCore(IAuthCore::class.java).currentUid,
                pageNum = pageNum,
                pageSize = pageSize)
                .compose(RxHelper.handleSchedulers())
    }

    /**
     * 获取当前用户的气泡背包列表
     */
    fun getBubbleBackpack(pageNum: Int, pageSize: Int)
            : Single<ServiceResult<MutableList<SyviNexBean>>> {
        // Same shape as getHeadwearBackpack, but against /bubble/user/list.
        return api.getBubbleList(
                queryUid = CoreManager.getCore(IAuthCore::class.java).currentUid,
                pageNum = pageNum,
                pageSize = pageSize)
                .compose(RxHelper.handleSchedulers())
    }

    /**
     * 获取当前用户的尾灯背包列表
     */
    fun getTaillightBackpack(pageNum: Int, pageSize: Int)
            : Single<ServiceResult<MutableList<SyviNexBean>>> {
        return api.getTaillightList(
                queryUid = CoreManager.getCore(IAuthCore::class.java).currentUid,
                pageNum = pageNum,
                pageSize = pageSize)
                .compose(RxHelper.handleSchedulers())
    }

    /**
     * 获取当前用户的音波背包列表
     */
    fun getSoundWaveBackpack(pageNum: Int, pageSize: Int)
            : Single<ServiceResult<MutableList<SyviNexBean>>> {
        // The sonic path uses the same segment that index 4 maps to in the index-based methods.
        return api.getSonicList(
                queryUid = CoreManager.getCore(IAuthCore::class.java).currentUid,
                pageNum = pageNum,
                pageSize = pageSize)
                .compose(RxHelper.handleSchedulers())
    }

    /**
     * 获取当前用户的座驾背包列表
     */
    fun getCarBackpack(pageNum: Int, pageSize: Int)
            : Single<ServiceResult<MutableList<SyviNexBean>>> {
        // Cars live under the giftCar segment, matching index 1 in the index-based methods.
        return api.getCarList(
                queryUid = CoreManager.getCore(IAuthCore::class.java).currentUid,
                pageNum = pageNum,
                pageSize = pageSize)
                .compose(RxHelper.handleSchedulers())
    }

    /**
     * 获取当前用户的名片背景背包列表
     */
    fun getCardBackpack(pageNum: Int, pageSize: Int)
            : Single<ServiceResult<MutableList<SyviNexBean>>> {
        // Card backgrounds use the cardBg segment, matching index 5.
        return api.getCardBgList(
                queryUid = CoreManager.getCore(IAuthCore::class.java).currentUid,
                pageNum = pageNum,
                pageSize = pageSize)
                .compose(RxHelper.handleSchedulers())
    }


    /**
     * 装扮购买
     */
    fun purchaseSyviNex(id: Int, type: Int, goodsId: Int, buyType: Int): Single<ServiceResult<JsonObject>> {
        val body = HashMap<String, String>()//创建body参数
        // newsId stays empty when id is outside 0..5. In that case only buyType and type are sent,
        // to a path with an empty segment.
        var newsId = ""
        when (id) {
            0 -> {//头饰
                // Concatenating with an empty string turns the Int into its decimal text, so
                // goodsId 17 becomes "17".
                body["headwearId"] = "" + goodsId
                newsId = "headwear"
            }
            1 -> {//座驾
                body["carId"] = "" + goodsId
                newsId = "giftCar"
            }
            2 -> {//气泡
                body["bubbleId"] = "" + goodsId
                newsId = "bubble"
            }
            3 -> {//尾灯
                body["taillightId"] = "" + goodsId
                newsId = "taillight"
            }
            4 -> {//音波
                body["sonicId"] = "" + goodsId
                newsId = "sonic"
            }
            5 -> {//名片主题
                body["cardId"] = "" + goodsId
                newsId = "cardBg"
            }
        }
        // buyType and type are added for every id, after the item key. For example, id 2, goodsId
        // 17, type 1 and buyType 0 give POST /bubble/v2/purse with bubbleId=17, buyType=0 and
        // type=1 as query parameters.
        body["buyType"] = buyType.toString()
        body["type"] = "" + type
        return api.purchase(newsId, body).compose(RxHelper.handleSchedulers())
    }

    /**
     * 改变装扮的使用状态
     */
    fun changeSyviNexState(id: Int, targetId: Int): Single<ServiceResult<JsonObject>> {
        val body = HashMap<String, String>()//创建body参数
        var newsId = ""
        // This uses the same key and segment mapping as purchaseSyviNex. An id outside 0..5 sends
        // an empty map with an empty segment.
        when (id) {
            0 -> {//头饰
                body["headwearId"] = targetId.toString()
                newsId = "headwear"
            }
            1 -> {//座驾
                body["carId"] = targetId.toString()
                newsId = "giftCar"
            }
            2 -> {//气泡
                body["bubbleId"] = targetId.toString()
                newsId = "bubble"
            }
            3 -> {//尾灯
                body["taillightId"] = targetId.toString()
                newsId = "taillight"
            }
            4 -> {//音波
                body["sonicId"] = targetId.toString()
                newsId = "sonic"
            }
            5 -> {//名片图片
                body["cardId"] = targetId.toString()
                newsId = "cardBg"
            }
        }
        // For example, id 0 with targetId 8 posts to /headwear/use with headwearId=8 as the only
        // query parameter.
        return api.use(newsId, body).compose(RxHelper.handleSchedulers())
    }

    /**
     * 改变尾灯的使用状态
     */
    fun changeTaillightState(type: String, targetId: Int): Single<ServiceResult<JsonObject>> {
        // This reaches the same /taillight/use path as changeSyviNexState with id 3, but it passes
        // type and taillightId as separate useTaillight parameters instead of a map.
        return api.useTaillight(type, targetId).compose(RxHelper.handleSchedulers())
    }


    /**
     * 赠送装扮
     */
    fun giveGift(id: Int, targetUid: String, goodsId: String): Single<ServiceResult<JsonObject>> {
        val body = HashMap<String, String>()//创建body参数
        // targetUid is put before the switch, so it is sent for every id, including ids outside
        // 0..5, where it is the only entry.
        body["targetUid"] = targetUid
        var newsId = ""
        when (id) {
            0 -> {//头饰
                // goodsId is passed through as given, whereas purchaseSyviNex builds the value
                // from an Int.
                body["headwearId"] = goodsId
                newsId = "headwear"
            }
            1 -> {//座驾
                body["carId"] = goodsId
                newsId = "giftCar"
            }
            2 -> {//气泡
                body["bubbleId"] = goodsId
                newsId = "bubble"
            }
            3 -> {//尾灯
                body["taillightId"] = goodsId
                newsId = "taillight"
            }
            4 -> {//音波
                body["sonicId"] = goodsId
                newsId = "sonic"
            }
            5 -> {//名片图片
                body["cardId"] = goodsId
                newsId = "cardBg"
            }
        }

        // The item key and segment follow the same 0-to-5 table, so id 5 with goodsId "42" posts
        // to /cardBg/give with targetUid and cardId=42.
        return api.give(newsId, body).compose(RxHelper.handleSchedulers())

    }


    private interface SyviNexApi {


        /**
         * 装扮购买
         */
        @POST("/{newsId}/v2/purse")
        fun purchase(@Path("newsId") newsId: String, @QueryMap params: HashMap<String, String>): Single<ServiceResult<JsonObject>>


        /**
         * 改变装扮的使用状态
         */
        @POST("/{newsId}/use")
        fun use(@Path("newsId") newsId: String, @QueryMap params: HashMap<String, String>): Single<ServiceResult<JsonObject>>


        /**
         * 装扮列表查询
         */
        @POST("/{newsId}/v3/list")
        fun getSyviNexList(@Path("newsId") newsId: String, @QueryMap params: HashMap<String, String>)
                : Single<ServiceResult<MutableList<SyviNexBean>>>


        /**
         * 用户头饰列表
         */
        @POST("/headwear/user/list")
        fun getHeadwearList(@Query("queryUid") queryUid: Long,
                            @Query("pageNum") pageNum: Int,
                            @Query("pageSize") pageSize: Int)
                : Single<ServiceResult<MutableList<SyviNexBean>>>


        /**
         * 用户气泡列表
         */
        @POST("/bubble/user/list")
        fun getBubbleList(@Query("queryUid") queryUid: Long,
                          @Query("pageNum") pageNum: Int,
                          @Query("pageSize") pageSize: Int)
                : Single<ServiceResult<MutableList<SyviNexBean>>>


        /**
         * 用户尾灯列表
         */
        @POST("/taillight/user/list")
        fun getTaillightList(@Query("queryUid") queryUid: Long,
                             @Query("pageNum") pageNum: Int,
                             @Query("pageSize") pageSize: Int)
                : Single<ServiceResult<MutableList<SyviNexBean>>>


        /**
         * 用户音波列表
         */
        @POST("/sonic/user/list")
        fun getSonicList(@Query("queryUid") queryUid: Long,
                         @Query("pageNum") pageNum: Int,
                         @Query("pageSize") pageSize: Int)
                : Single<ServiceResult<MutableList<SyviNexBean>>>


        /**
         * 用户座驾列表
         */
        @POST("/giftCar/user/list")
        fun getCarList(@Query("queryUid") queryUid: Long,
                       @Query("pageNum") pageNum: Int,
                       @Query("pageSize") pageSize: Int)
                : Single<ServiceResult<MutableList<SyviNexBean>>>

        /**
         * 用户名片背景列表
         */
        @POST("/cardBg/user/list")
        fun getCardBgList(@Query("queryUid") queryUid: Long,
                          @Query("pageNum") pageNum: Int,
                          @Query("pageSize") pageSize: Int)
                : Single<ServiceResult<MutableList<SyviNexBean>>>


        /**
         * Gifting has no fixed item key. The map built by giveGift carries targetUid plus at most
         * one of the id keys.
         */
        @POST("/{newsId}/give")
        fun give(@Path("newsId") newsId: String, @QueryMap params: HashMap<String, String>)
                : Single<ServiceResult<JsonObject>>


        //尾灯使用
        @POST("/taillight/use")
        fun useTaillight(@Query("type") type: String, @Query("taillightId") taillightId: Int)
                : Single<ServiceResult<JsonObject>>

    }
}
