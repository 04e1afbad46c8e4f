/*
 * Groups static hooks, each taking a PhoneBindView, for phone-binding screen states such as
 * loading, SMS results, bind results and user info. Every method body is empty, so calls have no
 * effect on the view.
 */
package app.ui.misc;

import com.pelridor.xchat_core.user.bean.UserInfo;

public final class PhoneBindHelper {
    public static void showToast(PhoneBindView view, String text) {}
    public static void showLoading(PhoneBindView view) {}
    public static void showSmsError(PhoneBindView view, String text) {}
    public static void showSmsSuccess(PhoneBindView view) {}
    public static void showPhoneError(PhoneBindView view, String text) {}
    public static void onBindFinished(PhoneBindView view) {}
    public static void showCodeError(PhoneBindView view, String text) {}
    public static void showBindError(PhoneBindView view, String text) {}
    public static void showUserInfo(PhoneBindView view, UserInfo userInfo) {}
    public static void onBindPhoneSuccess(PhoneBindView view) {}
    public static void hideLoading(PhoneBindView view) {}
    public static void showCodeSent(PhoneBindView view) {}
}
