/*
 * Loads zone square pages or a topic's moments, and toggles a like on a moment, through
 * CircleModel. Each response goes to a private handler that first returns if the view has
 * detached. The two loadMoments overloads differ only in arity and argument order: (page,
 * pageSize, zoneType) and (topicId, type, page, pageSize). After the server confirms a like, the
 * handler changes the MomentsBean itself (flag and count) and the like button's background, so
 * callers see the new state in their own bean.
 */
package app.find.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.google.gson.JsonElement;
import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.find.family.bean.MomentsBean;
import com.pelridor.xchat_core.find.family.bean.ZoneSquareInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.model.find.CircleModel;

import java.util.List;

import app.moment.ZoneGoodView;

public class ZoneTabPresenter extends MvpPresenter<ZoneGoodView> {

    private CircleModel zoneModel;

    public ZoneTabPresenter() {
        zoneModel = new CircleModel();
    }

    @SuppressLint("CheckResult")
    public void loadMoments(int page, int pageSize, int zoneType) {
        zoneModel.getZoneSquare(page, pageSize, zoneType)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onZoneLoaded(result, throwable));
    }

    /**
     * Argument order differs from the three-int overload: the topic id comes first and the page
     * comes third.
     */
    @SuppressLint("CheckResult")
    public void loadMoments(int topicId, int type, int page, int pageSize) {
        zoneModel.getTopicDetailDynamics(topicId, type, page, pageSize)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onTopicMomentsLoaded(result, throwable));
    }

    /**
     * Same as likeMoment; kept as a shorter entry point.
     */
    public void like(int momentsId, View view, MomentsBean momentsBean, Context context) {
        likeMoment(momentsId, view, momentsBean, context);
    }

    @SuppressLint("CheckResult")
    public void likeMoment(int momentsId, View view, MomentsBean momentsBean, Context context) {
        zoneModel.momentPraiseOrCancel(momentsId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onLiked(view, momentsBean, context, result, throwable));
    }

    private void onZoneLoaded(ServiceResult<ZoneSquareInfo> result, Throwable throwable) {
        if (getMvpView() == null) {
            return;
        }
        if (throwable != null) {
            getMvpView().showError(throwable.getMessage());
        } else if (result.isSuccess()) {
            getMvpView().showZoneInfo(result.getData());
        } else {
            getMvpView().showError(result.getMessage());
        }
    }

    private void onTopicMomentsLoaded(ServiceResult<List<MomentsBean>> result, Throwable throwable) {
        if (getMvpView() == null) {
            return;
        }
        if (throwable != null) {
            getMvpView().showError(throwable.getMessage());
        } else {
            // The whole result, including one with isSuccess false, goes to the view, which must
            // check success itself. Only a thrown error goes to showError.
            getMvpView().showMomentsList(result);
        }
    }

    private void onLiked(View view, MomentsBean momentsBean, Context context, ServiceResult<JsonElement> result, Throwable throwable) {
        if (getMvpView() == null) {
            return;
        }
        if (throwable != null) {
            getMvpView().goodFail(throwable.getMessage());
            return;
        }
        if (!result.isSuccess()) {
            getMvpView().goodFail(result.getMessage());
            return;
        }
        // The new state is the bean's flag flipped, so the bean must match the server's state
        // before the call. Example: liked false with 5 likes becomes liked true with 6. Liked true
        // with 5 becomes false with 4, and a count of 0 stays 0 because of the max below.
        boolean liked = !momentsBean.isLikeFlag();
        momentsBean.setLikeFlag(liked);
        momentsBean.setLikes(Math.max(0, momentsBean.getLikes() + (liked ? 1 : -1)));
        // A null view is allowed: the bean is still updated, and only the button image is skipped.
        if (view != null) {
            view.setBackgroundResource(liked ? R.mipmap.ic_find_dianzan_s : R.mipmap.ic_find_dianzan_n);
        }
        // The context must be non-null here, because it resolves the success or cancel text.
        getMvpView().goodSuc(context.getString(liked ? R.string.zone_like_success : R.string.zone_like_cancel));
    }
}
