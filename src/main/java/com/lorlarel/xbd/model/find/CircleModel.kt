/*
 * Wraps the circle, moment, comment and topic HTTP endpoints for callers that work with RxJava
 * Single streams. Each public method forwards its arguments to the matching CircleApi method,
 * reordering them where the two signatures differ. It then passes the resulting Single through
 * RxHelper.handleSchedulers() with compose before returning it. The CircleApi instance is built by
 * RxNet.create when the model is constructed and is shared by all of its calls. No other state is
 * kept, so the methods can be called in any order.
 */
package com.lorlarel.xbd.model.find

import com.google.gson.JsonElement
import com.pelridor.xchat_core.find.family.bean.AllTopicInfo
import com.pelridor.xchat_core.find.family.bean.DynamicSquareDetailsInfo
import com.pelridor.xchat_core.find.family.bean.MomentInfo
import com.pelridor.xchat_core.find.family.bean.MomentsBean
import com.pelridor.xchat_core.find.family.bean.TopicDetailInfo
import com.pelridor.xchat_core.find.family.bean.ZoneLatesOneInfo
import com.pelridor.xchat_core.find.family.bean.ZoneMomentsInfo
import com.pelridor.xchat_core.find.family.bean.ZoneSquareInfo
import com.pelridor.xchat_core.manager.BaseMvpModel
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.rxjava3.core.Single

class CircleModel : BaseMvpModel() {

    /**
     * Built once per CircleModel instance, at construction, from the private CircleApi interface;
     * every wrapper below goes through this one instance.
     */
    private val api: CircleApi =
        RxNet.create(CircleApi::class.java)

    fun publishDynamic(
        content: String,
        location: String,
        pics: String,
        privacyType: Int,
        tape: String,
        topicId: Int,
        type: Int,
        tapeDuration: Int,
        sourceType: Int
    ): Single<ServiceResult<JsonElement>> {
        // Every value goes into a String map because the endpoint receives them as query
        // parameters through @QueryMap rather than as a body; numbers are turned into decimal
        // text, so a privacyType of 2 is sent as privacyType=2.
        val params =
            HashMap<String, String>()
        // HashMap does not keep insertion order, so the order of these puts does not fix the order
        // of the query keys in the URL.
        params.put("content", content)
        params.put("location", location)
        params.put("pics", pics)
        params.put("privacyType", privacyType.toString())
        params.put("tape", tape)
        params.put("topicId", topicId.toString())
        params.put("type", type.toString())
        params.put("tapeDuration", tapeDuration.toString())
        params.put("sourceType", sourceType.toString())
        return api.publishDynamic(params).compose(RxHelper.handleSchedulers())
    }

    fun getAllTopic(
        currPage: Int,
        pageSize: Int
    ): Single<ServiceResult<List<AllTopicInfo>>> {
        // currPage and pageSize go unchanged into the query; this endpoint names its page index
        // currPage, while getZoneSquare and getTopicDetailDynamics use pageNum.
        return api.getTopics(currPage, pageSize).compose(RxHelper.handleSchedulers())
    }

    fun getTopicDetail(
        topicId: Int
    ): Single<ServiceResult<TopicDetailInfo>> {
        return api.getTopicDetail(topicId).compose(RxHelper.handleSchedulers())
    }

    fun getTopicDetailDynamics(
        topicId: Int,
        type: Int,
        pageNum: Int,
        pageSize: Int
    ): Single<ServiceResult<List<MomentsBean>>> {
        // The arguments keep the same order as in the CircleApi method, so topicId, type, pageNum
        // and pageSize map one to one onto query keys of the same names.
        return api.getTopicDetailMoments(topicId, type, pageNum, pageSize)
            .compose(RxHelper.handleSchedulers())
    }

    fun setDynamicTopicDetail(
        topicId: Int,
        supportType: Int
    ): Single<ServiceResult<JsonElement>> {
        // topicId and supportType pass straight through, in the same order, to the supportPk
        // endpoint.
        return api.supportTopicPk(topicId, supportType).compose(RxHelper.handleSchedulers())
    }

