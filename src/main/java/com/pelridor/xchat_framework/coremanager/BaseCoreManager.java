/*
 * Gives core implementations a notifyClients shortcut that forwards to CoreManager.
 */
package com.pelridor.xchat_framework.coremanager;

/**
 * Base of the core implementations.
 */
public abstract class BaseCoreManager implements ICore {

    protected void notifyClients(Class<?> clientClass, String methodName, Object... args) {
        CoreManager.notifyClients(clientClass, methodName, args);
    }
}
