/*
 * Loads each part of the home screen from HomeModel and forwards it to a HomeView. Every public
 * load method subscribes once, is bound to the presenter's DESTROY event, and routes the result to
 * one private handler. Each handler drops the result when no view is attached; otherwise a
 * throwable or an unsuccessful ServiceResult goes to that part's failure path and a success goes
 * to its show method. The failure paths differ by part: showError, showToast, showLoadFailed or
 * showMessage.
 */
package home;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.home.BannerInfo;
import com.pelridor.xchat_core.home.HomeInfo;
import com.pelridor.xchat_core.home.HomeRoom;
import com.pelridor.xchat_core.home.HomeSquareInfo;
import com.pelridor.xchat_core.home.PopupInfo;
import com.pelridor.xchat_core.home.UserPublicTopResult;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.xbd.model.home.HomeModel;

import java.util.List;

public class HomePresenter extends MvpPresenter<HomeView> {

    private HomeModel model;

    public HomePresenter() {
        model = new HomeModel();
    }

    /**
     * Both failure kinds are wrapped in a new Exception that carries only the message, so the
     * original exception type and stack are not passed on.
     */
    private void onHomeInfo(ServiceResult<HomeInfo> s, Throwable t) {
        if (getMvpView() == null) {
            return;
        }
        if (t != null) {
            getMvpView().showError(new Exception(t.getMessage()));
            return;
        }
        if (s.isSuccess()) {
            getMvpView().showHomeInfo(s.getData());
        } else {
            getMvpView().showError(new Exception(s.getMessage()));
        }
    }

    /**
     * Popup failures go to showToast, inherited from MvpView, not to a HomeView method.
     */
    private void onPopups(ServiceResult<List<PopupInfo>> s, Throwable t) {
        if (getMvpView() == null) return;
        if (t != null) {
            getMvpView().showToast(t.getMessage());
            return;
        }
        if (s.isSuccess()) {
            getMvpView().showPopups(s.getData());
        } else {
            getMvpView().showToast(s.getMessage());
        }
    }

    private void onRooms(ServiceResult<List<HomeRoom>> s, Throwable t) {
        if (getMvpView() == null) {
            return;
        }
        if (t != null) {
            getMvpView().showError(new Exception(t.getMessage()));
            return;
        }
        if (s.isSuccess()) {
            getMvpView().showRooms(s.getData());
        } else {
            getMvpView().showError(new Exception(s.getMessage()));
        }
    }

    /**
     * Top-user failures carry no message: both kinds end in showLoadFailed.
     */
    private void onTopUser(ServiceResult<UserPublicTopResult> s, Throwable t) {
        if (getMvpView() == null) {
            return;
        }
        if (t != null) {
            getMvpView().showLoadFailed();
            return;
        }
        if (s.isSuccess()) {
            getMvpView().showTopUser(s.getData());
        } else {
            getMvpView().showLoadFailed();
        }
    }

    private void onSquares(ServiceResult<List<HomeSquareInfo>> s, Throwable t) {
        if (getMvpView() == null) {
            return;
        }
        if (t != null) {
            getMvpView().showToast(t.getMessage());
            return;
        }
        if (s.isSuccess()) {
            getMvpView().showSquares(s.getData());
        } else {
            getMvpView().showToast(s.getMessage());
        }
    }

    /**
     * Banner failures show the throwable's message or the server result's message.
     */
    private void onBanners(ServiceResult<List<BannerInfo>> s, Throwable t) {
        if (getMvpView() == null) {
            return;
        }
        if (t != null) {
            getMvpView().showMessage(t.getMessage());
            return;
        }
        if (s.isSuccess()) {
            getMvpView().showBanners(s.getData());
        } else {
            getMvpView().showMessage(s.getMessage());
        }
    }

    /**
     * Same flow as onBanners, used for results from getFallbackBanners.
     */
    private void onBannersFallback(ServiceResult<List<BannerInfo>> s, Throwable t) {
        if (getMvpView() == null) return;
        if (t != null) {
            getMvpView().showMessage(t.getMessage());
            return;
        }
        if (s.isSuccess()) {
            getMvpView().showBanners(s.getData());
        } else {
            getMvpView().showMessage(s.getMessage());
        }
    }

    /**
     * major is passed unchanged to the model.
     */
    @SuppressLint("CheckResult")
    public void loadHomeInfo(int major) {
        model.getHomeInfo(major)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((s, t) -> onHomeInfo(s, t));
    }

    @SuppressLint("CheckResult")
    public void loadPopups() {
        model.getPopups()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((s, t) -> onPopups(s, t));
    }

    @SuppressLint("CheckResult")
    public void loadRooms(int index, int countPerPage) {
        model.getRooms(index, countPerPage)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((s, t) -> onRooms(s, t));
    }

    @SuppressLint("CheckResult")
    public void loadTopUsers() {
        model.getTopUser()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((s, t) -> onTopUser(s, t));
    }

    @SuppressLint("CheckResult")
    public void loadSquares() {
        model.getUserSquares()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((s, t) -> onSquares(s, t));
    }

    @SuppressLint("CheckResult")
    public void loadBanners() {
        model.getBanners()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((s, t) -> onBanners(s, t));
    }
    /**
     * Fetches from getFallbackBanners instead of getBanners but ends in the same showBanners call.
     */
    @SuppressLint("CheckResult")
    public void reloadBanners() {
        model.getFallbackBanners()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((s, t) -> onBannersFallback(s, t));
    }
}
