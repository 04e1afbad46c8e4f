/*
 * Callback that receives a value read from the cache and may throw.
 */
package com.pelridor.xchat_framework.util.cache;

public interface CacheCallback {

    void onResult(Object value) throws Exception;
}
