package com.pelridor.xchat_core.bills;

import com.pelridor.xchat_core.bills.bean.RedBagListInfo;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * Answers of IBillsCore, received by methods marked @CoreClient(coreClientClass = IBillsCoreClient.class).
 */
public interface IBillsCoreClient extends ICoreClient {

    void onGetRedBagBills(RedBagListInfo info);

    void onGetRedBagBillsError(String error);
}
