package app.syvinex.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.user.bean.SyviNexBean;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.List;

/**
 * View of one dress-up page of the shop / knapsack (list, buy, wear). The presenter's answers
 * lead to the page's list and purchase callbacks by default.
 */
public interface SyviNexListView extends MvpView {

    void onListResult(ServiceResult<List<SyviNexBean>> result, String tag);

    void showMessage(String message);

    void showWarning(String message);

    void refreshUserInfo(int status);

    void onPurchaseSuccess(int status);

    void onPurchaseFailed(String reason);

    @SuppressWarnings("unchecked")
    default void showResult(ServiceResult result, String emptyText) {
        onListResult((ServiceResult<List<SyviNexBean>>) result, emptyText);
    }

    default void onBuySuccess(int scope) {
        onPurchaseSuccess(scope);
    }

    default void showBuyError(String message) {
        onPurchaseFailed(message);
    }

    default void onUseSuccess() {
        refreshUserInfo(1);
    }

    default void showPurchaseError(String message) {
        onPurchaseFailed(message);
    }

    default void showUseError(String message) {
        showWarning(message);
    }
}
