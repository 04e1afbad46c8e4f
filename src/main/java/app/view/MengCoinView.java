package app.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.galvovan.GalvoVanTaskBean;

/**
 * View of the task center: the task list with the coin count, and the reward claims.
 */
public interface MengCoinView extends MvpView {

    void onGetTaskListSuccess(GalvoVanTaskBean taskBean);

    void onGetTaskListFail(String message);

    void onReceiveSuccess(int taskResId);

    void onReceiveFail(String message);
}
