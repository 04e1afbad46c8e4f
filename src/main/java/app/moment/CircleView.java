/*
 * Declares the callbacks a moments and circles screen implements to receive results: lists of
 * users, posts, circles, comments and interaction messages, plus single outcomes such as a post
 * detail, a like, a follow change, a deleted circle or a sent post. Every method has an empty
 * default body. An implementer therefore overrides only the callbacks it needs, and any other call
 * is silently ignored. It extends MvpView, so any implementer also satisfies that base view
 * contract.
 */
package app.moment;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_core.find.HomeMoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleManageInfo;
import com.pelridor.xchat_core.find.MoCricleInteractionMsgInfo;
import com.pelridor.xchat_core.find.PostsInfo;
import com.pelridor.xchat_core.user.bean.DianZhanInfo;
import com.pelridor.xchat_core.user.bean.SimplifyUserInfo;

import java.util.List;

public interface CircleView extends MvpView {
    public default void showUserList(List<SimplifyUserInfo> userInfos) {}
    /**
     * The code argument is handed through unchanged; what its values mean is settled between the
     * caller and the implementer.
     */
    public default void showPosts(List<PostsInfo> postsInfos, final int code) {}
    public default void showCircleManage( MoCircleManageInfo moCircleManageInfo, final int positon) {}
    public default void showHomeCircle(HomeMoCircleInfo homeMoCircleInfo, final int positon) {}
    public default void showMoreComments( List<ChildCommentInfo> childCommentInfos) {}
    public default void showJoinedCircles( List<MoCircleInfo> moCircleInfos) {}
    public default void showCircles(List<MoCircleInfo> moCircleInfos) {}


    public default void showInteractionMsgs(List<MoCricleInteractionMsgInfo> list) {}
    public default void showChildComments(List<ChildCommentInfo> childCommentInfos) {}


    /**
     * From here on each callback carries a single object or value rather than a list.
     */
    public default void onPostDetail(PostsInfo postsInfo) {}
    public default void updatePost(int position, PostsInfo result, boolean noMore) {}
    public default void onCommentUpdated(int position, ChildCommentInfo childCommentInfo, boolean noMore) {}
    public default void onPraiseResult(DianZhanInfo dianZhanInfo) {}
    public default void onCommentLiked(ChildCommentInfo childCommentInfo) {}
    public default void onCommentReplied(ChildCommentInfo childCommentInfo) {}
    public default void onCommentReported(ChildCommentInfo childCommentInfo) {}
    public default void onFollowChanged(int status) {}
    public default void onCircleJoined(MoCircleInfo moCircleInfo) {}
    public default void onCircleDeleted(int logicDeleted) {}
    public default void onPageChanged(int page) {}
    public default void onStatusChanged(int status) {}
    public default void onCountLoaded(int count) {}
    /**
     * Carries both a result code and the uid of the affected user, so one implementer can tell
     * several follow requests apart.
     */
    public default void onUserFollowed(int code, long uid) {}
    public default void onRefreshDone() {}
    public default void onPostSent(String postId) {}
    public default void onPostsError(int moduleId) {}

}
