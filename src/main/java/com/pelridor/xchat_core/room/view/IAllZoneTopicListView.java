/*
 * View callbacks for a list of zone moments: the presenter reports loading, liking, deleting and
 * reporting outcomes through success and failure pairs, plus toast helpers.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.find.family.bean.ZoneMomentsInfo;

import java.util.List;

public interface IAllZoneTopicListView extends MvpView {

    void getGetZoneMomentsDataSuc(List<ZoneMomentsInfo> zoneTopicList);

    void getGetZoneMomentsDataFail(String errorStr);

    /**
     * A second error path beside the Fail callback; both carry only a message string.
     */
    void getGetZoneMomentsDataEro(String errorStr);

    void goodSuc(String errorStr);

    void goodFail(String errorStr);

    /**
     * Success reports the deleted moment's id rather than a message.
     */
    void deleteMomentsSuc(String momentsId);

    void deleteMomentsFail(String errorStr);

    /**
     * Success reports a list position, not an id.
     */
    void reportSuc(int position);

    void reportFail(String error);

    @Override
    void showToast(String info);

    void showToastShort(String info);
}
