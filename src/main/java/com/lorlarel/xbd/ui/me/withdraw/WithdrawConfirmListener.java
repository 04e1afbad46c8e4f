/*
 * Confirm callback for the withdraw dialog: it sends an exchange request for the activity's
 * currently selected amount.
 */
package com.lorlarel.xbd.ui.me.withdraw;

import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.withdraw.IWithdrawCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import dialog.CommonDialog.ConfirmCallback;

class WithdrawConfirmListener implements ConfirmCallback {
  /**
   * Kept for its dialog manager, toast and selectedInfo.
   */
  final WithdrawActivity withdrawActivity;

  WithdrawConfirmListener(WithdrawActivity withdrawActivity) {
    this.withdrawActivity = withdrawActivity;
  }

  @Override public void onConfirm() {
    // Reads selectedInfo when the user confirms, not when the dialog was built. It sends the
    // current uid, the product id and 1, and the reply arrives in the activity's
    // onRequestExchange.
    withdrawActivity.getDialogManager().dismissDialog();
    if (withdrawActivity.selectedInfo != null) {
      CoreManager.getCore(IWithdrawCore.class).requestExchange(CoreManager.getCore(IAuthCore.class).getCurrentUid(),
        withdrawActivity.selectedInfo.cashProdId, 1);
    } else {
      withdrawActivity.toast("提现失败");
    }
  }

  @Override public void onCancel() {
    withdrawActivity.getDialogManager().dismissDialog();
  }
}
