/*
 * Static helpers that each take a CoupleView and one value; many are named like CoupleView
 * methods. Every method body is empty: none calls the view or reads its argument, so any call
 * returns with no effect.
 */
package app.ranking;

import com.pelridor.xchat_core.bean.CPRankDetailinfo;
import com.pelridor.xchat_core.bean.CoupleVOInfo;

import java.util.List;

public final class CoupleViewHelper {
    /**
     * Like every helper below, this returns at once. Calling showCoupleInfo here does not reach
     * CoupleView.showCoupleInfo; the presenter calls the view directly instead.
     */
    public static void showCoupleMessage(CoupleView view, String message) {
    }
    public static void showCoupleNotice(CoupleView view, String message) {
    }
    public static void showCoupleTip(CoupleView view, String message) {
    }
    public static void showCoupleInfo(CoupleView view, CoupleVOInfo information) {
    }
    public static void showCoupleFailure(CoupleView view, String reason) {
    }
    public static void showCoupleHint(CoupleView view, String hint) {
    }
    public static void showCoupleAlert(CoupleView view, String alertMessage) {
    }

    public static void showCoupleError(CoupleView view, String errorMessage) {
    }

    public static void showCoupleList(CoupleView view, List<CoupleVOInfo.MyCoupleInfoBean> infoBeanList) {
    }

    public static void showCoupleWarning(CoupleView view, String warning) {
    }

    public static void showRankDetail(CoupleView view, CPRankDetailinfo detailInfo) {
    }

    public static void showCoupleDialog(CoupleView view, String dialogMessage) {
    }

    public static void showListError(CoupleView view, String errorMessage) {
    }

    public static void showNetworkError(CoupleView view, String errorMessage) {
    }

    public static void showRankFailure(CoupleView view, String failureMessage) {
    }

    public static void showRankError(CoupleView view, String errorMessage) {
    }

    public static void showDataError(CoupleView view, String errorMessage) {
    }

    public static void showSearchError(CoupleView view, String errorMessage) {
    }

    public static void showJsonResult(CoupleView view, String jsonResult) {
    }

    /**
     * showRequestError has no counterpart in CoupleView, and like the rest it does nothing.
     */
    public static void showRequestError(CoupleView view, String errorMessage) {
    }
}
