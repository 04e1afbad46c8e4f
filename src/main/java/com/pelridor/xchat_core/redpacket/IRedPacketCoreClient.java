/*
 * Four callbacks, one per share outcome. Only onShareViewRedError passes data, as a single String.
 */
package com.pelridor.xchat_core.redpacket;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * Sharing of the red-packet web page.
 */
public interface IRedPacketCoreClient extends ICoreClient {

    void onShareWebView();

    void onShareWebViewCanle();

    void onShareWebViewError();

    void onShareViewRedError(String doValue);
}
