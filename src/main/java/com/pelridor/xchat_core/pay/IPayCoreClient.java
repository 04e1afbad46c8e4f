/*
 * Wallet and reward-coin callbacks that notifyClients invokes by method name.
 */
package com.pelridor.xchat_core.pay;

import com.pelridor.xchat_core.pay.bean.DianDianCoinInfo;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

public interface IPayCoreClient extends ICoreClient {

    /**
     * These strings are the method names passed to notifyClients. onGetWalletInfoFail has no
     * constant, and PayCoreImpl names it with a literal.
     */
    String METHOD_ON_GET_WALLET_INFO = "onGetWalletInfo";
    String METHOD_ON_WALLET_INFO_UPDATE = "onWalletInfoUpdate";

    void onGetWalletInfo(WalletInfo walletInfo);

    void onGetWalletInfoFail(String error);

    void onWalletInfoUpdate(WalletInfo walletInfo);

    void onGetDianDianCoinInfo(DianDianCoinInfo dianDianCoinInfo);

    void onDianDianCoinInfoUpdate(DianDianCoinInfo dianDianCoinInfo);

    void onMagicMoneyaLL(int money);
}
