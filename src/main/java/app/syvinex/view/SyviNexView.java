package app.syvinex.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.user.bean.SyviNexBean;

import java.util.List;

/**
 * View of the dress-up presenter (list, give, wear, buy). The give-goods screen shows the
 * answers through its own messages, so the presenter callbacks lead there by default.
 */
public interface SyviNexView extends MvpView {

    void showError(String error);

    void showErrorCode(int errorCode);

    void showStatusCode(int statusCode);

    void showMessage(String message);

    void showWarning(String message);

    void showTip(String message);

    void onGiveSuccess();

    void showGiftList(List gifts);

    default void showSyviNexList(List<SyviNexBean> list) {
        showGiftList(list);
    }

    default void showLoadError(String message) {
        showError(message);
    }

    default void onSendSuccess() {
        onGiveSuccess();
    }

    default void onSendError(String message) {
        showError(message);
    }

    default void onWearSuccess(int propsId) {
    }

    default void onWearError(String message) {
        showError(message);
    }

    default void onApplySuccess(int goodsId) {
    }

    default void onApplyError(String message) {
        showError(message);
    }
}
