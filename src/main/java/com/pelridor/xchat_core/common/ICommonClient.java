package com.pelridor.xchat_core.common;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * App-wide events: a purchase needs a recharge, a web page needs a refresh, a gift was sent.
 */
public interface ICommonClient extends ICoreClient {
    String METHOD_ON_RECIEVE_NEED_RECHARGE = "onRecieveNeedRecharge";
    String METHOD_ON_RECIEVE_NEED_REFRESH_WEBVIEW = "onRecieveNeedRefreshWebView";
    String METHOD_ON_SEND_GIFT_SUCCESS = "onSendGiftSuccess";

    void onRecieveNeedRecharge();

    void onRecieveNeedRefreshWebView();

    void onSendGiftSuccess();
}
