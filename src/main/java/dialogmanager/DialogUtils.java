package dialogmanager;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Closes whatever dialog it is handed; anything that is not a dialog is left alone.
 */
public class DialogUtils {

    public static void dismiss(Object target) {
        if (target instanceof Dialog) {
            Dialog dialog = (Dialog) target;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (target instanceof DialogFragment) {
            DialogFragment fragment = (DialogFragment) target;
            if (fragment.isAdded()) {
                fragment.dismissAllowingStateLoss();
            }
        } else if (target instanceof DialogManager) {
            ((DialogManager) target).dismissDialog();
        }
    }
}
