/*
 * Callbacks a screen implements to show a zone's latest entry, or one of two kinds of error
 * message.
 */
package app.ui.presenter;

import com.pelridor.xchat_core.find.family.bean.ZoneLatesOneInfo;
import com.pelridor.erban.libcommon.base.MvpView;

public interface ZoneLatestView extends MvpView {

    void showZoneError(String message);

    void showError(String message);

    void showZoneLatest(ZoneLatesOneInfo data);

}
