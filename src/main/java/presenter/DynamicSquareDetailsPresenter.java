/*
 * Backs a moment's detail screen: loading the moment and its comments, posting comments and
 * replies, and deleting, liking and reporting. Each public method sends one CircleModel request
 * tied to the presenter's DESTROY event. The callbacks return early when no view is attached, then
 * call a success or a failure method on SquareDetailView. The load and send paths share the
 * private handlers onMomentDetail, onComments and onCommentSent, while both like paths share
 * showLikeIcon. A successful moment like also calls getMomentDetail again, so the moment is
 * fetched anew from the server.
 */
package presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.google.gson.JsonElement;
import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.find.family.bean.DynamicSquareDetailsInfo;
import com.pelridor.xchat_core.find.family.bean.MomentInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.model.find.CircleModel;

import java.util.List;

import app.moment.SquareDetailView;

public class DynamicSquareDetailsPresenter extends MvpPresenter<SquareDetailView> {

    private CircleModel circleModel;
    private int momentsId;

    public DynamicSquareDetailsPresenter() {
        circleModel = new CircleModel();
    }

    @SuppressLint("CheckResult")
    public void getMomentDetail(int momentsId) {
        this.momentsId = momentsId;
        // The detail callback lives in onMomentDetail so that likeMoment's reload goes through the
        // same path as the first load.
        circleModel.getMomentInfo(momentsId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onMomentDetail(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void getComments(int pageNum, int momentsId, int pageSize) {
        circleModel.getMomentsComments(pageNum, momentsId, pageSize)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onComments(result, throwable));
    }

    @SuppressLint("CheckResult")
    public void sendComment(String content, int momentsId, String ip) {
        // Posting to a moment and replying to a comment differ only in the id passed on and in the
        // flag that picks the failure method in onSendFail.
        circleModel.reviewMoments(content, momentsId, ip)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onCommentSent(momentsId, result, throwable, true));
    }

    @SuppressLint("CheckResult")
    public void replyComment(int commentId, String content, String ip) {
        circleModel.reviewComment(commentId, content, ip)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onCommentSent(commentId, result, throwable, false));
    }

    @SuppressLint("CheckResult")
    public void deleteMoment(int momentsId, int type) {
        circleModel.removeMoments(momentsId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().deleteMomentsFail(throwable.getMessage());
                    } else if (result.isSuccess()) {
                        getMvpView().showCommentSuc(result.getMessage(), momentsId, type);
                    } else {
                        getMvpView().deleteMomentsFail(result.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void deleteComment(int commentId, int type) {
        circleModel.removeComment(commentId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showDeleteFail(throwable.getMessage());
                    } else if (result.isSuccess()) {
                        // A deleted comment is reported through showGoodSuc with the server
                        // message, the comment id and the caller's type.
                        getMvpView().showGoodSuc(result.getMessage(), commentId, type);
                    } else {
                        getMvpView().showDeleteFail(result.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void likeMoment(int momentsId, View view, MomentInfo moment, Context context) {
        circleModel.momentPraiseOrCancel(momentsId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showGoodFail(throwable.getMessage());
                    } else if (result.isSuccess()) {
                        // Local state changes only after the server accepts the request. The like
                        // count is clamped at zero: liking with 9 likes gives 10, and unliking
                        // with 0 gives max(0, -1) = 0.
                        boolean liked = !moment.isLikeFlag();
                        moment.setLikeFlag(liked);
                        moment.setLikes(Math.max(0, moment.getLikes() + (liked ? 1 : -1)));
                        showLikeIcon(view, liked);
                        // The success call always carries type 1. The text for the new state is
                        // resolved through the caller's context, which must therefore be non-null.
                        getMvpView().showGoodSuc(context.getString(liked ? R.string.zone_like_success : R.string.zone_like_cancel), momentsId, 1);
                        // Fetches the moment again after the local update, so the view later
                        // receives the server's copy through onMomentDetail.
                        getMomentDetail(momentsId);
                    } else {
                        getMvpView().showGoodFail(result.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void likeComment(int commentId, int momentsId, View view, DynamicSquareDetailsInfo comment, Context context) {
        circleModel.momentCommentPraiseOrCancel(commentId, momentsId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showGoodFail(throwable.getMessage());
                    } else if (result.isSuccess()) {
                        // Unlike likeMoment, only the comment's flag is flipped; no count is
                        // adjusted and no reload follows.
                        boolean liked = !comment.isLikeFlag();
                        comment.setLikeFlag(liked);
                        showLikeIcon(view, liked);
                        getMvpView().showGoodSuc(context.getString(liked ? R.string.zone_like_success : R.string.zone_like_cancel), commentId, 1);
                    } else {
                        getMvpView().showGoodFail(result.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void reportMoment(int commentId, int momentsId, String reason, int type) {
        // Both ids go to reportMoments in this method's own order, and type is echoed back to
        // reportSuc.
        circleModel.reportMoments(commentId, momentsId, reason, type)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().reportFail(throwable.getMessage());
                    } else if (result.isSuccess()) {
                        getMvpView().reportSuc(type);
                    } else {
                        getMvpView().reportFail(result.getMessage());
                    }
                });
    }

    /**
     * The shared like-icon swap; a null view is allowed and simply skipped.
     */
    private void showLikeIcon(View view, boolean liked) {
        if (view != null) {
            view.setBackgroundResource(liked ? R.mipmap.ic_find_dianzan_s : R.mipmap.ic_find_dianzan_n);
        }
    }

    /**
     * Handles both the first load and the reload after a moment like; a transport error and a
     * rejected result both end in showLoadFail with their message.
     */
    private void onMomentDetail(ServiceResult<MomentInfo> result, Throwable throwable) {
        if (getMvpView() == null) {
            return;
        }
        if (throwable != null) {
            getMvpView().showLoadFail(throwable.getMessage());
        } else if (result.isSuccess()) {
            getMvpView().showMomentDetail(result.getData());
        } else {
            getMvpView().showLoadFail(result.getMessage());
        }
    }

    /**
     * Comment pages go to showDetails on success; any failure goes to showTipFail.
     */
    private void onComments(ServiceResult<List<DynamicSquareDetailsInfo>> result, Throwable throwable) {
        if (getMvpView() == null) {
            return;
        }
        if (throwable != null) {
            getMvpView().showTipFail(throwable.getMessage());
        } else if (result.isSuccess()) {
            getMvpView().showDetails(result.getData());
        } else {
            getMvpView().showTipFail(result.getMessage());
        }
    }

    /**
     * Shared by sendComment and replyComment: id is the moment id for the first and the comment id
     * for the second, and success always reports type 0. For example, if the server rejects
     * replyComment(42, ...), the flow ends in onSendFail(message, false), which calls
     * showCommentFail.
     */
    private void onCommentSent(int id, ServiceResult<JsonElement> result, Throwable throwable, boolean toMoment) {
        if (getMvpView() == null) {
            return;
        }
        if (throwable != null) {
            onSendFail(throwable.getMessage(), toMoment);
        } else if (result.isSuccess()) {
            getMvpView().showCommentSuc(result.getMessage(), id, 0);
        } else {
            onSendFail(result.getMessage(), toMoment);
        }
    }

    /**
     * Callers must already have checked that a view is attached, since this method calls
     * getMvpView() without a null check. toMoment true picks showSendFail; false picks
     * showCommentFail.
     */
    private void onSendFail(String error, boolean toMoment) {
        if (toMoment) {
            getMvpView().showSendFail(error);
        } else {
            getMvpView().showCommentFail(error);
        }
    }
}
