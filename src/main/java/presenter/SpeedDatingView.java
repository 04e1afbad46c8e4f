/*
 * Screen-side callbacks for the speed-dating lists. SpeedDatingPresenter delivers cloud users and
 * speed users, and reports failures through onLoadFailed or showError.
 */
package presenter;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.find.SpeedUserInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.List;

public interface SpeedDatingView extends MvpView {
    void showCloudUsers(List<UserInfo> userInfos);

    void showSpeedUsers(List<SpeedUserInfo> users);

    void showMessage(String message);

    void showBanners(List banners);

    void onLoadFailed(String message);

    void showError(String message);
}
