/*
 * Base MVP view for wallet screens, receiving wallet info or an error message.
 */
package app.wallet2;

import com.pelridor.xchat_core.pay.bean.WalletInfo;

import com.pelridor.erban.libcommon.base.MvpView;

public interface WalletView extends MvpView {
    void showWalletInfo(WalletInfo walletInfo);

    void showWalletError(String msg);
}
