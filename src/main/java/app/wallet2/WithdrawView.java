/*
 * Wallet view with callbacks for withdrawal details, pay type, withdraw, transfer and recharge
 * results, and balance updates.
 */
package app.wallet2;

import com.pelridor.xchat_core.pay.bean.WalletInfo;

public interface WithdrawView extends WalletView {
    void showWithdrawInfo(WalletInfo walletInfo, String wxToken, boolean isReqUserInfo);

    void showPayType(int type);

    void showWithdrawResult(String error);

    void showTransferResult(long res, String star, boolean isReqUserInfo);

    void showBalance(long res);

    void showRechargeResult(int result, String msg);
}
