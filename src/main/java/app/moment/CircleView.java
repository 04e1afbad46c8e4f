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

/**
 * Screen contract for the circle and post pages: the presenter pushes loaded lists and action
 * results through these hooks, and the view holds the state.
 */
public interface CircleView extends MvpView {
    public void showUserList(List<SimplifyUserInfo> userInfos);
    /**
     * code is handed back with the list so the view can tell which load produced it.
     */
    public void showPosts(List<PostsInfo> postsInfos, final int code);
    /**
     * positon is the list row the result belongs to, so the view can update that row in place.
     */
    public void showCircleManage( MoCircleManageInfo moCircleManageInfo, final int positon);
    public void showHomeCircle(HomeMoCircleInfo homeMoCircleInfo, final int positon);
    public void showMoreComments( List<ChildCommentInfo> childCommentInfos);
    public void showJoinedCircles( List<MoCircleInfo> moCircleInfos);
    public void showCircles(List<MoCircleInfo> moCircleInfos);


    public void showInteractionMsgs(List<MoCricleInteractionMsgInfo> list);
    public void showChildComments(List<ChildCommentInfo> childCommentInfos);


    public void onPostDetail(PostsInfo postsInfo);
    /**
     * noMore tells the view whether further pages exist for the item at position.
     */
    public void updatePost(int position, PostsInfo result, boolean noMore);
    public void onCommentUpdated(int position, ChildCommentInfo childCommentInfo, boolean noMore);
    public void onPraiseResult(DianZhanInfo dianZhanInfo);
    public void onCommentLiked(ChildCommentInfo childCommentInfo);
    public void onCommentReplied(ChildCommentInfo childCommentInfo);
    public void onCommentReported(ChildCommentInfo childCommentInfo);
    public void onFollowChanged(int status);
    public void onCircleJoined(MoCircleInfo moCircleInfo);
    public void onCircleDeleted(int logicDeleted);
    public void onPageChanged(int page);
    public void onStatusChanged(int status);
    public void onCountLoaded(int count);
    public void onUserFollowed(int code, long uid);
    public void onRefreshDone();
    public void onPostSent(String postId);
    public void onPostsError(int moduleId);

}
