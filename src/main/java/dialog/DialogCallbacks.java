package dialog;

/**
 * Shared default handlers of CommonDialog callbacks.
 */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    /**
     * Cancel needs no work beyond the dialog closing itself.
     */
    public static void onCancel(CommonDialog.ConfirmCallback callback) {
    }
}
