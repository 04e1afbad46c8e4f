package view;

import com.lorlarel.xbd.base.activity.BaseActivity;

import java.util.List;

/**
 * Messages of the dress-up screens: the waiting dialog is closed, then the text is shown.
 */
public class DressUpViewHelper {

    private static void show(BaseActivity activity, String text) {
        if (activity.getDialogManager() != null) {
            activity.getDialogManager().dismissDialog();
        }
        if (text != null && !text.isEmpty()) {
            activity.toast(text);
        }
    }

    public static void showErrorCode(BaseActivity activity, int errorCode) {
        show(activity, "error " + errorCode);
    }

    public static void showStatusCode(BaseActivity activity, int statusCode) {
        show(activity, null);
    }

    public static void showMessage(BaseActivity activity, String message) {
        show(activity, message);
    }

    public static void showWarning(BaseActivity activity, String message) {
        show(activity, message);
    }

    public static void showTip(BaseActivity activity, String message) {
        show(activity, message);
    }

    public static void showGiftList(BaseActivity activity, List gifts) {
        show(activity, null);
    }
}
