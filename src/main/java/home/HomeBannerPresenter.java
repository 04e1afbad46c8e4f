/*
 * Loads recommended banners, tabs and the novice check from HomeModel for a BannerView. Each load
 * method subscribes once, is cut off when the presenter reaches DESTROY, and sends the result to
 * its own handler. Every handler returns early when no view is attached, reports a throwable or an
 * unsuccessful result, and otherwise hands the data on; banners are first converted into
 * BannerInfo.
 */
package home;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.home.BannerInfo;
import com.pelridor.xchat_core.home.CheckNoviceInfo;
import com.pelridor.xchat_core.home.RecommendBannerInfo;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.xbd.model.home.HomeModel;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerPresenter extends MvpPresenter<BannerView> {

    /**
     * Created once per presenter by the constructor and shared by all three loads.
     */
    HomeModel model;

    public HomeBannerPresenter() {
        if (model == null) {
            model = new HomeModel();
        }
    }

    /**
     * Maps field by field: actId to bannerId, skipUrl to skipUri, skipType, alertWinPic to
     * bannerPic, actName to bannerName; output keeps input order and size, so an empty input gives
     * an empty list.
     */
    private List<BannerInfo> convertBanners(List<RecommendBannerInfo> orig) {
        List<BannerInfo> res = new ArrayList<>();
        for (int i = 0; i < orig.size(); i++) {
            BannerInfo b = new BannerInfo();
            b.setBannerId(orig.get(i).getActId());
            b.setSkipUri(orig.get(i).getSkipUrl());
            b.setSkipType(orig.get(i).getSkipType());
            b.setBannerPic(orig.get(i).getAlertWinPic());
            b.setBannerName(orig.get(i).getActName());
            res.add(b);
        }
        return res;
    }

    /**
     * Both failure kinds, a throwable or isSuccess false, end in showBannersError with no message
     * passed on.
     */
    private void onBanners(ServiceResult<List<RecommendBannerInfo>> s, Throwable t) {
        if (getMvpView() == null) {
            return;
        }
        if (t != null) {
            getMvpView().showBannersError();
            return;
        }
        if (s.isSuccess()) {
            getMvpView().showBanners(convertBanners(s.getData()));
        } else {
            getMvpView().showBannersError();
        }
    }

    /**
     * Failures show the throwable's message or the server result's message through showMessage.
     */
    private void onTabs(ServiceResult<List<TabInfo>> s, Throwable t) {
        if (getMvpView() == null) {
            return;
        }
        if (t != null) {
            getMvpView().showMessage(t.getMessage());
            return;
        }
        if (s.isSuccess()) {
            getMvpView().showTabs(s.getData());
        } else {
            getMvpView().showMessage(s.getMessage());
        }
    }

    /**
     * Failures go to showToast, which comes from the MvpView base, not from BannerView.
     */
    private void onNovice(ServiceResult<CheckNoviceInfo> s, Throwable t) {
        if (getMvpView() == null) return;
        if (t != null) {
            getMvpView().showToast(t.getMessage());
            return;
        }
        if (s.isSuccess()) {
            getMvpView().showNovice(s.getData());
        } else {
            getMvpView().showToast(s.getMessage());
        }
    }

    /**
     * The returned disposable is not kept, hence the suppression; bindUntilEvent(DESTROY) ends the
     * subscription when the presenter is destroyed.
     */
    @SuppressLint("CheckResult")
    public void loadBanners() {
        model.getRecommendBanners()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((s, t) -> onBanners(s, t));
    }

    @SuppressLint("CheckResult")
    public void loadTabs() {
        model.getTabs()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((s, t) -> onTabs(s, t));
    }

    @SuppressLint("CheckResult")
    public void loadNovice() {
        model.checkNovice()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((s, t) -> onNovice(s, t));
    }
}
