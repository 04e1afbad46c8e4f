/*
 * Runs three CircleModel requests for a topic screen: the topic's details, a page of its moments
 * and a vote. Each one is tied to the presenter's destroy event and ignores its result if the view
 * has already detached. A transport error (throwable) and a server rejection (isSuccess false)
 * both report their message through a failure callback on the view.
 */
package app.find.presenter;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.lorlarel.xbd.model.find.CircleModel;

import app.moment.TopicDetailView;

public class TopicDetailPresenter extends MvpPresenter<TopicDetailView> {

    private CircleModel circleModel;

    public TopicDetailPresenter() {
        circleModel = new CircleModel();
    }

    @SuppressLint("CheckResult")
    public void loadTopicDetail(int topicId) {
        // Binding until DESTROY ends the subscription when the presenter is destroyed, so a late
        // response does not reach a dead view.
        circleModel.getTopicDetail(topicId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    // The view can detach before the response arrives, and every branch below
                    // dereferences it.
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showTopicFail(throwable.getMessage());
                    } else if (result.isSuccess()) {
                        getMvpView().showTopicDetail(result.getData());
                    } else {
                        getMvpView().showTopicFail(result.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadTopicMoments(int topicId, int type, int pageNum, int pageSize) {
        circleModel.getTopicDetailDynamics(topicId, type, pageNum, pageSize)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        // Moment-page failures are reported through showJoinFail, while detail and
                        // vote failures use showTopicFail.
                        getMvpView().showJoinFail(throwable.getMessage());
                    } else if (result.isSuccess()) {
                        getMvpView().showMoments(result.getData());
                    } else {
                        getMvpView().showJoinFail(result.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void voteTopic(int topicId, int supportType) {
        circleModel.setDynamicTopicDetail(topicId, supportType)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showTopicFail(throwable.getMessage());
                    } else if (result.isSuccess()) {
                        // A successful vote passes back both the supportType that was sent and the
                        // server's message, so the view knows which choice was accepted.
                        getMvpView().showTopicError(supportType, result.getMessage());
                    } else {
                        getMvpView().showTopicFail(result.getMessage());
                    }
                });
    }
}
