/*
 * Static helpers, each taking an IntimateView plus intimacy, couple, notice, title, background or
 * room data, or nothing extra for a refresh. Every body is empty, so no call reaches the view or
 * changes any state, and both onRefresh overloads behave the same.
 */
package app.ui.presenter;

import com.pelridor.xchat_core.bean.CoupleVOInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.IntimateBean;

public final class CoupleViewHelper {

    public static void updateIntimate(IntimateView view, IntimateBean intimateBean) {
    }

    public static void onRefresh(IntimateView view) {
    }

    public static void onRefresh(IntimateView view, String message) {
    }

    public static void showNotice(IntimateView view, String notice) {
    }

    public static void showTitle(IntimateView view, String title) {
    }

    public static void showBackground(IntimateView view, String backgroundUrl) {
    }

    public static void showCoupleInfoBean(IntimateView view, CoupleVOInfo.MyCoupleInfoBean coupleNameInfoBean) {
    }

    public static void showRoomDetail(IntimateView view, RoomInfo data) {
    }
}
