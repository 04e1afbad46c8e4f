/*
 * Dialog callback bound to one fragment: confirming passes that fragment to its static
 * wallet-starting method, and cancelling defers to a shared cancel handler.
 */
package app.priterix;

import dialog.CommonDialog;
import dialog.DialogCallbacks;

public final class ConfirmListener implements CommonDialog.ConfirmCallback {
    public final RoomFansBadgeFragment fragment;

    public ConfirmListener(RoomFansBadgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        RoomFansBadgeFragment.startWallet(fragment);
    }

    @Override
    public void onCancel() {
        DialogCallbacks.onCancel(this);
    }
}
