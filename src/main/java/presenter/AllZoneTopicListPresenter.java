/*
 * Drives a zone's moment list: loading a page of moments for a queried user, and deleting,
 * reporting and liking a moment. Every action sends one CircleModel request tied to the
 * presenter's DESTROY event. The answer goes to a success or failure method of
 * IAllZoneTopicListView, and is dropped first when no view is attached. Transport errors and
 * server rejections reach the same failure method, carrying the throwable's or the result's
 * message.
 */
package presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.find.family.bean.ZoneMomentsInfo;
import com.pelridor.xchat_core.room.view.IAllZoneTopicListView;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.model.find.CircleModel;

public class AllZoneTopicListPresenter extends MvpPresenter<IAllZoneTopicListView> {

    private CircleModel circleModel;

    public AllZoneTopicListPresenter() {
        circleModel = new CircleModel();
    }

    @SuppressLint("CheckResult")
    public void loadZoneMoments(int page, int pageSize, String queryUid) {
        circleModel.getZoneMoments(page, pageSize, queryUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().getGetZoneMomentsDataEro(throwable.getMessage());
                    } else if (result.isSuccess() && result.getData() != null) {
                        getMvpView().getGetZoneMomentsDataSuc(result.getData());
                    } else {
                        getMvpView().getGetZoneMomentsDataFail(result.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void deleteMoment(int momentsId) {
        circleModel.removeMoments(momentsId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().deleteMomentsFail(throwable.getMessage());
                    } else if (result.isSuccess()) {
                        // The view is told which moment went away by its id as a string; for
                        // example, 17 becomes "17".
                        getMvpView().deleteMomentsSuc(String.valueOf(momentsId));
                    } else {
                        getMvpView().deleteMomentsFail(result.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void reportMoment(int momentsId, int commentId, String reason, int type) {
        // reportMoments takes the comment id before the moment id, so the arguments are passed in
        // that order rather than this method's own order. type is echoed back to reportSuc
        // unchanged.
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

    @SuppressLint("CheckResult")
    public void praiseMoment(int momentsId, View view, ZoneMomentsInfo moment, Context context) {
        circleModel.momentPraiseOrCancel(momentsId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().goodFail(throwable.getMessage());
                    } else if (result.isSuccess()) {
                        // The moment and its icon are flipped only after the server accepts the
                        // request, so a failure leaves them as they were. The count is clamped at
                        // zero: unliking with 0 likes gives max(0, -1) = 0, while liking with 4
                        // likes gives 5.
                        boolean liked = !moment.isLikeFlag();
                        moment.setLikeFlag(liked);
                        moment.setLikes(Math.max(0, moment.getLikes() + (liked ? 1 : -1)));
                        if (view != null) {
                            view.setBackgroundResource(liked ? R.mipmap.ic_find_dianzan_s : R.mipmap.ic_find_dianzan_n);
                        }
                        // context must be non-null here, since it resolves the message text for
                        // the new like state.
                        getMvpView().goodSuc(context.getString(liked ? R.string.zone_like_success : R.string.zone_like_cancel));
                    } else {
                        getMvpView().goodFail(result.getMessage());
                    }
                });
    }
}
