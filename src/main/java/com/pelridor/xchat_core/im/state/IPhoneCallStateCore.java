/*
 * Core taking call-state messages and returning the current call state enum.
 */
package com.pelridor.xchat_core.im.state;

import com.pelridor.xchat_framework.coremanager.ICore;

public interface IPhoneCallStateCore extends ICore {
    void callStateChanged(String message);

    PhoneCallStateCoreImpl.PhoneCallStateEnum getPhoneCallState();
}
