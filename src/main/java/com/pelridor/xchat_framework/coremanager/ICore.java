package com.pelridor.xchat_framework.coremanager;

/**
 * A core (service) looked up with CoreManager.getCore.
 */
public interface ICore {
}
