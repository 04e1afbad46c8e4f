/*
 * Callbacks that CoupleRankPresenter invokes on the outcomes of its four requests. Data methods
 * receive the response payload. Each error method receives either a throwable's message, which can
 * be null, or the server's message.
 */
package app.ranking;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.bean.CPRankDetailinfo;
import com.pelridor.xchat_core.bean.CoupleVOInfo;

import java.util.List;

public interface CoupleView extends MvpView {

    void showCoupleError(String errorMessage);
    void showNetworkError(String errorMessage);
    void showCoupleInfo(CoupleVOInfo information);
    void showDataError(String errorMessage);
    void showLoadError(String errorMessage);
    void showListError(String errorMessage);
    void showCoupleList(List<CoupleVOInfo.MyCoupleInfoBean> infoBeanList);
    void showRankError(String errorMessage);
    void showRankDetail(CPRankDetailinfo detailInfo);
    void showRankFailure(String failureMessage);
    void showSearchError(String errorMessage);
    void showJsonResult(String jsonResult);
}
