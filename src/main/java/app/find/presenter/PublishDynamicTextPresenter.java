/*
 * Publishes a text dynamic through CircleModel and reports the outcome to a ZoneReportView, and
 * separately lets the caller leave the current room through an AvRoomModel. publishDynamic
 * forwards its nine arguments unchanged. onPublished checks for an attached view, then calls
 * showEmpty on success or sends the error message to showReportFail.
 */
package app.find.presenter;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.room.model.AvRoomModel;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.xbd.model.find.CircleModel;

import app.logging.AppLog;
import app.moment.ZoneReportView;

public class PublishDynamicTextPresenter extends MvpPresenter<ZoneReportView> {

    private CircleModel publishModel;
    /**
     * Created at field initialization and final, unlike publishModel, which the constructor
     * assigns.
     */
    private final AvRoomModel roomModel = new AvRoomModel();

    public PublishDynamicTextPresenter() {
        publishModel = new CircleModel();
    }

    @SuppressLint("CheckResult")
    public void publishDynamic(String content, String topic, String images, int status, String videos, int type, int isSale, int filters, int layers) {
        publishModel.publishDynamic(content, topic, images, status, videos, type, isSale, filters, layers)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> onPublished(result, throwable));
    }

    private void onPublished(ServiceResult result, Throwable
            throwable) throws Throwable {
        if (getMvpView() == null)
            return;
        if (throwable != null) {
            getMvpView().showReportFail(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            // No data is read from the result; showEmpty is the only success signal.
            getMvpView().showEmpty();
        } else {
            getMvpView().showReportFail(result.getMessage());
        }
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        AppLog.info("exitRoom()方法调用-->PublishDynamicTextPresenter.java 59");
        // exitRoom is called with null, and nothing here waits for or reports its outcome.
        roomModel.exitRoom(null);
    }
}
