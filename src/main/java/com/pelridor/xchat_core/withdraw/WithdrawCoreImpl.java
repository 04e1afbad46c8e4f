/*
 * Sends the three withdrawal requests through OkHttpManager and turns each answer into a
 * notification to IWithdrawCoreClient by method name. Every call follows one pattern: a transport
 * error sends the exception message to the Fail method, a ServiceResult with code 200 passes its
 * data to the success method, and a missing or other result passes messageOf to the Fail method.
 * The object keeps no state, so calls may overlap, and CoreManager delivers every notification on
 * the main thread.
 */
package com.pelridor.xchat_core.withdraw;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.withdraw.bean.ExchangerInfo;
import com.pelridor.xchat_core.withdraw.bean.WithdrawInfo;
import com.pelridor.xchat_core.withdraw.bean.WithdrwaListInfo;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.List;
import java.util.Map;

import params.RequestParams;

public class WithdrawCoreImpl extends BaseCoreManager implements IWithdrawCore {

    @Override
    public void getWithdrawUserInfo() {
        OkHttpManager.getInstance().getRequest(UriProvider.getWithdrawInfo(), RequestParams.create(),
                new OkHttpManager.MyCallBack<ServiceResult<WithdrawInfo>>() {
                    @Override
                    public void onError(Exception e) {
                        notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfoFail", e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<WithdrawInfo> response) {
                        // A null response and a non-200 code both go to the Fail method; success
                        // data may still be null and is passed on as it is.
                        if (response != null && response.isSuccess()) {
                            notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfo", response.getData());
                        } else {
                            notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfoFail", messageOf(response));
                        }
                    }
                });
    }

    @Override
    public void getWithdrawList() {
        OkHttpManager.getInstance().getRequest(UriProvider.getWithdrawList(), RequestParams.create(),
                new OkHttpManager.MyCallBack<ServiceResult<List<WithdrwaListInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        // e.getMessage() can be null; CoreManager still matches a Fail method,
                        // because null fits any String parameter.
                        notifyClients(IWithdrawCoreClient.class, "onGetWithdrawListFail", e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<List<WithdrwaListInfo>> response) {
                        if (response != null && response.isSuccess()) {
                            notifyClients(IWithdrawCoreClient.class, "onGetWithdrawList", response.getData());
                        } else {
                            notifyClients(IWithdrawCoreClient.class, "onGetWithdrawListFail", messageOf(response));
                        }
                    }
                });
    }

    @Override
    public void requestExchange(long uid, int cashProdId, int type) {
        // Fields go as strings, for example uid 1001, product 3 and type 1 give uid=1001, pid=3,
        // type=1.
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(uid));
        // The cashProdId argument is sent under the key pid.
        params.put("pid", String.valueOf(cashProdId));
        params.put("type", String.valueOf(type));
        // POST, unlike the two reads; the success data is an ExchangerInfo holding the diamonds
        // left.
        OkHttpManager.getInstance().doPostRequest(UriProvider.requestExchange(), params,
                new OkHttpManager.MyCallBack<ServiceResult<ExchangerInfo>>() {
                    @Override
                    public void onError(Exception e) {
                        notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<ExchangerInfo> response) {
                        if (response != null && response.isSuccess()) {
                            notifyClients(IWithdrawCoreClient.class, "onRequestExchange", response.getData());
                        } else {
                            notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", messageOf(response));
                        }
                    }
                });
    }

    /**
     * Returns "" for a null response, so the notification still has one String argument; otherwise
     * returns the server message, which may itself be null.
     */
    private static String messageOf(ServiceResult<?> response) {
        return response == null ? "" : response.getMessage();
    }
}
