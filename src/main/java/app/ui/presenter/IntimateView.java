/*
 * Callbacks an MVP screen for intimacy and couple data implements: it receives messages, errors,
 * tips, room info, intimacy data and couple info, and ends its loading state through hideLoading.
 */
package app.ui.presenter;

import com.pelridor.xchat_core.bean.CoupleVOInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.IntimateBean;
import com.pelridor.erban.libcommon.base.MvpView;

public interface IntimateView extends MvpView {

    void showMessage(String message);

    void showError(String message);

    void hideLoading();

    void showRoomInfo(RoomInfo data);

    void showIntimate(IntimateBean intimateBean);

    void showTip(String message);

    void showCoupleInfo(CoupleVOInfo.MyCoupleInfoBean myCoupleInfo);
}
