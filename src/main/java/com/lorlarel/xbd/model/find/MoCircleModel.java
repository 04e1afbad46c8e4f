package com.lorlarel.xbd.model.find;

import com.google.gson.j_2;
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

import ji.f_2;
import ji.o_2;
import ji.t_2;
import ji.u_2;

import mf.s_2;

import app.logging.AppLog;

public class MoCircleModel extends BaseMvpModel {

    /**
     * One api instance is created for each model instance and shared by every call on it.
     */
    private MoCircleApi api = RxNet.create(MoCircleApi.class);

    public MoCircleModel() {
    }

    public s_2<ServiceResult<ChildCommentInfo>> praiseComment(int momentId, int commentId) {
        // Every method hands the api result to b with RxHelper.handleSchedulers(). A new endpoint
        // should do the same so that callers get uniform streams.
        return api.praiseComment(momentId, commentId).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<PostsInfo>> praiseMoment(int momentId) {
        return api.praiseMoment(momentId).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<j_2>> releasePost(PostBody postBody) {
        return api.releasePost(postBody).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<ChildCommentInfo>> reviewChildComment(int momentId, int commentId, String content, String pic) {
        return api.reviewChildComment(momentId, commentId, content, pic).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<j_2>> topMoment(int momentId) {
        return api.topMoment(momentId).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<MoCircleInfo>> getMoBarIntroduce(int moBarId) {
        return api.getMoBarIntroduce(moBarId).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<List<MoCircleInfo>>> getMoBarList(int pageNum) {
        // The page size is always 20, so callers choose only the page number. A caller's
        // end-of-list check must count against 20.
        return api.getMoBarList(pageNum, 20).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<List<MoCircleInfo>>> searchMoBar(int pageNum, String word) {
        return api.searchMoBar(word, pageNum, 20).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<List<SimplifyUserInfo>>> searchRoom(String key) {
        return api.searchRoom(key).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<j_2>> signMoBar(int moBarId) {
        return api.signMoBar(moBarId).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<PostsInfo>> cancelPraiseMoment(int momentId) {
        return api.cancelPraiseMoment(momentId).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<j_2>> cancelTopMoment(int momentId) {
        return api.cancelTopMoment(momentId).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<ChildCommentInfo>> cancelPraiseComment(int momentId, int commentId) {
        return api.cancelPraiseComment(momentId, commentId).b(RxHelper.handleSchedulers());
    }

    //评论帖子
    public s_2<ServiceResult<ChildCommentInfo>> reviewMoment(int momentId, String content, String pic) {
        return api.reviewMoment(momentId, content, pic).b(RxHelper.handleSchedulers());
    }

    //回复评论
    public s_2<ServiceResult<ChildCommentInfo>> reviewComment(int momentId, int commentId, int toUid, String content, String pic) {
        // The api takes toUid last, unlike this method. Both lists must change together, because
        // each value goes out under the key in its annotation, not by its position.
        return api.reviewComment(momentId, commentId, content, pic, toUid).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<j_2>> removeComment(int momentId, int commentId) {
        return api.removeComment(momentId, commentId).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<j_2>> removeMoment(int momentId) {
        return api.removeMoment(momentId).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<j_2>> exitMoBar(int moBarId) {
        return api.exitMoBar(moBarId).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<j_2>> likeUser(long uid) {
        // The type is always 1; the api accepts other values, but this method never sends them.
        return api.likeUser(1, uid).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<List<MoCircleInfo>>> getAllMoBarList(int pageNum) {
        return api.getAllMoBarList(pageNum, 20).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<ChildCommentInfo>> getCommentPage(int momentId, int commentId, int pageNum) {
        return api.getCommentInfo(momentId, commentId, pageNum, 20).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<HomeMoCircleInfo>> getHomeMoBarList(int pageNum, int type) {
        return api.getHomeMoBarList(type, pageNum, 20).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<List<MoCricleInteractionMsgInfo>>> getMomentMessages(int pageNum) {
        return api.getMomentMessages(pageNum, 20).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<DianZhanInfo>> getMomentLikes(int momentId, int orderNo) {
        return api.getMomentLikes(momentId, orderNo, 20).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<MoCircleManageInfo>> getMoBarManageList(int moBarId, int pageNum) {
        // Manager lists ask for 100 entries per page; every other listing here asks for 20.
        return api.getMoBarManageList(moBarId, pageNum, 100).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<MoCircleManageInfo>> getMoBarMembers(int moBarId, int pageNum) {
        return api.getMoBarMembers(moBarId, pageNum, 20).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<PostsInfo>> getMomentInfo(int momentId) {
        return api.getMomentInfo(momentId).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<List<PostsInfo>>> searchMoments(int moBarId, int pageNum, String erbanNo, int type) {
        // The log line prints erbanNo even when it is the "-1" value that is not sent.
        AppLog.debug("帖子搜索--moBarId = " + moBarId + ",erbanNo = " + erbanNo + ",type = " + type);
        // Unlike the other calls, this one builds its query from a map, so only the keys put here
        // are sent. A new filter must be added to this map as well.
        Map<String, String> args = new HashMap<>();
        args.put("moBarId", String.valueOf(moBarId));
        // "-1" means no number filter, and the erbanNo key is then left out. A null erbanNo throws
        // NullPointerException here, after the log line above has run.
        if (!erbanNo.equals("-1")) {
            args.put("erbanNo", erbanNo);
        }
        args.put("pageNum", String.valueOf(pageNum));
        // The size is put as a string, like every other value in this map.
        args.put("pageSize", String.valueOf(20));
        args.put("type", String.valueOf(type));
        return api.searchMoments(args).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<List<ChildCommentInfo>>> getChildCommentList(int momentId, int commentId, int pageNum) {
        return api.getChildCommentList(momentId, commentId, pageNum, 20).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<List<ChildCommentInfo>>> getCommentList(int momentId, int pageNum) {
        return api.getCommentList(momentId, pageNum, 20).b(RxHelper.handleSchedulers());
    }

    public s_2<ServiceResult<j_2>> joinMoBar(int moBarId) {
        return api.joinMoBar(moBarId).b(RxHelper.handleSchedulers());
    }

    /**
     * The paths are relative, and each parameter's key comes from its annotation string.
     * searchMoments is the one exception, taking its keys from the map it is given.
     */
    private interface MoCircleApi {

        @o_2("/moBar/moments/comment/praise")
        s_2<ServiceResult<ChildCommentInfo>> praiseComment(@ji.t_2("momentId") int momentId, @ji.t_2("commentId") int commentId);

        @o_2("/moBar/moments/praise")
        s_2<ServiceResult<PostsInfo>> praiseMoment(@ji.t_2("momentId") int momentId);

        @o_2("/moBar/moments/releasePostsV2")
        s_2<ServiceResult<j_2>> releasePost(@ji.a_2 PostBody postBody);

        @o_2("/moBar/moments/comment/reviewChildMoments")
        s_2<ServiceResult<ChildCommentInfo>> reviewChildComment(@ji.t_2("momentId") int momentId, @ji.t_2("commentId") int commentId, @ji.t_2("content") String content, @ji.t_2("pic") String pic);

        @o_2("/moBar/moments/top")
        s_2<ServiceResult<j_2>> topMoment(@ji.t_2("momentId") int momentId);

        @ji.f_2("/moBar/introduce")
        s_2<ServiceResult<MoCircleInfo>> getMoBarIntroduce(@ji.t_2("moBarId") int moBarId);

        @ji.f_2("/moBar/list")
        s_2<ServiceResult<List<MoCircleInfo>>> getMoBarList(@ji.t_2("pageNum") int pageNum, @ji.t_2("pageSize") int pageSize);

        @ji.f_2("/moBar/searchList")
        s_2<ServiceResult<List<MoCircleInfo>>> searchMoBar(@ji.t_2("key") String key, @ji.t_2("pageNum") int pageNum, @ji.t_2("pageSize") int pageSize);

        @ji.f_2("/search/room")
        s_2<ServiceResult<List<SimplifyUserInfo>>> searchRoom(@t_2("key") String key);

        @o_2("/moBar/sign")
        s_2<ServiceResult<j_2>> signMoBar(@t_2("moBarId") int moBarId);


        @o_2("/moBar/moments/cancelPraise")
        s_2<ServiceResult<PostsInfo>> cancelPraiseMoment(@ji.t_2("momentId") int momentId);

        @o_2("/moBar/moments/cancelTop")
        s_2<ServiceResult<j_2>> cancelTopMoment(@ji.t_2("momentId") int momentId);

        @o_2("/moBar/moments/comment/cancelPraise")
        s_2<ServiceResult<ChildCommentInfo>> cancelPraiseComment(@ji.t_2("momentId") int momentId, @ji.t_2("commentId") int commentId);

        @o_2("/moBar/moments/comment/reviewMoments")
        s_2<ServiceResult<ChildCommentInfo>> reviewMoment(@ji.t_2("momentId") int momentId, @ji.t_2("content") String content, @ji.t_2("pic") String pic);

        @o_2("/moBar/moments/comment/reviewComment")
        s_2<ServiceResult<ChildCommentInfo>> reviewComment(@ji.t_2("momentId") int momentId, @ji.t_2("commentId") int commentId, @ji.t_2("content") String content, @ji.t_2("pic") String pic, @t_2("toUid") int toUid);

        @o_2("/moBar/moments/comment/removeComment")
        s_2<ServiceResult<j_2>> removeComment(@ji.t_2("momentId") int momentId, @ji.t_2("commentId") int commentId);

        @o_2("/moBar/moments/removeMoments")
        s_2<ServiceResult<j_2>> removeMoment(@ji.t_2("momentId") int momentId);

        @o_2("/moBar/exit")
        s_2<ServiceResult<j_2>> exitMoBar(@ji.t_2("moBarId") int moBarId);

        @o_2("/fans/like")
        s_2<ServiceResult<j_2>> likeUser(@ji.t_2("type")int type, @ji.t_2("likedUid")long likeUid);

        @ji.f_2("/moBar/allList")
        s_2<ServiceResult<List<MoCircleInfo>>> getAllMoBarList(@ji.t_2("pageNum") int pageNum, @ji.t_2("pageSize") int pageSize);

        @ji.f_2("/moBar/moments/comment/getCommentInfo")
        s_2<ServiceResult<ChildCommentInfo>> getCommentInfo(@ji.t_2("momentId") int momentId, @ji.t_2("commentId") int commentId, @ji.t_2("pageNum") int pageNum, @ji.t_2("pageSize") int pageSize);

        @ji.f_2("/moBar/index/list")
        s_2<ServiceResult<HomeMoCircleInfo>> getHomeMoBarList(@ji.t_2("type") int type, @ji.t_2("pageNum") int pageNum, @ji.t_2("pageSize") int pageSize);

        @ji.f_2("/moBar/moments/msgList")
        s_2<ServiceResult<List<MoCricleInteractionMsgInfo>>> getMomentMessages(@ji.t_2("pageNum")int pageNum, @ji.t_2("pageSize")int pageSize);

        /**
         * The orderNo argument goes out under the "pageNum" key, so callers pass a page number
         * here.
         */
        @ji.f_2("/moBar/moments/likeList")
        s_2<ServiceResult<DianZhanInfo>> getMomentLikes(@ji.t_2("momentId") int momentId, @ji.t_2("pageNum") int orderNo, @ji.t_2("pageSize") int pageSize);

        /**
         * This parameter is named momentId but goes out as "moBarId", and orderNo goes out as
         * "pageNum". The annotation strings decide the key names, not the Java names.
         */
        @ji.f_2("/moBar/manageList")
        s_2<ServiceResult<MoCircleManageInfo>> getMoBarManageList(@ji.t_2("moBarId") int momentId, @ji.t_2("pageNum") int orderNo, @ji.t_2("pageSize") int pageSize);

        @ji.f_2("/moBar/memberList")
        s_2<ServiceResult<MoCircleManageInfo>> getMoBarMembers(@ji.t_2("moBarId") int momentId, @ji.t_2("pageNum") int orderNo, @ji.t_2("pageSize") int pageSize);

        @ji.f_2("/moBar/moments/getMomentInfo")
        s_2<ServiceResult<PostsInfo>> getMomentInfo(@ji.t_2("momentId") int momentId);

        @ji.f_2("/moBar/moments/list")
        s_2<ServiceResult<List<PostsInfo>>> searchMoments(@u_2 java.util.Map<String, String> args);

        @ji.f_2("/moBar/moments/comment/childList")
        s_2<ServiceResult<List<ChildCommentInfo>>> getChildCommentList(@ji.t_2("momentId") int momentId, @ji.t_2("commentId") int commentId, @ji.t_2("pageNum") int pageNum, @ji.t_2("pageSize") int pageSize);

        @ji.f_2("/moBar/moments/comment/list")
        s_2<ServiceResult<List<ChildCommentInfo>>> getCommentList(@ji.t_2("momentId") int momentId, @ji.t_2("pageNum") int orderNo, @ji.t_2("pageSize") int pageSize);

        @o_2("/moBar/join")
        s_2<ServiceResult<j_2>> joinMoBar(@t_2("moBarId") int moBarId);
    }
}
