/*
 * Client for the MoBar and moments endpoints. A private Retrofit-annotated interface describes
 * each endpoint, and RxNet.create builds the api field from it once per model. Every public method
 * forwards its arguments to one api method and applies RxHelper.handleSchedulers() to the returned
 * Single. Most methods fix the page size themselves, 20 for nearly every list and 100 for the
 * manage list, so callers pass only a page number. Nothing is sent until the Single is subscribed.
 * Results arrive wrapped in ServiceResult, with JsonElement where the body is not mapped to a
 * type.
 */
package com.lorlarel.xbd.model.find;

import com.google.gson.JsonElement;
import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_core.find.HomeMoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleManageInfo;
import com.pelridor.xchat_core.find.MoCricleInteractionMsgInfo;
import com.pelridor.xchat_core.find.PostBody;
import com.pelridor.xchat_core.find.PostsInfo;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.user.bean.DianZhanInfo;
import com.pelridor.xchat_core.user.bean.SimplifyUserInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.rxjava3.core.Single;

import app.logging.AppLog;

public class MoCircleModel extends BaseMvpModel {

    /**
     * Built once per model instance and shared by every public method, so all requests use
     * whatever base URL and client RxNet configures.
     */
    private MoCircleApi api = RxNet.create(MoCircleApi.class);

    public MoCircleModel() {
    }

