/*
 * Display contract for HomePresenter: one show method per kind of home data, plus failure paths:
 * showError for home info and rooms, showMessage for banners, showLoadFailed for top users.
 */
package home;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.home.BannerInfo;
import com.pelridor.xchat_core.home.HomeInfo;
import com.pelridor.xchat_core.home.HomeRoom;
import com.pelridor.xchat_core.home.HomeSquareInfo;
import com.pelridor.xchat_core.home.PopupInfo;
import com.pelridor.xchat_core.home.UserPublicTopResult;

import java.util.List;

public interface HomeView extends MvpView {

    /**
     * Receives an Exception built from a message only, not the original throwable.
     */
    void showError(Exception exception);

    void showMessage(String message);

    void showPopups(List<PopupInfo> popups);

    void showHomeInfo(HomeInfo homeInfo);

    void showTopUser(UserPublicTopResult data);

    void showBanners(List<BannerInfo> banners);

    void showRooms(List<HomeRoom> rooms);

    void showSquares(List<HomeSquareInfo> squares);

    void showLoadFailed();

}
