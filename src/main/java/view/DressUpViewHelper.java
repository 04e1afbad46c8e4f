/*
 * Static helpers that turn results from the dress-up screens into toasts on the given view. Each
 * showing method goes through show, which drops null or empty text. An error code becomes "error "
 * followed by the number, so 404 shows as error 404.
 */
package view;

import java.util.List;

import app.syvinex.view.SyviNexView;

/**
 * Messages of the dress-up screens, shown through the view's toast.
 */
public class DressUpViewHelper {

    /**
     * The view is used only when there is text, so a null view with empty text does not fail.
     */
    private static void show(SyviNexView view, String text) {
        if (text != null && !text.isEmpty()) {
            view.showToast(text);
        }
    }

    public static void showErrorCode(SyviNexView view, int errorCode) {
        show(view, "error " + errorCode);
    }

    public static void showStatusCode(SyviNexView view, int statusCode) {
    }

    public static void showMessage(SyviNexView view, String message) {
        show(view, message);
    }

    public static void showWarning(SyviNexView view, String message) {
        show(view, message);
    }

    public static void showTip(SyviNexView view, String message) {
        show(view, message);
    }

    public static void showGiftList(SyviNexView view, List gifts) {
    }
}
