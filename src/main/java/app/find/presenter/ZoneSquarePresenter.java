/*
 * Loads zone square data through CircleModel, stores it locally and shows it on a ZoneSquareView.
 * The status argument is both sent with the request and set on the returned ZoneSquareInfo as its
 * data type. That happens before the object goes to ZoneSquareInfoDb, so the database call
 * receives the tagged object.
 */
package app.find.presenter;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.find.family.bean.ZoneSquareInfo;
import com.pelridor.xchat_core.find.family.bean.ZoneSquareInfoDb;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.xbd.model.find.CircleModel;

import app.moment.ZoneSquareView;

public class ZoneSquarePresenter extends MvpPresenter<ZoneSquareView> {

    private CircleModel zoneModel;

    public ZoneSquarePresenter() {
        zoneModel = new CircleModel();
    }

    @SuppressLint("CheckResult")
    public void loadZoneSquare(int type, int moBarId, int status) {
        zoneModel.getZoneSquare(type, moBarId, status)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onZoneSquareLoaded(status, result, throwable));
    }

    /**
     * The typed ServiceResult gives ZoneSquareInfo without a cast. Errors go to showZoneFail and
     * unsuccessful results to showSquareFail, two different view methods.
     */
    private void onZoneSquareLoaded(int status, ServiceResult<ZoneSquareInfo> result, Throwable throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showZoneFail(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            final ZoneSquareInfo zoneSquareInfo = result.getData();
            // setDataType runs before updateForDataType so the object is already tagged with
            // status when stored; getData() must not be null here, or this call throws.
            zoneSquareInfo.setDataType(status);
            ZoneSquareInfoDb.getInstance().updateForDataType(zoneSquareInfo);
            getMvpView().showZoneSquare(result.getData());
        } else {
            getMvpView().showSquareFail(result.getMessage());
        }
    }
}
