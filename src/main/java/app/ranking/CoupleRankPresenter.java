/*
 * Presenter that requests couple info, the couple list, the couple rank detail and a raw JSON
 * result through CoupleRankModel, and hands each outcome to one CoupleView method. Each request is
 * composed with bindUntilEvent(DESTROY) and subscribed with a two-argument callback that receives
 * either a result or a throwable. Every callback drops the outcome when no view is attached.
 * Otherwise it sends a throwable, a success and a server failure to three different view methods.
 */
package app.ranking;

import android.annotation.SuppressLint;

import com.google.gson.JsonObject;
import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.bean.CPRankDetailinfo;
import com.pelridor.xchat_core.bean.CoupleVOInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.xbd.model.rank.CoupleRankModel;

import java.util.List;

public class CoupleRankPresenter extends MvpPresenter<CoupleView> {

    private CoupleRankModel model;

    public CoupleRankPresenter() {
        model = new CoupleRankModel();
    }

    /**
     * 请求cp信息
     */
    @SuppressLint("CheckResult")
    public void loadCoupleInfo(int coupleChatUid, int userId) {

        // The subscription returned here is not kept, as in every request of this class, which is
        // why the CheckResult lint warning is suppressed.
        model.getCoupleInfo(coupleChatUid, userId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onCoupleInfo);
    }

    private void onCoupleInfo(ServiceResult<CoupleVOInfo> result, Throwable throwable) throws Throwable {

        // The view check comes first, so a response arriving after the view detaches touches
        // nothing.
        if (getMvpView() == null) {
            return;
        }

        if (throwable != null) {
            getMvpView().showNetworkError(throwable.getMessage());
            return;
        }

        if (result.isSuccess()) {
            getMvpView().showCoupleInfo(result.getData());
        } else {
            getMvpView().showCoupleError(result.getMessage());
        }
    }

    /**
     * 请求cp列表
     */
    @SuppressLint("CheckResult")
    public void loadCoupleList() {

        model.getCoupleList()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onCoupleList);
    }

    private void onCoupleList(ServiceResult<List<CoupleVOInfo.MyCoupleInfoBean>> result, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }

        if (throwable != null) {
            getMvpView().showDataError(throwable.getMessage());
            return;
        }

        if (result.isSuccess()) {
            getMvpView().showCoupleList(result.getData());
        } else {
            getMvpView().showListError(result.getMessage());
        }
    }

    /**
     * 请求cp排行详情
     */
    @SuppressLint("CheckResult")
    public void loadCoupleRank(String startTime, String endTime) {

        model.getCoupleRankDetail(startTime, endTime)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onCoupleRankDetail);
    }

    private void onCoupleRankDetail(ServiceResult<CPRankDetailinfo> result, Throwable throwable) throws Throwable {

        if (getMvpView() == null) {
            return;
        }

        if (throwable != null) {
            getMvpView().showRankError(throwable.getMessage());
            return;
        }

        if (result.isSuccess()) {
            getMvpView().showRankDetail(result.getData());
        } else {
            // 400是特殊code
            if (result.getCode() == 400) {
                getMvpView().showRankDetail(result.getData());
            } else {
                getMvpView().showRankFailure(result.getMessage());
            }
        }
    }


    /**
     * params is passed unchanged to getCoupleJson. A throwable is reported through showSearchError
     * and a server failure through showLoadError.
     */
    @SuppressLint("CheckResult")
    public void loadCoupleData(String params) {
        model.getCoupleJson(params)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onCoupleJsonResult);
    }

    private void onCoupleJsonResult(ServiceResult<JsonObject> result, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }

        if (throwable != null) {
            getMvpView().showSearchError(throwable.getMessage());
            return;
        }

        if (result.isSuccess()) {
            // The JsonObject reaches the view as its JSON text via toString.
            getMvpView().showJsonResult(result.getData().toString());
        } else {
            getMvpView().showLoadError(result.getMessage());
        }
    }
}
