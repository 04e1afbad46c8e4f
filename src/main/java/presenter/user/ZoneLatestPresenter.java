/*
 * Requests the latest zone entry for a user through CircleModel, bound to the presenter's DESTROY
 * event, and passes the outcome to a ZoneLatestView when one is attached.
 */
package presenter.user;

import android.annotation.SuppressLint;

import app.ui.presenter.ZoneLatestView;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.find.family.bean.ZoneLatesOneInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.xbd.model.find.CircleModel;

public class ZoneLatestPresenter extends MvpPresenter<ZoneLatestView> {
    private CircleModel zoneModel = new CircleModel();

    @SuppressLint({"CheckResult"})
    public void loadZoneLatest(String userId) {
        this.zoneModel.getZoneLatesOne(userId).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe((serviceResult, throwable) -> handleZoneLatestResult(serviceResult, throwable));
    }

    /**
     * Errors and failed results go to different view methods: showError receives the throwable's
     * message and showZoneError receives the server's message.
     */
    private void handleZoneLatestResult(ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (getMvpView() != null) {
            if (throwable != null) {
                getMvpView().showError(throwable.getMessage());
            } else if (!serviceResult.isSuccess()) {
                getMvpView().showZoneError(serviceResult.getMessage());
            } else {
                getMvpView().showZoneLatest((ZoneLatesOneInfo) serviceResult.getData());
            }
        }
    }
}
