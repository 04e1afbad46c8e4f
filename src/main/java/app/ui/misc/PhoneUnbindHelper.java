/*
 * Groups static hooks, each taking a PhoneUnbindView, for loading, messages, SMS-code results and
 * bind or unbind outcomes. Every method body is empty, so calls change nothing. showMessage,
 * onBindSuccess, showBindError and onRequestDone have no method of the same name on
 * PhoneUnbindView.
 */
package app.ui.misc;

public final class PhoneUnbindHelper {

    public static void showMessage(PhoneUnbindView view, String message) {}

    public static void showLoading(PhoneUnbindView view) {}

    public static void showCodeError(PhoneUnbindView view, String message) {}

    public static void hideLoading(PhoneUnbindView view) {}

    public static void showUnbindError(PhoneUnbindView view, String message) {}

    public static void onUnbindSuccess(PhoneUnbindView view) {

    }

    public static void onBindSuccess(PhoneUnbindView view) {}

    public static void showBindError(PhoneUnbindView view, String message) {}

    public static void showPhoneMessage(PhoneUnbindView view, String message) {}

    public static void onRequestDone(PhoneUnbindView view) {}

    public static void getModifyPhoneSMSCodeFail(PhoneUnbindView view, String message) {}

    public static void getModifyPhoneSMSCodeSuccess(PhoneUnbindView view) {}

    public static void onBinderPhone(PhoneUnbindView view) {}

    public static void onBinderPhoneFail(PhoneUnbindView view, String message) {}
}
