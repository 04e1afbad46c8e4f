package com.pelridor.xchat_core.home;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * Home events: a web page asking the home lists to follow a banner link, or to reload.
 */
public interface IHomeCoreClient extends ICoreClient {
    String METHOD_ON_AUTO_JUMP = "onAutoJump";
    String METHOD_ON_AUTO_JUMP2 = "onAutoJump2";
}
