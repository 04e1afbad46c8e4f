package com.pelridor.xchat_core.pay;

import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * The signed-in user's wallet. getWalletInfo loads it and answers onGetWalletInfo; every change
 * of the held wallet is announced with onWalletInfoUpdate.
 */
public interface IPayCore extends ICore {

    WalletInfo getCurrentWalletInfo();

    void setCurrentWalletInfo(WalletInfo walletInfo);

    void getWalletInfo(long uid);

    /** Takes gold just spent off the held wallet. */
    void minusGold(int gold);
}
