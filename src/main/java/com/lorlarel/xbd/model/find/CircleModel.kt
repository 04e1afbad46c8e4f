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
import ji.f_2
import ji.o_2
import ji.t_2
import ji.u_2
import mf.s_2

/**
 * Each method forwards to CircleApi and applies RxHelper.handleSchedulers(). The result still
 * carries the ServiceResult wrapper for callers to check.
 */
class CircleModel : BaseMvpModel() {

    /**
     * Created once per model instance, when the model is constructed.
     */
    private val api: CircleApi =
        RxNet.create(CircleApi::class.java)

    /**
     * Every field is always sent, including empty strings. Numbers go as their decimal text, so
     * topicId 0 becomes "0".
     */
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
    ): s_2<ServiceResult<JsonElement>> {
        // The keys here must match the server's field names exactly, because the whole map goes to
        // publishDynamic.
        val params =
            HashMap<String, String>()
        params.put("content", content)
        params.put("location", location)
        params.put("pics", pics)
        params.put("privacyType", privacyType.toString())
        params.put("tape", tape)
        params.put("topicId", topicId.toString())
        params.put("type", type.toString())
        params.put("tapeDuration", tapeDuration.toString())
        params.put("sourceType", sourceType.toString())
        return api.publishDynamic(params).b(RxHelper.handleSchedulers())
    }

    fun getAllTopic(
        currPage: Int,
        pageSize: Int
    ): s_2<ServiceResult<List<AllTopicInfo>>> {
        return api.getTopics(currPage, pageSize).b(RxHelper.handleSchedulers())
    }

    fun getTopicDetail(
        topicId: Int
    ): s_2<ServiceResult<TopicDetailInfo>> {
        return api.getTopicDetail(topicId).b(RxHelper.handleSchedulers())
    }

    /**
     * Pages by pageNum, unlike the currPage paging used by the comment, topic-list and zone-moment
     * calls.
     */
    fun getTopicDetailDynamics(
        topicId: Int,
        type: Int,
        pageNum: Int,
        pageSize: Int
    ): s_2<ServiceResult<List<MomentsBean>>> {
        return api.getTopicDetailMoments(topicId, type, pageNum, pageSize)
            .b(RxHelper.handleSchedulers())
    }

    /**
     * Despite the name, this sends to the topic supportPk endpoint and does not read topic
     * details.
     */
    fun setDynamicTopicDetail(
        topicId: Int,
        supportType: Int
    ): s_2<ServiceResult<JsonElement>> {
        return api.supportTopicPk(topicId, supportType).b(RxHelper.handleSchedulers())
    }

    fun getMomentInfo(
        momentsId: Int
    ): s_2<ServiceResult<MomentInfo>> {
        return api.getMomentInfo(momentsId).b(RxHelper.handleSchedulers())
    }

    /**
     * Arguments arrive as (currPage, momentId, pageSize), but CircleApi takes momentId first. The
     * call below reorders them, so keep both lists in step when editing.
     */
    fun getMomentsComments(
        currPage: Int,
        momentId: Int,
        pageSize: Int
    ): s_2<ServiceResult<List<DynamicSquareDetailsInfo>>> {
        return api.getMomentsComments(momentId, currPage, pageSize).b(RxHelper.handleSchedulers())
    }

    fun getZoneLatesOne(
        queryUid: String
    ): s_2<ServiceResult<ZoneLatesOneInfo>> {
        return api.getLatestOne(queryUid).b(RxHelper.handleSchedulers())
    }

    /**
     * queryUid comes last here but first in CircleApi.getMoments. The call below reorders it.
     */
    fun getZoneMoments(
        currPage: Int,
        pageSize: Int,
        queryUid: String
    ): s_2<ServiceResult<List<ZoneMomentsInfo>>> {
        return api.getMoments(queryUid, currPage, pageSize).b(RxHelper.handleSchedulers())
    }

    fun getZoneSquare(
        pageNum: Int,
        pageSize: Int,
        type: Int
    ): s_2<ServiceResult<ZoneSquareInfo>> {
        return api.getZoneSquareList(pageNum, pageSize, type).b(RxHelper.handleSchedulers())
    }

    fun momentCommentPraiseOrCancel(
        commentId: Int,
        momentsId: Int
    ): s_2<ServiceResult<JsonElement>> {
        return api.praiseOrCancelComment(commentId, momentsId).b(RxHelper.handleSchedulers())
    }

    fun momentPraiseOrCancel(
        momentsId: Int
    ): s_2<ServiceResult<JsonElement>> {
        return api.praiseOrCancelMoments(momentsId).b(RxHelper.handleSchedulers())
    }

    fun removeComment(
        commentId: Int
    ): s_2<ServiceResult<JsonElement>> {
        return api.removeComment(commentId).b(RxHelper.handleSchedulers())
    }

    fun removeMoments(
        momentsId: Int
    ): s_2<ServiceResult<JsonElement>> {
        return api.removeMoments(momentsId).b(RxHelper.handleSchedulers())
    }

    /**
     * All four values are always sent, whichever one the report concerns.
     */
    fun reportMoments(
        commentId: Int,
        momentsId: Int,
        reason: String,
        type: Int
    ): s_2<ServiceResult<JsonElement>> {
        return api.reportMoments(commentId, momentsId, reason, type).b(RxHelper.handleSchedulers())
    }

    /**
     * Parameters are (commentId, content, ip), but CircleApi.reviewComment expects content first.
     * The call below reorders them by position.
     */
    fun reviewComment(
        commentId: Int,
        content: String,
        ip: String
    ): s_2<ServiceResult<JsonElement>> {
        return api.reviewComment(content, commentId, ip).b(RxHelper.handleSchedulers())
    }

    fun reviewMoments(
        content: String,
        momentsId: Int,
        ip: String
    ): s_2<ServiceResult<JsonElement>> {
        return api.reviewMoments(content, momentsId, ip).b(RxHelper.handleSchedulers())
    }

    private interface CircleApi {

        @o_2("/circle/moments/releaseDynamics")
        fun publishDynamic(@u_2 options: Map<String, String>): s_2<ServiceResult<JsonElement>>


        @f_2("/circle/topic/getTopics")
        fun getTopics(
            @t_2("currPage") currPage: Int,
            @t_2("pageSize") pageSize: Int
        ): s_2<ServiceResult<List<AllTopicInfo>>>

        @f_2("/circle/moments/getLatestOne")
        fun getLatestOne(
            @t_2("queryUid") queryUid: String
        ): s_2<ServiceResult<ZoneLatesOneInfo>>

        @f_2("/circle/moments/getMoments")
        fun getMoments(
            @t_2("queryUid") queryUid: String,
            @t_2("currPage") currPage: Int,
            @t_2("pageSize") pageSize: Int
        ): s_2<ServiceResult<List<ZoneMomentsInfo>>>

        @o_2("/circle/moments/removeMoments")
        fun removeMoments(
            @t_2("momentsId") momentsId: Int
        ): s_2<ServiceResult<JsonElement>>

        /**
         * Returns a single ZoneSquareInfo rather than a list, unlike the other paged calls.
         */
        @f_2("/circle/list")
        fun getZoneSquareList(
            @t_2("pageNum") pageNum: Int,
            @t_2("pageSize") pageSize: Int,
            @t_2("type") type: Int
        ): s_2<ServiceResult<ZoneSquareInfo>>

        @o_2("/circle/moments/praiseOrCancel")
        fun praiseOrCancelMoments(
            @t_2("momentsId") momentsId: Int
        ): s_2<ServiceResult<JsonElement>>

        @o_2("/circle/moments/comment/praiseOrCancel")
        fun praiseOrCancelComment(
            @t_2("commentId") commentId: Int,
            @t_2("momentsId") momentsId: Int
        ): s_2<ServiceResult<JsonElement>>

        /**
         * The annotation string is the singular "momentId", unlike the "momentsId" used by every
         * other moment call.
         */
        @f_2("/circle/moments/comment/getMomentsComments")
        fun getMomentsComments(
            @t_2("momentId") momentId: Int,
            @t_2("currPage") currPage: Int,
            @t_2("pageSize") pageSize: Int
        ): s_2<ServiceResult<List<DynamicSquareDetailsInfo>>>

        @o_2("/circle/moments/comment/removeComment")
        fun removeComment(@t_2("commentId") commentId: Int): s_2<ServiceResult<JsonElement>>

        @f_2("/circle/moments/getMomentInfo")
        fun getMomentInfo(@t_2("momentsId") momentsId: Int): s_2<ServiceResult<MomentInfo>>

        @o_2("/circle/moments/comment/reviewComment")
        fun reviewComment(
            @t_2("content") content: String,
            @t_2("commentId") commentId: Int,
            @t_2("ip") ip: String
        ): s_2<ServiceResult<JsonElement>>

        @o_2("/circle/moments/comment/reviewMoments")
        fun reviewMoments(
            @t_2("content") content: String,
            @t_2("momentsId") momentsId: Int,
            @t_2("ip") ip: String
        ): s_2<ServiceResult<JsonElement>>

        @o_2("/circle/moments/report")
        fun reportMoments(
            @t_2("commentId") commentId: Int,
            @t_2("momentsId") momentsId: Int,
            @t_2("reason") reason: String,
            @t_2("type") type: Int
        ): s_2<ServiceResult<JsonElement>>


        @f_2("/circle/topic/getTopicDetail")
        fun getTopicDetail(
            @t_2("topicId") topicId: Int
        ): s_2<ServiceResult<TopicDetailInfo>>

        @f_2("/circle/topic/topicDetail")
        fun getTopicDetailMoments(
            @t_2("topicId") topicId: Int,
            @t_2("type") type: Int,
            @t_2("pageNum") pageNum: Int,
            @t_2("pageSize") pageSize: Int
        ): s_2<ServiceResult<List<MomentsBean>>>

        @o_2("/circle/topic/supportPk")
        fun supportTopicPk(
            @t_2("topicId") topicId: Int,
            @t_2("supportType") supportType: Int
        ): s_2<ServiceResult<JsonElement>>

    }

}
