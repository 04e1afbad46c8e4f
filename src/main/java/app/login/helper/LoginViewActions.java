/*
 * Static methods that each take an ILoginView and have empty bodies. A call has no effect on the
 * view or on any state, whatever arguments it gets.
 */
package app.login.helper;

import com.pelridor.xchat_core.login.view.ILoginView;

/**
 * {@link com.pelridor.xchat_core.login.view.ILoginView} 回调的空操作实现。
 */
public final class LoginViewActions {

    public static void showLoading(ILoginView view) {
    }

    public static void hideLoading(ILoginView view) {
    }

    public static void setLoginEnabled(ILoginView view, boolean enabled) {
    }

    public static void setPasswordVisible(ILoginView view, boolean visible) {
    }

    /**
     * Every argument is ignored, including showLoading, so no dialog and no loading state appear.
     */
    public static void showLoginDialog(ILoginView view,
            String title,
            String message,
            String cancelText,
            boolean showLoading) {
    }

    public static void setCodeEnabled(ILoginView view, boolean enabled) {
    }

    public static void setRegisterEnabled(ILoginView view, boolean enabled) {
    }

    public static void setAgreementChecked(ILoginView view, boolean checked) {
    }

    public static void onLoginSuccess(ILoginView view) {
    }
}
