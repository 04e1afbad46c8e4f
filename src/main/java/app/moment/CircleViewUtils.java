/*
 * Groups static entry points that each take a CircleView together with circle, post, comment, like
 * or user data, or a position, count or status code. Every method body is empty, so a call reads
 * none of its arguments, touches no shared state and has no effect. Calls can therefore be made in
 * any order and from anywhere. The class is final and declares no fields, so there is nothing to
 * initialise before use.
 */
package app.moment;

import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_core.find.HomeMoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleManageInfo;
import com.pelridor.xchat_core.find.PostsInfo;
import com.pelridor.xchat_core.user.bean.DianZhanInfo;

import java.util.List;

public final class CircleViewUtils {
    /**
     * 展示圈子信息
     */
    public static void showCircleInfo(CircleView view, MoCircleInfo circle) {

    }

    /**
     * 设置圈子Icon
     */
    public static void setCircleType(CircleView view, int postNum) {

    }

    /**
     * 显示子评论
     */
    public static void showChildComment(CircleView view, ChildCommentInfo commentInfo) {

    }

    /**
     * 隐藏子评论
     */
    public static void hideChildComment(CircleView view, ChildCommentInfo commentInfo) {

    }

    /**
     * 展示打赏数量
     */
    public static void showCommentCount(CircleView view, int rewardCount) {

    }

    /**
     * 展示圈子关注数量
     */
    public static void showFollowCount(CircleView view, int followCount) {

    }

    /**
     * 展示点赞数量
     */
    public static void showLikeCount(CircleView view, int likeCount) {

    }

    /**
     * 展示打赏数量
     */
    public static void updateReward(CircleView view, int position, long rewardCount) {

    }

    /**
     * Raw List parameters, here and in the other list-taking methods, accept a list of any element
     * type with no element type check at the call site.
     */
    public static void showCircles(CircleView view, List circles) {
    }

    public static void showCommentLike(CircleView view, ChildCommentInfo commentInfo) {

    }

    public static void showComments(CircleView view, List comments) {

    }

    public static void showHomeCircle(CircleView view, HomeMoCircleInfo circle, int type) {

    }

    public static void showHomeCircles(CircleView view, List circles) {

    }

    public static void showLikeUser(CircleView circleView, DianZhanInfo likeUser) {

    }

    public static void showManageCircle(CircleView circleView, MoCircleManageInfo manageCircle, int status) {

    }

    public static void showManageList(CircleView circleView, List circles) {

    }

    public static void showPost(CircleView ICircleView, PostsInfo postsInfo) {

    }

    /**
     * The offset argument is accepted alongside the posts but, like every argument in this class,
     * is not read.
     */
    public static void showPosts(CircleView ICircleView, List posts, int offset) {

    }

    public static void showMorePosts(CircleView circleView, List posts) {

    }

    public static void showTopPosts(CircleView circleView, List posts) {

    }

    /**
     * 更新评论信息
     */
    public static void updateChildComment(CircleView view, int position, ChildCommentInfo commentInfo, boolean isSuccess) {

    }

    /**
     * 更新问题信息
     */
    public static void updatePost(CircleView view, int position, PostsInfo postsInfo, boolean isSuccses) {

    }

    /**
     * 提示信息
     */
    public static void showTip(CircleView view, String tip) {

    }

    /**
     * 数据加载完成
     */
    public static void showEmptyView(CircleView view) {

    }

    /**
     * 展示状态
     */
    public static void showStatus(CircleView view, int type) {

    }

    /**
     * The int here is taken as given, with no range check, as are the status, type and position
     * ints of the other methods.
     */
    public static void showPostCount(CircleView CircleView, int postNum) {

    }

    public static void showUserList(CircleView view, List users) {

    }

    public static void showMoreComments(CircleView view, List comments) {

    }

    public static void showJoinedCircles(CircleView view, List circles) {

    }

    public static void showInteractionMsgs(CircleView view, List msgs) {

    }

    public static void showCircleManage(CircleView view, MoCircleManageInfo manageInfo, int position) {

    }

    public static void showChildComments(CircleView view, List comments) {

    }

    public static void showPostInfo(CircleView view, PostsInfo postsInfo) {

    }

    public static void showCircleDeleted(CircleView view, int status) {

    }

    /**
     * Status codes passed here are plain ints that the body does not examine.
     */
    public static void onStatusChanged(CircleView view, int status) {

    }

    public static void onRefreshDone(CircleView view) {

    }

    public static void onPraiseResult(CircleView view, DianZhanInfo result) {

    }

    public static void onFollowChanged(CircleView view, int status) {

    }

    public static void onCountLoaded(CircleView view, int count) {

    }

    public static void onCommentUpdated(CircleView view, int position, ChildCommentInfo commentInfo, boolean noMore) {

    }

    public static void onCommentReported(CircleView view, ChildCommentInfo commentInfo) {

    }

    public static void onCommentReplied(CircleView view, ChildCommentInfo commentInfo) {

    }

    public static void onCommentLiked(CircleView view, ChildCommentInfo commentInfo) {

    }

    public static void onCircleDeleted(CircleView view, int status) {

    }

    public static void onUserFollowed(CircleView view, int code, long uid) {

    }

    public static void onPostsError(CircleView view, int moduleId) {

    }

    public static void onPostSent(CircleView view, String postId) {

    }

    public static void onPostDetail(CircleView view, PostsInfo postsInfo) {

    }

    public static void onCircleJoined(CircleView view, MoCircleInfo circleInfo) {

    }

    public static void onPageChanged(CircleView view, int page) {

    }

    /**
     * Overloads showCommentCount(CircleView, int); the static type of the second argument decides
     * which of the two a call reaches, and both are empty.
     */
    public static void showCommentCount(CircleView view, ChildCommentInfo commentInfo) {

    }
}
