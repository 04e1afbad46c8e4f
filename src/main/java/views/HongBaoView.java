/*
 * The MVP view contract for the red-packet screens. Every callback has an empty default body, so a
 * presenter can call any of them on any screen, and a call that a screen does not override does
 * nothing. Three of the callbacks take the same skin-list bean, and errors arrive as a plain
 * message string.
 */
package views;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.bean.HongBaoDetailsBean;
import com.pelridor.xchat_core.room.bean.HongBaoInfo;
import com.pelridor.xchat_core.room.bean.HongBaoRecordBean;
import com.pelridor.xchat_core.room.bean.HongBaoSkinListBeans;

import java.util.List;

/**
 * View of the red-packet screens (details, records, skins); each screen overrides the results it
 * shows.
 */
public interface HongBaoView extends MvpView {

    default void onSkinListLoaded(HongBaoSkinListBeans data) {
    }

    default void getRedPacketList(HongBaoSkinListBeans data) {
    }

    default void showSkinList(HongBaoSkinListBeans data) {
    }

    default void onSkinChanged() {
    }

    /**
     * This is the only callback with no data, apart from onSkinChanged.
     */
    default void onRedInfoEmpty() {
    }

    default void onDetailsLoaded(HongBaoDetailsBean data) {
    }

    default void selectHongBaoInfo(HongBaoInfo data) {
    }

    default void onRecordsLoaded(List<HongBaoRecordBean> data) {
    }

    default void onHongBaoError(String message) {
    }
}
