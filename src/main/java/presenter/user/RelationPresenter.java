/*
 * Fetches a user's relation data through UserInfoActivityModel and CoupleRankModel and hands the
 * results to an IntimateView. Each public request method subscribes to a model call and passes the
 * (result, error) pair to a private handler. Each handler does nothing when no view is attached.
 * Otherwise it reports the throwable or the failed result's message, or passes the cast data to
 * the view. Successful unbind and unlock calls re-run loadBestFriends for the captured user id so
 * the view gets a fresh list. Four of the six subscriptions are bound to the presenter's DESTROY
 * event; loadFocusMsgSwitch and requestRoom are not.
 */
package presenter.user;

import android.annotation.SuppressLint;

import com.google.gson.JsonElement;
import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.bean.CoupleVOInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.model.UserInfoActivityModel;
import com.pelridor.xchat_core.user.bean.IntimateBean;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.xbd.model.rank.CoupleRankModel;

import app.logging.AppLog;
import app.ui.presenter.IntimateView;

import io.realm.RealmList;

import app.util.ListUtils;
public class RelationPresenter extends MvpPresenter<IntimateView> {
    private UserInfoActivityModel model = new UserInfoActivityModel();
    private CoupleRankModel rankModel = new CoupleRankModel();

    @SuppressLint({"CheckResult"})
    public void loadBestFriends(String userId) {
        // The subscriber receives result and throwable together, and RxJava sets exactly one of
        // them, so each handler checks the throwable first.
        this.model.getBestFriendList(userId).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe((serviceResult, throwable) -> handleBestFriendResult(serviceResult, throwable));
    }

    @SuppressLint({"CheckResult"})
    public void loadFocusMsgSwitch(String userId) {
        this.model.getFocusMsgSwitch(userId).subscribe((serviceResult, throwable) -> handleFocusSwitchResult(serviceResult, throwable));
    }

    @SuppressLint({"CheckResult"})
    public void loadCouple(long userId) {
        this.rankModel.getCoupleRank(userId).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe((serviceResult, throwable) -> handleCoupleResult(serviceResult, throwable));
    }

    /**
     * Joins the pid of each private photo with commas, adding no separator after the last element;
     * for example, pids 12, 34 and 56 give "12,34,56". A null user or an empty photo list returns
     * an empty string before any building is done.
     */
    public String buildPhotoIds(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        RealmList<UserPhoto> privatePhoto = userInfo.getPrivatePhoto();
        if (ListUtils.isEmpty(privatePhoto)) {
            return "";
        }
        for (int i = 0; i < privatePhoto.size(); i++) {
            stringBuilder.append(privatePhoto.get(i).getPid());
            if (i != privatePhoto.size() - 1) {
                stringBuilder.append(",");
            }
        }
        String photoIds = stringBuilder.toString();
        AppLog.debug("\u4e3e\u62a5\u76f8\u518c:" + photoIds);
        return photoIds;
    }

    @SuppressLint({"CheckResult"})
    public void requestRoom(String targetId, String extra) {
        this.model.requestRoomInfo(targetId, extra).subscribe((serviceResult, throwable) -> handleRoomResult(serviceResult, throwable));
    }

    @SuppressLint({"CheckResult"})
    public void unbindFriend(String friendId, String userId) {
        this.model.unBindFriend(friendId).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe((serviceResult, throwable) -> handleUnbindResult(userId, serviceResult, throwable));
    }

    @SuppressLint({"CheckResult"})
    public void unlockShowNum(String userId) {
        this.model.unlockShowNumFriend(userId).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe((serviceResult, throwable) -> handleUnlockResult(userId, serviceResult, throwable));
    }

    /**
     * An error takes precedence. A throwable shows its message, a failed result shows the server
     * message, and only a successful result has its data cast to IntimateBean.
     */
    private void handleBestFriendResult(ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (getMvpView() != null) {
            if (throwable != null) {
                getMvpView().showToast(throwable.getMessage());
            } else if (!serviceResult.isSuccess()) {
                getMvpView().showToast(serviceResult.getMessage());
            } else {
                getMvpView().showIntimate((IntimateBean) serviceResult.getData());
            }
        }
    }

    /**
     * Both failure paths only hide the loading state and show no message; on success the JSON
     * payload is sent to showMessage in its string form.
     */
    private void handleFocusSwitchResult(ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (getMvpView() != null) {
            if (throwable != null) {
                getMvpView().hideLoading();
            } else if (serviceResult.isSuccess()) {
                JsonElement jsonObject = (JsonElement) serviceResult.getData();
                getMvpView().showMessage(jsonObject.toString());
            } else {
                getMvpView().hideLoading();
            }
        }
    }

    /**
     * Errors and failed results use different view methods: showTip for the throwable's message
     * and showError for the server's message.
     */
    private void handleCoupleResult(ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (getMvpView() != null) {
            if (throwable != null) {
                getMvpView().showTip(throwable.getMessage());
            } else if (!serviceResult.isSuccess()) {
                getMvpView().showError(serviceResult.getMessage());
            } else {
                getMvpView().showCoupleInfo((CoupleVOInfo.MyCoupleInfoBean) serviceResult.getData());
            }
        }
    }

    /**
     * Both failure paths are dropped without touching the view; only a successful result reaches
     * showRoomInfo.
     */
    private void handleRoomResult(ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (getMvpView() != null) {
            if (throwable == null && serviceResult.isSuccess()) {
                getMvpView().showRoomInfo((RoomInfo) serviceResult.getData());
            }
        }
    }

    /**
     * On success the best-friend list is requested again for the userId captured by unbindFriend,
     * so the view sees the list after the removal rather than being updated locally.
     */
    private void handleUnbindResult(String userId, ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (getMvpView() != null) {
            if (throwable != null) {
                getMvpView().showToast(throwable.getMessage());
            } else if (!serviceResult.isSuccess()) {
                getMvpView().showToast(serviceResult.getMessage());
            } else {
                loadBestFriends(userId);
            }
        }
    }

    /**
     * Follows the same flow as the unbind handler: a success reloads the best-friend list for the
     * userId captured by unlockShowNum, and a failure shows a toast.
     */
    private void handleUnlockResult(String userId, ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (getMvpView() != null) {
            if (throwable != null) {
                getMvpView().showToast(throwable.getMessage());
            } else if (!serviceResult.isSuccess()) {
                getMvpView().showToast(serviceResult.getMessage());
            } else {
                loadBestFriends(userId);
            }
        }
    }
}
