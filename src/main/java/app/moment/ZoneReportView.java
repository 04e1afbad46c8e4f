/*
 * Callback contract on MvpView with a report-failure message and an empty-state signal.
 */
package app.moment;

import com.pelridor.erban.libcommon.base.MvpView;

public interface ZoneReportView extends MvpView {

    void showReportFail(String message);

    void showEmpty();


}
