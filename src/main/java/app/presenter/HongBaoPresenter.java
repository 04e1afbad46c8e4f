/*
 * Each method calls one HongBaoModel request, binds it to the DESTROY event and checks the outcome
 * with failed(). failed() sends any error to onHongBaoError, and the data of a success goes to the
 * matching HongBaoView callback.
 */
package app.presenter;

import android.annotation.SuppressLint;

import com.lorlarel.xbd.model.room.HongBaoModel;
import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.room.bean.HongBaoRecordBean;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.List;

import views.HongBaoView;

/**
 * Loads red-packet details, records and skins through HongBaoModel for the HongBao screens.
 * type of loadSkinList: 1 usable skins, 2 expired skins.
 */
public class HongBaoPresenter extends MvpPresenter<HongBaoView> {
    private final HongBaoModel model = new HongBaoModel();

    /**
     * Returns true with no view, so the callers never touch a null view. A throwable reports its
     * message. A null result reports null, and a result that is not successful reports the server
     * message.
     */
    private boolean failed(ServiceResult<?> result, Throwable throwable) {
        if (getMvpView() == null) {
            return true;
        }
        if (throwable != null) {
            getMvpView().onHongBaoError(throwable.getMessage());
            return true;
        }
        if (result == null || !result.isSuccess()) {
            getMvpView().onHongBaoError(result == null ? null : result.getMessage());
            return true;
        }
        return false;
    }

    @SuppressLint("CheckResult")
    public void loadHongBaoDetails(long redId) {
        model.getHongBaoDetails(redId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (!failed(result, throwable)) {
                        getMvpView().onDetailsLoaded(result.getData());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void selectHongBaoInfo(long roomUid, int redId) {
        model.selectHongBaoInfo(roomUid, redId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (failed(result, throwable)) {
                        return;
                    }
                    // Null data triggers onRedInfoEmpty, but selectHongBaoInfo is still called
                    // with that null.
                    if (result.getData() == null) {
                        getMvpView().onRedInfoEmpty();
                    }
                    getMvpView().selectHongBaoInfo(result.getData());
                });
    }

    @SuppressLint("CheckResult")
    public void loadHongBaoRecords(long roomUid) {
        model.getHongBaoRecords(roomUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (failed(result, throwable)) {
                        return;
                    }
                    List<HongBaoRecordBean> data = result.getData();
                    // A null or empty list fires onRedInfoEmpty, and onRecordsLoaded still
                    // receives the same list.
                    if (data == null || data.isEmpty()) {
                        getMvpView().onRedInfoEmpty();
                    }
                    getMvpView().onRecordsLoaded(data);
                });
    }

    @SuppressLint("CheckResult")
    public void loadSkinList(int page, int type) {
        model.getRedPacketList(page, type)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (failed(result, throwable)) {
                        return;
                    }
                    // Every page goes to onSkinListLoaded first. Type 2 then goes to showSkinList,
                    // and any other type goes to getRedPacketList.
                    getMvpView().onSkinListLoaded(result.getData());
                    if (type == 2) {
                        getMvpView().showSkinList(result.getData());
                    } else {
                        getMvpView().getRedPacketList(result.getData());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadHongBaoEmpty(int coverId) {
        // Applies the chosen cover through useRedPacket and reports onSkinChanged only on success.
        model.useRedPacket(coverId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (!failed(result, throwable)) {
                        getMvpView().onSkinChanged();
                    }
                });
    }
}
