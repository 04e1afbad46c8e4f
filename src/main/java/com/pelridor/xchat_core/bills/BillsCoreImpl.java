/*
 * Fetches one page of red-packet records and reports the outcome to IBillsCoreClient listeners,
 * naming the callback method as a string. getRedBagBills builds the query params and sends a GET
 * through the shared OkHttpManager, and the callback maps the answer to onGetRedBagBills or
 * onGetRedBagBillsError.
 */
package com.pelridor.xchat_core.bills;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.bills.bean.RedBagListInfo;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.Map;

import params.RequestParams;

public class BillsCoreImpl extends BaseCoreManager implements IBillsCore {

    @Override
    public void getRedBagBills(int pageNo, int pageSize, long date) {
        // Each number is sent as a decimal string: pageNo 2 and pageSize 20 become "2" and "20",
        // and date is sent as the raw long.
        Map<String, String> params = RequestParams.create();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("date", String.valueOf(date));
        OkHttpManager.getInstance().getRequest(UriProvider.getPacketRecordDeposit(), params,
                new OkHttpManager.MyCallBack<ServiceResult<RedBagListInfo>>() {
                    @Override
                    public void onError(Exception e) {
                        // e.getMessage() can be null for some exceptions and is forwarded
                        // unchanged.
                        notifyClients(IBillsCoreClient.class, "onGetRedBagBillsError", e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<RedBagListInfo> response) {
                        if (response != null && response.isSuccess()) {
                            notifyClients(IBillsCoreClient.class, "onGetRedBagBills", response.getData());
                        } else {
                            // A null response sends an empty string; a non-null failed response
                            // sends its own message.
                            notifyClients(IBillsCoreClient.class, "onGetRedBagBillsError",
                                    response == null ? "" : response.getMessage());
                        }
                    }
                });
    }
}
