/*
 * Loads the list of GalvoVan tasks and claims one task's reward on behalf of a MengCoinView. Both
 * public methods call UserCoreModel.INSTANCE and compose the stream with
 * bindUntilEvent(PresenterEvent.DESTROY), tying it to the presenter's destroy event. Each then
 * passes the outcome, a result or an error, to a private handler. The handlers report to the view
 * in a fixed order: nothing if no view is attached, then the error, then success, and otherwise
 * the server's failure message.
 */
package app.galvovan;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.galvovan.GalvoVanTaskBean;
import com.pelridor.xchat_core.user.model.UserCoreModel;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import app.view.MengCoinView;

public class GalvoVanTaskPresenter extends MvpPresenter<MengCoinView> {

    @SuppressLint("CheckResult")
    public void loadGalvoVanTasks() {
        UserCoreModel.INSTANCE.getGalvoVanTaskList()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleTaskResult);
    }

    @SuppressLint("CheckResult")
    public void receiveGalvoVan(int taskResId) {
        // The lambda carries taskResId into the handler, because the success callback reports
        // which task was claimed and the result itself is not read for that.
        UserCoreModel.INSTANCE.receiveGalvoVanById(taskResId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> handleReceiveResult(taskResId, result, throwable));
    }

    private void handleTaskResult(ServiceResult result, Throwable throwable) throws Throwable {
        // Checked first, so a response that arrives after the view is gone produces no callback.
        if (getMvpView() == null) {
            return;
        }
        if (throwable != null) {
            getMvpView().onGetTaskListFail(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            // The cast assumes this endpoint's data is a GalvoVanTaskBean. Any other type throws
            // ClassCastException.
            getMvpView().onGetTaskListSuccess((GalvoVanTaskBean) result.getData());
            return;
        }
        getMvpView().onGetTaskListFail(result.getMessage());
    }

    private void handleReceiveResult(int taskResId, ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable != null) {
            getMvpView().onReceiveFail(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            getMvpView().onReceiveSuccess(taskResId);
            return;
        }
        getMvpView().onReceiveFail(result.getMessage());
    }
}
