/*
 * Callback set that WithdrawCoreImpl notifies by method name through CoreManager.notifyClients:
 * each request ends in a success method carrying the parsed data or a Fail method carrying a
 * message.
 */
package com.pelridor.xchat_core.withdraw;

import com.pelridor.xchat_core.withdraw.bean.ExchangerInfo;
import com.pelridor.xchat_core.withdraw.bean.WithdrawInfo;
import com.pelridor.xchat_core.withdraw.bean.WithdrwaListInfo;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

import java.util.List;

/**
 * Answers of IWithdrawCore, received by methods marked @CoreClient(coreClientClass = IWithdrawCoreClient.class).
 */
public interface IWithdrawCoreClient extends ICoreClient {

    void onGetWithdrawUserInfo(WithdrawInfo withdrawInfo);

    /**
     * error may be an exception message or a server message, and either can be null or empty.
     */
    void onGetWithdrawUserInfoFail(String error);

    void onGetWithdrawList(List<WithdrwaListInfo> list);

    void onGetWithdrawListFail(String error);

    void onRequestExchange(ExchangerInfo exchangerInfo);

    void onRequestExchangeFail(String error);
}
