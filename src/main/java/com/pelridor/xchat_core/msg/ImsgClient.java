/*
 * Callback contract whose constant spells the name of onGetMsg as a string.
 */
package com.pelridor.xchat_core.msg;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

public interface ImsgClient extends ICoreClient {

    String METHOD_ON_GET_MSG = "onGetMsg";

    public void onGetMsg();
}
