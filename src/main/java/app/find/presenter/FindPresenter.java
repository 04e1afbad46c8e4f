/*
 * Turns view actions on circles, moments, comments and posts into MoCircleModel requests and
 * reports each outcome back to a CircleView. Each public method makes at most one model call. It
 * composes the call with bindUntilEvent(PresenterEvent.DESTROY) and subscribes a private handler,
 * closing over caller arguments the request itself does not carry, such as list positions or page
 * numbers. Every handler runs the same steps: do nothing without an attached view, toast the
 * throwable's message on error, and otherwise call one view method on success or toast the server
 * message on failure. The only shared state is the model created in the constructor.
 */
package app.find.presenter;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_core.find.HomeMoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleManageInfo;
import com.pelridor.xchat_core.find.PostBody;
import com.pelridor.xchat_core.find.PostsInfo;
import com.pelridor.xchat_core.user.bean.DianZhanInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.xbd.model.find.MoCircleModel;

import java.util.List;

import app.moment.CircleView;

/**
 * Generic over CircleView, so getMvpView() returns that view type and every handler calls
 * CircleView methods on it directly.
 */
public class FindPresenter extends MvpPresenter<CircleView> {

    /**
     * The single model used by every request method; it is only assigned in the constructor and
     * never reassigned afterwards.
     */
    private MoCircleModel findModel;

    public FindPresenter() {
        // findModel has no initializer, so it is still null here and the check always passes: each
        // presenter creates its own MoCircleModel.
        if (findModel == null) {
            findModel = new MoCircleModel();
        }
    }

    @SuppressLint("CheckResult")
    public void loadManageDetail(int status, int page) {
        // Results go to onManageInfo, which calls showCircleManage with 1, while loadManageList
        // reaches the same view method with 0, so that number is the only thing separating the two
        // results.
        findModel.getMoBarMembers(status, page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onManageInfo);
    }

    @SuppressLint("CheckResult")
    public void removeMoment(int momentId, int position) {
        // Only momentId is sent to removeMoment; position stays in the closure and reaches
        // onFollowChanged through onMemberApproved when the result succeeds.
        findModel.removeMoment(momentId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onMemberApproved(position, result, throwable));
    }

