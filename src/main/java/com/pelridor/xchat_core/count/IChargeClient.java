package com.pelridor.xchat_core.count;

import com.pelridor.xchat_framework.coremanager.CoreClient2;

/**
 * A web page asks to charge with the given package (product).
 */
public interface IChargeClient extends CoreClient2 {

    void chargeAction(String packageName);
}
