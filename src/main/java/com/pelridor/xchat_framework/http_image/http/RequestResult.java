/*
 * Holds one request's outcome, built only through the two factories. It is either a success with a
 * result and cache entry, or a failure with an error and null result and cache entry. The
 * isCanceled and isDelivered flags are mutable and left for callers to set.
 */
package com.pelridor.xchat_framework.http_image.http;

public class RequestResult<T> {
    public final Cache.Entry cacheEntry;
    public final RequestError error;
    public boolean isCanceled = false;
    public boolean isDelivered = false;
    public final T result;

    private RequestResult(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public static <T> RequestResult<T> success(T result, Cache.Entry cacheEntry) {
        return new RequestResult<>(result, cacheEntry);
    }

    public static <T> RequestResult<T> error(RequestError error) {
        return new RequestResult<>(error);
    }

    /**
     * Only the error field decides this, so a success may still hold a null result value.
     */
    public boolean isSuccess() {
        return this.error == null;
    }

    private RequestResult(RequestError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
