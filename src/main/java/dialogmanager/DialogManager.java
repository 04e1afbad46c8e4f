/*
 * Extends CommonDialog but keeps its own context and dialog slot. Its own methods (progress
 * dialogs, the three-argument showOkCancelDialog, showConfirm, the titled showOkDialog, the menus)
 * route through a private showDialog. That showDialog closes the slot's previous dialog before
 * showing the next. Dialogs made by inherited CommonDialog methods, such as show(ctx, message),
 * the five-argument showOkCancelDialog or the untitled showOkDialog, live in the parent's slot
 * instead. isShowing and dismiss are overridden to cover both slots. The many aliases all end in
 * showProgressDialog, showOkCancelDialog or showCommonPopupDialog.
 */
package dialogmanager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.lorlarel.momi.R;

import java.util.List;

import dialog.CommonDialog;
import menu.MenuItem;

/**
 * One dialog at a time for a screen: progress, confirm and menu dialogs. Showing a new one closes
 * the previous one. It is the screen's CommonDialog, so image loads can close its wait dialog.
 */
public class DialogManager extends CommonDialog {

    /**
     * These duplicate the parent's private fields, which this class cannot reach. They hold the
     * dialogs this class builds itself.
     */
    private final Context context;
    private Dialog dialog;

    public DialogManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Non-Activity contexts always pass. An Activity must be neither finishing nor destroyed. The
     * check uses the dialog's own context, not the stored one.
     */
    private boolean canShow(Context ctx) {
        return !(ctx instanceof Activity) || (!((Activity) ctx).isFinishing() && !((Activity) ctx).isDestroyed());
    }

    private void showDialog(Dialog d) {
        dismissDialog();
        dialog = d;
        if (canShow(d.getContext())) {
            d.show();
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public boolean isShowing() {
        return isDialogShowing() || super.isShowing();
    }

    public void showProgressDialog(Context ctx) {
        // The default message is read from ctx, so this overload needs a non-null ctx.
        showProgressDialog(ctx, ctx.getString(R.string.waiting_text));
    }

    public void showProgressDialog(Context ctx, String message) {
        showProgressDialog(ctx, message, true);
    }

    /**
     * A null ctx falls back to the stored context, and a null or empty message falls back to
     * waiting_text. Back-press cancel follows cancelable, while touches outside never close it.
     */
    public void showProgressDialog(Context ctx, String message, boolean cancelable) {
        if (ctx == null) {
            ctx = context;
        }
        ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage(TextUtils.isEmpty(message) ? ctx.getString(R.string.waiting_text) : message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        showDialog(progressDialog);
    }

    public void showLoading(Context ctx, String message) {
        showProgressDialog(ctx, message);
    }

    public void showWaitingDialog(Context ctx, String message) {
        showProgressDialog(ctx, message);
    }

    public void show(Context ctx) {
        showProgressDialog(ctx);
    }

    public void dismissDialog() {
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

    /**
     * Closes this class's dialog first, then the one the parent may hold, so no dialog from either
     * slot stays open.
     */
    @Override
    public void dismiss() {
        dismissDialog();
        super.dismiss();
    }

    public void dismissWaitingDialog() {
        dismissDialog();
    }

    /**
     * Overrides the parent method so the dialog lands in this class's slot and replaces whatever
     * this manager was showing.
     */
    @Override
    public void showOkCancelDialog(String message, boolean cancelable, CommonDialog.ConfirmCallback callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (callback != null) callback.onConfirm();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (callback != null) callback.onCancel();
                })
                .create();
        showDialog(alertDialog);
    }

    /**
     * This overload delegates to the inherited five-argument version, so its dialog is held in
     * CommonDialog's slot with cancelable set to true.
     */
    public void showOkCancelDialog(String message, String okLabel, String cancelLabel, CommonDialog.ConfirmCallback callback) {
        showOkCancelDialog(message, okLabel, cancelLabel, true, callback);
    }

    public void showConfirm(String message, boolean cancelable, CommonDialog.ConfirmCallback callback) {
        showOkCancelDialog(message, cancelable, callback);
    }

    public void showConfirmDialog(String message, boolean cancelable, CommonDialog.ConfirmCallback callback) {
        showOkCancelDialog(message, cancelable, callback);
    }

    public void showConfirm(String message, boolean cancelable, CommonDialog.ConfirmOnlyCallback callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (callback != null) callback.onConfirm();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        showDialog(alertDialog);
    }

    public void showOkDialog(String title, String message, boolean cancelable, CommonDialog.ConfirmOnlyCallback callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (callback != null) callback.onConfirm();
                })
                .create();
        showDialog(alertDialog);
    }

    public void showMenu(List<MenuItem> items, String cancelText) {
        showCommonPopupDialog(items, cancelText, true);
    }

    public void showMenuDialog(List<MenuItem> items, String cancelText) {
        showCommonPopupDialog(items, cancelText, true);
    }

    public void showOptionsDialog(List<MenuItem> items, String cancelText) {
        showCommonPopupDialog(items, cancelText, true);
    }

    /**
     * A null or empty list shows nothing and leaves the current dialog open. Titles are taken in
     * list order, so the tapped index maps straight back to its MenuItem.
     */
    public void showCommonPopupDialog(List<MenuItem> items, String cancelText, boolean cancelable) {
        if (items == null || items.isEmpty()) {
            return;
        }
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) {
            titles[i] = items.get(i).getTitle();
        }
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setItems(titles, (d, which) -> {
                    // The menu is closed before the item's click runs. If the click opens a new
                    // dialog through this manager, closing afterwards would shut that new dialog
                    // instead.
                    dismissDialog();
                    items.get(which).click();
                })
                .setNegativeButton(cancelText, null)
                .setCancelable(cancelable)
                .create();
        showDialog(alertDialog);
    }
}
