/*
 * Keeps at most one dialog per instance. Each show call first closes and forgets the previous
 * dialog, then shows the new one. isShowing and dismiss act on that single remembered dialog.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class CommonDialog {

    private final Context context;
    private Dialog dialog;

    public CommonDialog(Context context) {
        this.context = context;
    }

    private void showDialog(Dialog d) {
        // The new dialog is stored even when it is not shown, so a later dismiss still clears it.
        dismiss();
        dialog = d;
        // A finishing Activity gets no new window. Any other context is shown without that check.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            d.show();
        }
    }

    public void show(Context ctx, String message) {
        // A null ctx falls back to the constructor's context. A touch outside does not close the
        // progress dialog, but back still can.
        ProgressDialog progressDialog = new ProgressDialog(ctx == null ? context : ctx);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        showDialog(progressDialog);
    }

    public void showOkCancelDialog(String message, boolean cancelable, ConfirmCallback callback) {
        // The OK and Cancel labels come from the platform's android.R strings, resolved through
        // the stored context.
        showOkCancelDialog(message, context.getString(android.R.string.ok), context.getString(android.R.string.cancel), cancelable, callback);
    }

    public void showOkCancelDialog(String message, String okLabel, String cancelLabel, boolean cancelable, ConfirmCallback callback) {
        showDialog(new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okLabel, (d, w) -> {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(cancelLabel, (d, w) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .create());
    }

    public void showOkDialog(String message, boolean cancelable, ConfirmOnlyCallback callback) {
        showDialog(new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .create());
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Exceptions from dismissing are swallowed, and the reference is cleared either way, so
     * repeated calls are harmless.
     */
    public void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception ignored) {
            }
            dialog = null;
        }
    }

    public interface ConfirmCallback {
        void onConfirm();

        /**
         * The default lets callers implement only onConfirm. Cancel then just closes the dialog.
         */
        default void onCancel() {
        }
    }

    public interface ConfirmOnlyCallback {
        void onConfirm();
    }
}
