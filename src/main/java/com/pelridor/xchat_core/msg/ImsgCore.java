/*
 * Core service contract with one request, getMsgList, which returns nothing.
 */
package com.pelridor.xchat_core.msg;

import com.pelridor.xchat_framework.coremanager.ICore;

public interface ImsgCore extends ICore {

    void getMsgList();


}
