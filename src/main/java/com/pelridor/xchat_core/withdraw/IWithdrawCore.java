package com.pelridor.xchat_core.withdraw;

import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * Withdrawal of diamonds; answers arrive on IWithdrawCoreClient.
 */
public interface IWithdrawCore extends ICore {

    void getWithdrawUserInfo();

    void getWithdrawList();

    void requestExchange(long uid, int cashProdId, int type);
}
