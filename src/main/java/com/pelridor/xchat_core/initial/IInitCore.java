/*
 * Initialization core marker; it adds no methods to ICore.
 */
package com.pelridor.xchat_core.initial;

import com.pelridor.xchat_framework.coremanager.ICore;

public interface IInitCore extends ICore {
}