    @SuppressLint("CheckResult")
    public void rejectProcess(int moBarId, int type, int position) {
        // This sends removeComment(moBarId, type). On success the view gets
        // onCircleDeleted(position), and position is never sent.
        findModel.removeComment(moBarId, type)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onMemberRejected(position, result, throwable));
    }

    @SuppressLint("CheckResult")
    public void deleteComment(int roomId, int commentId) {
        // topMoment is called with roomId alone, and commentId is held for the callback. For
        // example, deleteComment(7, 42) sends topMoment(7) and on success calls the view's
        // onStatusChanged(42).
        findModel.topMoment(roomId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onStatusChanged(commentId, result, throwable));
    }

    @SuppressLint("CheckResult")
    public void replyComment(int moBarId, String content, String referer) {
        // On success the returned ChildCommentInfo goes to onCommentLiked.
        findModel.reviewMoment(moBarId, content, referer)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onCommentReplied(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void submitComment(int id, int commentId, String content, String referer) {
        // reviewChildComment takes all four arguments, and the returned ChildCommentInfo reaches
        // the view through onCommentReported, the same method submitChildComment ends in.
        findModel.reviewChildComment(id, commentId, content, referer)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onChildCommentSubmitted(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void submitChildComment(int momentId, int roomId, int commentId, String content, String referer) {
        // All five arguments go to reviewComment, and on success the view gets a ChildCommentInfo
        // through onCommentReported, indistinguishable from a submitComment result.
        findModel.reviewComment(momentId, roomId, commentId, content, referer)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onCommentSubmitted(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void setCircleStatus(int status) {
        // Nothing in the signMoBar(status) response is read: success triggers onRefreshDone() with
        // no arguments, and failure shows a toast.
        findModel.signMoBar(status)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onCircleQuit(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void quitCircle(int status, int position) {
        // Only status is sent. position comes back through onCountLoaded.
        findModel.cancelTopMoment(status)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onCommentDeleted(position, result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadPostPage(int status, int postId) {
        // cancelPraiseMoment receives only status; postId is handed to updatePost with false,
        // while loadPostDetail sends praiseMoment and passes true, so the flag is what separates
        // the two outcomes for the same view method.
        findModel.cancelPraiseMoment(status)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onPostPageLoaded(postId, result, throwable));
    }

    @SuppressLint("CheckResult")
    public void removePost(int position, String referer) {
        // Sends searchMoBar(position, referer); the returned list goes to showJoinedCircles, the
        // same view method that loadMoCircleList feeds.
        findModel.searchMoBar(position, referer)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onCommentsLoaded(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadPostsDetail(int momentId) {
        // getMomentInfo(momentId) yields a PostsInfo that onPostsLoaded passes to onPostDetail.
        findModel.getMomentInfo(momentId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onPostsLoaded(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadTagList(String keyword) {

        // nothing to search for an empty keyword
        if (StringUtils.isEmpty(keyword)) {
            // Returning here skips the request and leaves the view without any callback: no toast
            // and no empty list.
            return;
        }

        // Results from searchRoom(keyword) reach showUserList as a raw List.
        findModel.searchRoom(keyword)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onTagsLoaded(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadManageList(int moBarId, int momentId) {
        // Both ids go to getMoBarManageList; the handler passes 0 as the second argument of
        // showCircleManage.
        findModel.getMoBarManageList(moBarId, momentId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onManageListLoaded(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void onCommentsPage(int id, int position) {
        // This sends exitMoBar(id), and success calls onPostsError(position). position is not
        // sent.
        findModel.exitMoBar(id)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onCommentLiked(position, result, throwable));
    }

    @SuppressLint("CheckResult")
    public void submitPost(int roomId, String type, String referer, String from, String flag) {
        // The five arguments are packed into a PostBody in the order roomId, type, referer, from,
        // flag, so reordering them would change which constructor parameter each value fills. On
        // success the view gets the server message through onPostSent, not the result data.
        findModel.releasePost(new PostBody(roomId, type, referer, from, flag))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onPostSubmitted(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadMoCircle(int moBarId) {
        // getMoBarIntroduce(moBarId) loads a MoCircleInfo that is shown through onCircleJoined.
        findModel.getMoBarIntroduce(moBarId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onMoCircleLoaded(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadPostsPage(int moBarId, int type, int page) {
        // page is sent to getChildCommentList but not passed back, so showMoreComments receives
        // only the list.
        findModel.getChildCommentList(moBarId, type, page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onListLoaded(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadCommentsPage(int moBarId, int type, String referer, int page) {
        // page goes both to searchMoments and to the handler, so showPosts gets the list with the
        // page it was requested for; page 2 yields showPosts(list, 2).
        findModel.searchMoments(moBarId, type, referer, page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onIndexedListLoaded(page, result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadMoCircleList(int status) {
        // getMoBarList(status) feeds showJoinedCircles.
        findModel.getMoBarList(status)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onMoCircleListLoaded(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadPostDetail(int status, int postId) {
        // praiseMoment receives status alone; on success updatePost(postId, data, true) runs.
        findModel.praiseMoment(status)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onPostInfoLoaded(postId, result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadChildComments(int commentId, int type, int status) {
        // praiseComment(commentId, type) is sent, and status travels only to the callback, which
        // calls onCommentUpdated(status, data, true).
        findModel.praiseComment(commentId, type)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onChildCommentLoaded(status, result, throwable));
    }

    @SuppressLint("CheckResult")
    public void approveMember(int moBarId, int memberId, int position) {
        // cancelPraiseComment(moBarId, memberId) is sent; on success onCommentUpdated(position,
        // data, false) runs, the false set against the true from loadChildComments.
        findModel.cancelPraiseComment(moBarId, memberId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onCommentPraiseCanceled(position, result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadMemberPage(long groupId, int roomId) {
        // groupId is a long that goes both to likeUser and back to the view, while roomId only
        // reaches the view as onUserFollowed(roomId, groupId).
        findModel.likeUser(groupId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onUserFollowed(roomId, groupId, result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadRecommendList(int page) {
        // getMomentMessages(page) results go to showInteractionMsgs; the page number is not passed
        // back.
        findModel.getMomentMessages(page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onRecommendLoaded(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadFollowList(int type, int page) {
        // getCommentList(type, page) feeds showChildComments with a raw List.
        findModel.getCommentList(type, page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onFollowLoaded(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadDiscoverList(int status) {
        // getAllMoBarList(status) feeds showCircles.
        findModel.getAllMoBarList(status)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onDiscoverLoaded(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void likeChildComment(int moBarId, int commentId, int type) {
        // getCommentPage is sent, and its result is shown as a single ChildCommentInfo through
        // onCommentReplied.
        findModel.getCommentPage(moBarId, commentId, type)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onChildCommentLiked(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadHomeCircles(int moBarId, int type) {
        // type is sent to getHomeMoBarList and also handed to showHomeCircle together with the
        // HomeMoCircleInfo.
        findModel.getHomeMoBarList(moBarId, type)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onHomeCirclesLoaded(type, result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadLikeInfo(int status, int page) {
        // getMomentLikes(status, page) returns a DianZhanInfo shown through onPraiseResult.
        findModel.getMomentLikes(status, page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onLikeInfoLoaded(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadCountStatus(int status, int commentId) {
        // joinMoBar(status) is sent; commentId reaches the handler as its status parameter and is
        // passed on to onPageChanged.
        findModel.joinMoBar(status).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onStatusLoaded(commentId, result, throwable));
    }

    /**
     * Every handler below has this shape. The view check comes first, so with no attached view
     * even errors are dropped. throwable is tested before result is read, and a null getMessage()
     * is passed to showToast as is. The throws Throwable clause requires the subscriber lambda
     * calling it to allow Throwable.
     */
    private void onPostsLoaded(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            // ServiceResult is raw here, so the cast to PostsInfo is not checked by the compiler
            // and fails at runtime if getData() holds another type; null data is passed on as
            // null.
            getMvpView().onPostDetail((PostsInfo) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onIndexedListLoaded(int page, ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            // The raw List is handed over without conversion, together with the page from
            // loadCommentsPage.
            getMvpView().showPosts((List) result.getData(), page);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onManageListLoaded(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            // The 0 here and the 1 in onManageInfo are the only difference between the two
            // showCircleManage calls.
            getMvpView().showCircleManage((MoCircleManageInfo) result.getData(), 0);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }


    private void onListLoaded(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().showMoreComments((List) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    /**
     * The parameter named status carries the commentId from loadCountStatus.
     */
    private void onStatusLoaded(int status, ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().onPageChanged(status);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    /**
     * status here holds the commentId given to deleteComment.
     */
    private void onStatusChanged(int status, ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().onStatusChanged(status);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onChildCommentLiked(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().onCommentReplied((ChildCommentInfo) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onCommentSubmitted(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().onCommentReported((ChildCommentInfo) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onMemberRejected(int position, ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().onCircleDeleted(position);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    /**
     * Identical to onCommentSubmitted; both end in onCommentReported with a ChildCommentInfo.
     */
    private void onChildCommentSubmitted(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().onCommentReported((ChildCommentInfo) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onChildCommentLoaded(int status, ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            // true separates this praise result from onCommentPraiseCanceled, which calls the same
            // view method with false.
            getMvpView().onCommentUpdated(status, (ChildCommentInfo) result.getData(), true);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onPostInfoLoaded(int status, ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().updatePost(status, (PostsInfo) result.getData(), true);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onCommentLiked(int position, ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().onPostsError(position);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onMoCircleLoaded(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().onCircleJoined((MoCircleInfo) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }


    private void onHomeCirclesLoaded(int type, ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            // type is the value given to loadHomeCircles, passed on unchanged.
            getMvpView().showHomeCircle((HomeMoCircleInfo) result.getData(), type);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onFollowLoaded(ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().showChildComments((List) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onDiscoverLoaded(ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().showCircles((List) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onMoCircleListLoaded(ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().showJoinedCircles((List) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onMemberApproved(int position, ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().onFollowChanged(position);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onUserFollowed(int roomId, long groupId, ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            // Both ids come from the closure, not from the response; the result data is ignored.
            getMvpView().onUserFollowed(roomId, groupId);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onCommentDeleted(int position, ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().onCountLoaded(position);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onCircleQuit(ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            // No data is read from result on success; only isSuccess() decides between
            // onRefreshDone and the toast.
            getMvpView().onRefreshDone();
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onTagsLoaded(ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().showUserList((List) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onCommentsLoaded(ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            // Same view method as onMoCircleListLoaded, so searchMoBar and getMoBarList results
            // reach the view in the same form.
            getMvpView().showJoinedCircles((List) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onCommentReplied(ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().onCommentLiked((ChildCommentInfo) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onLikeInfoLoaded(ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            // Here the data is cast to a single DianZhanInfo rather than a list.
            getMvpView().onPraiseResult((DianZhanInfo) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onRecommendLoaded(ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().showInteractionMsgs((List) result.getData());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onCommentPraiseCanceled(int status, ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            // status carries the position passed to approveMember.
            getMvpView().onCommentUpdated(status, (ChildCommentInfo) result.getData(), false);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onPostPageLoaded(int status, ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().updatePost(status, (PostsInfo) result.getData(), false);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onPostSubmitted(ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            // Both branches pass result.getMessage(); only the view method differs, onPostSent on
            // success and showToast on failure.
            getMvpView().onPostSent(result.getMessage());
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }

    private void onManageInfo(ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showToast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().showCircleManage((MoCircleManageInfo) result.getData(), 1);
        } else {
            getMvpView().showToast(result.getMessage());
        }
    }
}
