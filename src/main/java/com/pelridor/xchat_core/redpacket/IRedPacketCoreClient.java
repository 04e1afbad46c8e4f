package com.pelridor.xchat_core.redpacket;

import com.pelridor.xchat_framework.coremanager.CoreClient2;

/**
 * Sharing of the red-packet web page.
 */
public interface IRedPacketCoreClient extends CoreClient2 {

    void onShareWebView();

    void onShareWebViewCanle();

    void onShareWebViewError();

    void onShareViewRedError(String doValue);
}
