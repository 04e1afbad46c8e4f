/*
 * Display contract for the home banner presenter: it receives tabs, banners and the novice check
 * result, plus messages; showBannersError signals a failed banner load without any detail.
 */
package home;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.home.BannerInfo;
import com.pelridor.xchat_core.home.CheckNoviceInfo;
import com.pelridor.xchat_core.home.TabInfo;

import java.util.List;

public interface BannerView extends MvpView {

    void showMessage(String msg);

    void showTabs(List<TabInfo> tabInfoList);

    void showBanners(List<BannerInfo> bannerInfoList);

    void showBannersError();

    void showNovice(CheckNoviceInfo checkNoviceInfo);
}
