/*
 * Loads one page of all topics through CircleModel and hands the outcome to AllTopicView. Each
 * request is composed with bindUntilEvent(DESTROY). Its single callback then makes one of three
 * view calls: one for a thrown error, one for a successful result, one for a server-side failure
 * message.
 */
package presenter;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.lorlarel.xbd.model.find.CircleModel;

import app.moment.AllTopicView;

public class AllTopicPresenter extends MvpPresenter<AllTopicView> {

    private CircleModel circleModel;

    public AllTopicPresenter() {
        circleModel = new CircleModel();
    }

    @SuppressLint("CheckResult")
    public void loadTopics(int pageNum, int pageSize) {
        circleModel.getAllTopic(pageNum, pageSize)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    // The view may have been detached while the request was in flight; returning
                    // here keeps the callback from dereferencing a null view.
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showError(throwable.getMessage());
                    } else if (result.isSuccess()) {
                        getMvpView().showTopics(result.getData());
                    } else {
                        getMvpView().showError(result.getMessage());
                    }
                });
    }
}