    /**
     * Each call builds a new cold Single. Calling praiseComment without subscribing sends nothing,
     * and subscribing twice to one Single sends the request twice.
     */
    public Single<ServiceResult<ChildCommentInfo>> praiseComment(int momentId, int commentId) {
        return api.praiseComment(momentId, commentId).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<PostsInfo>> praiseMoment(int momentId) {
        return api.praiseMoment(momentId).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<JsonElement>> releasePost(PostBody postBody) {
        // The response is left as a raw JsonElement, so callers must read any fields themselves.
        return api.releasePost(postBody).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<ChildCommentInfo>> reviewChildComment(int momentId, int commentId, String content, String pic) {
        // content and pic go out as URL query parameters rather than a body. Retrofit drops a null
        // @Query value, so a null pic sends no pic parameter at all.
        return api.reviewChildComment(momentId, commentId, content, pic).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<JsonElement>> topMoment(int momentId) {
        return api.topMoment(momentId).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<MoCircleInfo>> getMoBarIntroduce(int moBarId) {
        return api.getMoBarIntroduce(moBarId).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<MoCircleInfo>>> getMoBarList(int pageNum) {
        // pageNum is passed through unchanged, so its starting value is whatever the server
        // expects; pageSize is fixed at 20.
        return api.getMoBarList(pageNum, 20).compose(RxHelper.handleSchedulers());
    }

    /**
     * The public order is (pageNum, word), but the api takes (key, pageNum, pageSize), so the word
     * goes out as the key query parameter.
     */
    public Single<ServiceResult<List<MoCircleInfo>>> searchMoBar(int pageNum, String word) {
        return api.searchMoBar(word, pageNum, 20).compose(RxHelper.handleSchedulers());
    }

    /**
     * Unlike the MoBar searches, this one is not paged: only the key is sent.
     */
    public Single<ServiceResult<List<SimplifyUserInfo>>> searchRoom(String key) {
        return api.searchRoom(key).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<JsonElement>> signMoBar(int moBarId) {
        return api.signMoBar(moBarId).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<PostsInfo>> cancelPraiseMoment(int momentId) {
        return api.cancelPraiseMoment(momentId).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<JsonElement>> cancelTopMoment(int momentId) {
        return api.cancelTopMoment(momentId).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<ChildCommentInfo>> cancelPraiseComment(int momentId, int commentId) {
        return api.cancelPraiseComment(momentId, commentId).compose(RxHelper.handleSchedulers());
    }

    //评论帖子
    public Single<ServiceResult<ChildCommentInfo>> reviewMoment(int momentId, String content, String pic) {
        return api.reviewMoment(momentId, content, pic).compose(RxHelper.handleSchedulers());
    }

    //回复评论
    public Single<ServiceResult<ChildCommentInfo>> reviewComment(int momentId, int commentId, int toUid, String content, String pic) {
        // toUid is the third public parameter but the last api argument. Retrofit sends each value
        // under its @Query name, so the request still carries momentId, commentId, content, pic
        // and toUid correctly.
        return api.reviewComment(momentId, commentId, content, pic, toUid).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<JsonElement>> removeComment(int momentId, int commentId) {
        return api.removeComment(momentId, commentId).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<JsonElement>> removeMoment(int momentId) {
        return api.removeMoment(momentId).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<JsonElement>> exitMoBar(int moBarId) {
        return api.exitMoBar(moBarId).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<JsonElement>> likeUser(long uid) {
        // The type query is fixed at 1, and the uid is sent under the name likedUid.
        return api.likeUser(1, uid).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<MoCircleInfo>>> getAllMoBarList(int pageNum) {
        // Same paging as getMoBarList, but it calls /moBar/allList.
        return api.getAllMoBarList(pageNum, 20).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<ChildCommentInfo>> getCommentPage(int momentId, int commentId, int pageNum) {
        // Calls the api method getCommentInfo, asking for page pageNum at 20 per page along with
        // both ids.
        return api.getCommentInfo(momentId, commentId, pageNum, 20).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<HomeMoCircleInfo>> getHomeMoBarList(int pageNum, int type) {
        // type comes first in the api call while pageNum comes first here; both are sent by name,
        // so the order does not matter.
        return api.getHomeMoBarList(type, pageNum, 20).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<MoCricleInteractionMsgInfo>>> getMomentMessages(int pageNum) {
        return api.getMomentMessages(pageNum, 20).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<DianZhanInfo>> getMomentLikes(int momentId, int orderNo) {
        // orderNo is sent as the pageNum query parameter, so it acts as the page index for the
        // likes list at 20 per page.
        return api.getMomentLikes(momentId, orderNo, 20).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<MoCircleManageInfo>> getMoBarManageList(int moBarId, int pageNum) {
        // Asks for 100 per page, while getMoBarMembers uses 20 for the same moBarId and response
        // type.
        return api.getMoBarManageList(moBarId, pageNum, 100).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<MoCircleManageInfo>> getMoBarMembers(int moBarId, int pageNum) {
        return api.getMoBarMembers(moBarId, pageNum, 20).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<PostsInfo>> getMomentInfo(int momentId) {
        return api.getMomentInfo(momentId).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<PostsInfo>>> searchMoments(int moBarId, int pageNum, String erbanNo, int type) {
        AppLog.debug("帖子搜索--moBarId = " + moBarId + ",erbanNo = " + erbanNo + ",type = " + type);
        // A QueryMap is used so that erbanNo can be left out. Every value is turned into a string
        // first because the map is typed String to String.
        Map<String, String> args = new HashMap<>();
        args.put("moBarId", String.valueOf(moBarId));
        // erbanNo "-1" means no filter, and the key is then left out of the map entirely. erbanNo
        // must not be null, because equals is called on it. For example, moBarId 3, erbanNo "-1",
        // pageNum 1 and type 0 send moBarId=3, pageNum=1, pageSize=20 and type=0 with no erbanNo.
        if (!erbanNo.equals("-1")) {
            args.put("erbanNo", erbanNo);
        }
        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", String.valueOf(20));
        args.put("type", String.valueOf(type));
        return api.searchMoments(args).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<ChildCommentInfo>>> getChildCommentList(int momentId, int commentId, int pageNum) {
        return api.getChildCommentList(momentId, commentId, pageNum, 20).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<ChildCommentInfo>>> getCommentList(int momentId, int pageNum) {
        // Same momentId and paging as getChildCommentList but without a commentId, at 20 per page.
        return api.getCommentList(momentId, pageNum, 20).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<JsonElement>> joinMoBar(int moBarId) {
        return api.joinMoBar(moBarId).compose(RxHelper.handleSchedulers());
    }

    private interface MoCircleApi {

        @POST("/moBar/moments/comment/praise")
        Single<ServiceResult<ChildCommentInfo>> praiseComment(@Query("momentId") int momentId, @Query("commentId") int commentId);

        @POST("/moBar/moments/praise")
        Single<ServiceResult<PostsInfo>> praiseMoment(@Query("momentId") int momentId);

        @POST("/moBar/moments/releasePostsV2")
        Single<ServiceResult<JsonElement>> releasePost(@retrofit2.http.Body PostBody postBody);

        @POST("/moBar/moments/comment/reviewChildMoments")
        Single<ServiceResult<ChildCommentInfo>> reviewChildComment(@Query("momentId") int momentId, @Query("commentId") int commentId, @Query("content") String content, @Query("pic") String pic);

        @POST("/moBar/moments/top")
        Single<ServiceResult<JsonElement>> topMoment(@Query("momentId") int momentId);

        @GET("/moBar/introduce")
        Single<ServiceResult<MoCircleInfo>> getMoBarIntroduce(@Query("moBarId") int moBarId);

        @GET("/moBar/list")
        Single<ServiceResult<List<MoCircleInfo>>> getMoBarList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

        @GET("/moBar/searchList")
        Single<ServiceResult<List<MoCircleInfo>>> searchMoBar(@Query("key") String key, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

        @GET("/search/room")
        Single<ServiceResult<List<SimplifyUserInfo>>> searchRoom(@Query("key") String key);

        @POST("/moBar/sign")
        Single<ServiceResult<JsonElement>> signMoBar(@Query("moBarId") int moBarId);


        @POST("/moBar/moments/cancelPraise")
        Single<ServiceResult<PostsInfo>> cancelPraiseMoment(@Query("momentId") int momentId);

        @POST("/moBar/moments/cancelTop")
        Single<ServiceResult<JsonElement>> cancelTopMoment(@Query("momentId") int momentId);

        @POST("/moBar/moments/comment/cancelPraise")
        Single<ServiceResult<ChildCommentInfo>> cancelPraiseComment(@Query("momentId") int momentId, @Query("commentId") int commentId);

        @POST("/moBar/moments/comment/reviewMoments")
        Single<ServiceResult<ChildCommentInfo>> reviewMoment(@Query("momentId") int momentId, @Query("content") String content, @Query("pic") String pic);

        @POST("/moBar/moments/comment/reviewComment")
        Single<ServiceResult<ChildCommentInfo>> reviewComment(@Query("momentId") int momentId, @Query("commentId") int commentId, @Query("content") String content, @Query("pic") String pic, @Query("toUid") int toUid);

        @POST("/moBar/moments/comment/removeComment")
        Single<ServiceResult<JsonElement>> removeComment(@Query("momentId") int momentId, @Query("commentId") int commentId);

        @POST("/moBar/moments/removeMoments")
        Single<ServiceResult<JsonElement>> removeMoment(@Query("momentId") int momentId);

        @POST("/moBar/exit")
        Single<ServiceResult<JsonElement>> exitMoBar(@Query("moBarId") int moBarId);

        @POST("/fans/like")
        Single<ServiceResult<JsonElement>> likeUser(@Query("type")int type, @Query("likedUid")long likeUid);

        @GET("/moBar/allList")
        Single<ServiceResult<List<MoCircleInfo>>> getAllMoBarList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

        @GET("/moBar/moments/comment/getCommentInfo")
        Single<ServiceResult<ChildCommentInfo>> getCommentInfo(@Query("momentId") int momentId, @Query("commentId") int commentId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

        @GET("/moBar/index/list")
        Single<ServiceResult<HomeMoCircleInfo>> getHomeMoBarList(@Query("type") int type, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

        @GET("/moBar/moments/msgList")
        Single<ServiceResult<List<MoCricleInteractionMsgInfo>>> getMomentMessages(@Query("pageNum")int pageNum, @Query("pageSize")int pageSize);

        @GET("/moBar/moments/likeList")
        Single<ServiceResult<DianZhanInfo>> getMomentLikes(@Query("momentId") int momentId, @Query("pageNum") int orderNo, @Query("pageSize") int pageSize);

        @GET("/moBar/manageList")
        Single<ServiceResult<MoCircleManageInfo>> getMoBarManageList(@Query("moBarId") int momentId, @Query("pageNum") int orderNo, @Query("pageSize") int pageSize);

        @GET("/moBar/memberList")
        Single<ServiceResult<MoCircleManageInfo>> getMoBarMembers(@Query("moBarId") int momentId, @Query("pageNum") int orderNo, @Query("pageSize") int pageSize);

        @GET("/moBar/moments/getMomentInfo")
        Single<ServiceResult<PostsInfo>> getMomentInfo(@Query("momentId") int momentId);

        @GET("/moBar/moments/list")
        Single<ServiceResult<List<PostsInfo>>> searchMoments(@QueryMap java.util.Map<String, String> args);

        @GET("/moBar/moments/comment/childList")
        Single<ServiceResult<List<ChildCommentInfo>>> getChildCommentList(@Query("momentId") int momentId, @Query("commentId") int commentId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

        @GET("/moBar/moments/comment/list")
        Single<ServiceResult<List<ChildCommentInfo>>> getCommentList(@Query("momentId") int momentId, @Query("pageNum") int orderNo, @Query("pageSize") int pageSize);

        @POST("/moBar/join")
        Single<ServiceResult<JsonElement>> joinMoBar(@Query("moBarId") int moBarId);
    }
}