    fun getMomentInfo(
        momentsId: Int
    ): Single<ServiceResult<MomentInfo>> {
        return api.getMomentInfo(momentsId).compose(RxHelper.handleSchedulers())
    }

    fun getMomentsComments(
        currPage: Int,
        momentId: Int,
        pageSize: Int
    ): Single<ServiceResult<List<DynamicSquareDetailsInfo>>> {
        // The wrapper takes currPage first but the API takes momentId first, so the arguments are
        // reordered here; the query key is momentId, singular, unlike the momentsId key used by
        // the other moment endpoints.
        return api.getMomentsComments(momentId, currPage, pageSize).compose(RxHelper.handleSchedulers())
    }

    fun getZoneLatesOne(
        queryUid: String
    ): Single<ServiceResult<ZoneLatesOneInfo>> {
        return api.getLatestOne(queryUid).compose(RxHelper.handleSchedulers())
    }

    fun getZoneMoments(
        currPage: Int,
        pageSize: Int,
        queryUid: String
    ): Single<ServiceResult<List<ZoneMomentsInfo>>> {
        // queryUid is last in this method but first in CircleApi.getMoments, so it is moved to the
        // front here; a mix-up with the Int arguments would not compile, because queryUid is a
        // String.
        return api.getMoments(queryUid, currPage, pageSize).compose(RxHelper.handleSchedulers())
    }

    fun getZoneSquare(
        pageNum: Int,
        pageSize: Int,
        type: Int
    ): Single<ServiceResult<ZoneSquareInfo>> {
        return api.getZoneSquareList(pageNum, pageSize, type).compose(RxHelper.handleSchedulers())
    }

    fun momentCommentPraiseOrCancel(
        commentId: Int,
        momentsId: Int
    ): Single<ServiceResult<JsonElement>> {
        // commentId and momentsId are sent as two separate query keys on a POST with no body.
        return api.praiseOrCancelComment(commentId, momentsId).compose(RxHelper.handleSchedulers())
    }

    fun momentPraiseOrCancel(
        momentsId: Int
    ): Single<ServiceResult<JsonElement>> {
        return api.praiseOrCancelMoments(momentsId).compose(RxHelper.handleSchedulers())
    }

    fun removeComment(
        commentId: Int
    ): Single<ServiceResult<JsonElement>> {
        return api.removeComment(commentId).compose(RxHelper.handleSchedulers())
    }

    fun removeMoments(
        momentsId: Int
    ): Single<ServiceResult<JsonElement>> {
        return api.removeMoments(momentsId).compose(RxHelper.handleSchedulers())
    }

    fun reportMoments(
        commentId: Int,
        momentsId: Int,
        reason: String,
        type: Int
    ): Single<ServiceResult<JsonElement>> {
        // commentId and momentsId are both sent on every report, in that order, along with the
        // reason text and the type.
        return api.reportMoments(commentId, momentsId, reason, type).compose(RxHelper.handleSchedulers())
    }

    fun reviewComment(
        commentId: Int,
        content: String,
        ip: String
    ): Single<ServiceResult<JsonElement>> {
        // The arguments are reordered to content, commentId, ip to match CircleApi.reviewComment;
        // content and ip are both Strings, so swapping those two would still compile and would
        // send the text under the wrong key.
        return api.reviewComment(content, commentId, ip).compose(RxHelper.handleSchedulers())
    }

    fun reviewMoments(
        content: String,
        momentsId: Int,
        ip: String
    ): Single<ServiceResult<JsonElement>> {
        // The order already matches CircleApi.reviewMoments, so the arguments pass straight
        // through; content travels as a URL query value, which Retrofit percent-encodes.
        return api.reviewMoments(content, momentsId, ip).compose(RxHelper.handleSchedulers())
    }

