package com.pelridor.xchat_framework.coremanager;

/**
 * Base of the client interfaces that CoreManager notifies.
 */
public interface ICoreClient {
}
