/*
 * Callback contract on MvpView that receives a ServiceResult wrapping a list of MomentsBean, a
 * ZoneSquareInfo, the like result, and error strings for loading, like and follow failures.
 */
package app.moment;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.find.family.bean.MomentsBean;
import com.pelridor.xchat_core.find.family.bean.ZoneSquareInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.List;

/**
 * 朋友圈
 */

public interface ZoneGoodView extends MvpView {

    /**
     * The whole ServiceResult is passed, not just the list, so the implementer receives the
     * wrapper as well as the data.
     */
    void showMomentsList(ServiceResult<List<MomentsBean>> serviceResult);

    void showError(String error);

    void goodSuc(String msg);

    void goodFail(String error);

    void showLikeFail(String error);


    void showFollowFail(String error);

    //朋友圈未查看数量
    void showZoneInfo(ZoneSquareInfo zoneInfo);
}
