/*
 * Presenter that loads a ranking page, a user's level info, and either a room's consume ranking or
 * the general ranking list, passing each outcome to a RankView. Requests go through RankingModel
 * or the UserCoreModel singleton and are bound to the DESTROY event. Each ends in a callback that
 * first drops the outcome when no view is attached. loadRanking is the only entry to the two
 * private loaders and picks between them from the current room state held by AvRoomDataManager.
 */
package app.ranking;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.bean.RankingInfo;
import com.pelridor.xchat_core.bean.RankingResultInfo;
import com.pelridor.xchat_core.bean.UserLevelInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeRanking;
import com.pelridor.xchat_core.user.model.UserCoreModel;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.xbd.model.rank.RankingModel;

public class RankPresenter extends MvpPresenter<RankView> {
    private RankingModel rankModel;

    public RankPresenter() {
        rankModel = new RankingModel();
    }

    /**
     * pageNo and pageSize go to the model unchanged. Both a throwable and a server failure end in
     * showRankError.
     */
    @SuppressLint("CheckResult")
    public void loadRankingInfo(int pageNo, int pageSize) {

        rankModel.getRankingInfo(pageNo, pageSize)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onRankingInfo);
    }

    private void onRankingInfo(ServiceResult<RankingInfo> result, Throwable throwable) throws Throwable {

        if (getMvpView() == null) {
            return;
        }

        if (throwable != null) {
            getMvpView().showRankError(throwable.getMessage());
            return;
        }

        if (result.isSuccess()) {
            getMvpView().showRankingInfo(result.getData());
        } else {
            getMvpView().showRankError(result.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    public void loadUserLevel(String userId) {

        // Level data comes from the shared UserCoreModel instance instead of rankModel. Errors of
        // both kinds go to showLevelError.
        UserCoreModel.INSTANCE.levelCharmGet(userId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onUserLevelResult);
    }

    private void onUserLevelResult(ServiceResult<UserLevelInfo> result, Throwable throwable) throws Throwable {

        if (getMvpView() == null) {
            return;
        }

        if (throwable != null) {
            getMvpView().showLevelError(throwable.getMessage());
            return;
        }

        if (result.isSuccess()) {
            getMvpView().showUserLevel(result.getData());
        } else {
            getMvpView().showLevelError(result.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    private void loadRoomRanking(long uid, int pageNo, int pageSize) {

        rankModel.getRoomConsumeList(uid, pageNo, pageSize)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onRoomConsumeResult);
    }

    private void onRoomConsumeResult(ServiceResult<RoomConsumeRanking> result, Throwable throwable) throws Throwable {

        if (getMvpView() == null) {
            return;
        }

        if (throwable != null) {
            getMvpView().showLoadError(throwable.getMessage());
            return;
        }

        // A success with null data is treated like a failure, so showLoadError then receives the
        // message of a response that reported success.
        if (result.isSuccess() && result.getData() != null) {
            getMvpView().showRoomConsume(result.getData());
        } else {
            getMvpView().showLoadError(result.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    private void loadRankingList(int pageNo, int pageSize) {

        rankModel.getRankingList(pageNo, pageSize)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onRankingListResult);
    }

    private void onRankingListResult(ServiceResult<RankingResultInfo> result, Throwable throwable) throws Throwable {

        if (getMvpView() == null) {
            return;
        }

        if (throwable != null) {
            getMvpView().showLoadError(throwable.getMessage());
            return;
        }

        if (result.isSuccess() && result.getData() != null) {
            // Only the rankVoList field of the result reaches the view, as a list of RankingInfo.
            getMvpView().showRankList(result.getData().rankVoList);
        } else {
            getMvpView().showLoadError(result.getMessage());
        }
    }

    // In an open (not minimized) room, load that room's ranking; otherwise the general list.
    public void loadRanking(int pageNo, int pageSize) {
        // Example: with a room open and not minimized, page 1 of that room's ranking is loaded
        // using the room's uid. Once the room is minimized or closed, the same call loads page 1
        // of the general list. The room info is read twice, so the uid comes from the second read.
        if (AvRoomDataManager.get().getCurrentRoomInfo() != null && !AvRoomDataManager.get().isMinimize()) {
            loadRoomRanking(AvRoomDataManager.get().getCurrentRoomInfo().getUid(), pageNo, pageSize);
        } else {
            loadRankingList(pageNo, pageSize);
        }
    }
}