    /**
     * Each path starts with a slash, which Retrofit resolves against the host root of the base
     * URL, dropping any path part of that base URL. Every parameter, including those on POST
     * methods, is a URL query value, not a request body.
     */
    private interface CircleApi {

        @POST("/circle/moments/releaseDynamics")
        fun publishDynamic(@QueryMap options: Map<String, String>): Single<ServiceResult<JsonElement>>


        @GET("/circle/topic/getTopics")
        fun getTopics(
            @Query("currPage") currPage: Int,
            @Query("pageSize") pageSize: Int
        ): Single<ServiceResult<List<AllTopicInfo>>>

        @GET("/circle/moments/getLatestOne")
        fun getLatestOne(
            @Query("queryUid") queryUid: String
        ): Single<ServiceResult<ZoneLatesOneInfo>>

        @GET("/circle/moments/getMoments")
        fun getMoments(
            @Query("queryUid") queryUid: String,
            @Query("currPage") currPage: Int,
            @Query("pageSize") pageSize: Int
        ): Single<ServiceResult<List<ZoneMomentsInfo>>>

        @POST("/circle/moments/removeMoments")
        fun removeMoments(
            @Query("momentsId") momentsId: Int
        ): Single<ServiceResult<JsonElement>>

        @GET("/circle/list")
        fun getZoneSquareList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int,
            @Query("type") type: Int
        ): Single<ServiceResult<ZoneSquareInfo>>

        @POST("/circle/moments/praiseOrCancel")
        fun praiseOrCancelMoments(
            @Query("momentsId") momentsId: Int
        ): Single<ServiceResult<JsonElement>>

        @POST("/circle/moments/comment/praiseOrCancel")
        fun praiseOrCancelComment(
            @Query("commentId") commentId: Int,
            @Query("momentsId") momentsId: Int
        ): Single<ServiceResult<JsonElement>>

        @GET("/circle/moments/comment/getMomentsComments")
        fun getMomentsComments(
            @Query("momentId") momentId: Int,
            @Query("currPage") currPage: Int,
            @Query("pageSize") pageSize: Int
        ): Single<ServiceResult<List<DynamicSquareDetailsInfo>>>

        @POST("/circle/moments/comment/removeComment")
        fun removeComment(@Query("commentId") commentId: Int): Single<ServiceResult<JsonElement>>

        @GET("/circle/moments/getMomentInfo")
        fun getMomentInfo(@Query("momentsId") momentsId: Int): Single<ServiceResult<MomentInfo>>

        @POST("/circle/moments/comment/reviewComment")
        fun reviewComment(
            @Query("content") content: String,
            @Query("commentId") commentId: Int,
            @Query("ip") ip: String
        ): Single<ServiceResult<JsonElement>>

        @POST("/circle/moments/comment/reviewMoments")
        fun reviewMoments(
            @Query("content") content: String,
            @Query("momentsId") momentsId: Int,
            @Query("ip") ip: String
        ): Single<ServiceResult<JsonElement>>

        @POST("/circle/moments/report")
        fun reportMoments(
            @Query("commentId") commentId: Int,
            @Query("momentsId") momentsId: Int,
            @Query("reason") reason: String,
            @Query("type") type: Int
        ): Single<ServiceResult<JsonElement>>


        @GET("/circle/topic/getTopicDetail")
        fun getTopicDetail(
            @Query("topicId") topicId: Int
        ): Single<ServiceResult<TopicDetailInfo>>

        @GET("/circle/topic/topicDetail")
        fun getTopicDetailMoments(
            @Query("topicId") topicId: Int,
            @Query("type") type: Int,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
        ): Single<ServiceResult<List<MomentsBean>>>

        @POST("/circle/topic/supportPk")
        fun supportTopicPk(
            @Query("topicId") topicId: Int,
            @Query("supportType") supportType: Int
        ): Single<ServiceResult<JsonElement>>

    }

}
