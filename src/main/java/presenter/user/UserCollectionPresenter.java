/*
 * Loads a user's collection, medal data and one page of space data through UserInfoActivityModel
 * and passes each result to a ProfileView. Every subscription is bound to the presenter's DESTROY
 * event, and every handler skips its work when no view is attached. Errors and failed results are
 * shown as toasts, using the throwable's message or the result's getErrorMessage rather than
 * getMessage. The first two requests convert the numeric id to a String, while the paged request
 * passes it as a long.
 */
package presenter.user;

import android.annotation.SuppressLint;

import app.ui.presenter.ProfileView;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.room.model.UserInfoActivityModel;
import com.pelridor.xchat_core.user.bean.FrickCollectionVO;
import com.pelridor.xchat_core.user.bean.SpaceInfo;
import com.pelridor.xchat_core.user.bean.UserMedalInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

public class UserCollectionPresenter extends MvpPresenter<ProfileView> {
    private UserInfoActivityModel model = new UserInfoActivityModel();

    @SuppressLint({"CheckResult"})
    public void loadCollection(long userId) {
        this.model.getCollectionData(String.valueOf(userId)).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe((serviceResult, throwable) -> handleCollectionResult(serviceResult, throwable));
    }

    @SuppressLint({"CheckResult"})
    public void loadMedal(long userId) {
        this.model.getMedalData(String.valueOf(userId)).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe((serviceResult, throwable) -> handleMedalResult(serviceResult, throwable));
    }

    /**
     * Page, pageSize, type and extra are passed through unchanged, and the presenter keeps no
     * paging state, so the caller must track which page to request next.
     */
    @SuppressLint({"CheckResult"})
    public void loadSpacePage(long userId, int page, int pageSize, int type, String extra) {
        this.model.getSpacePageData(userId, page, pageSize, type, extra).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe((serviceResult, throwable) -> handleSpaceResult(serviceResult, throwable));
    }

    private void handleCollectionResult(ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (getMvpView() != null) {
            if (throwable != null) {
                getMvpView().showToast(throwable.getMessage());
            } else if (!serviceResult.isSuccess()) {
                getMvpView().showToast(serviceResult.getErrorMessage());
            } else {
                getMvpView().showCollection((FrickCollectionVO) serviceResult.getData());
            }
        }
    }

    private void handleMedalResult(ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (getMvpView() != null) {
            if (throwable != null) {
                getMvpView().showToast(throwable.getMessage());
            } else if (!serviceResult.isSuccess()) {
                getMvpView().showToast(serviceResult.getErrorMessage());
            } else {
                getMvpView().showMedals((UserMedalInfo) serviceResult.getData());
            }
        }
    }

    /**
     * This is the only handler here that hides the profile loading state, and it does so only on
     * the two failure paths; on success just showSpace is called.
     */
    private void handleSpaceResult(ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (getMvpView() != null) {
            if (throwable != null) {
                getMvpView().showToast(throwable.getMessage());
                getMvpView().hideProfileLoading();
            } else if (!serviceResult.isSuccess()) {
                getMvpView().showToast(serviceResult.getErrorMessage());
                getMvpView().hideProfileLoading();
            } else {
                getMvpView().showSpace((SpaceInfo) serviceResult.getData());
            }
        }
    }
}
