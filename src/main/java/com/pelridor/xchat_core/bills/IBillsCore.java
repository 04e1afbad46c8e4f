package com.pelridor.xchat_core.bills;

import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * Bill records of the signed-in user; answers arrive on IBillsCoreClient.
 */
public interface IBillsCore extends ICore {

    void getRedBagBills(int pageNo, int pageSize, long date);
}
