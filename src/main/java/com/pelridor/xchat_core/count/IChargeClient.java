package com.pelridor.xchat_core.count;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * A web page asks to charge with the given package (product).
 */
public interface IChargeClient extends ICoreClient {

    void chargeAction(String packageName);
}
