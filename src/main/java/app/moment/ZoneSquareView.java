/*
 * Callback contract on MvpView that receives ZoneSquareInfo square data or one of two failure
 * strings.
 */
package app.moment;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.find.family.bean.ZoneSquareInfo;

public interface ZoneSquareView extends MvpView {

    //广场数据
    void showZoneSquare(ZoneSquareInfo squareInfo);

    void showZoneFail(String error);

    void showSquareFail(String error);

}
