/*
 * Declares the contract for a network request whose parsed result is a Serializable T. Requests
 * are Comparable and carry a priority, sequence number, retry policy, cache entry, timeout, params
 * and listeners. parseResponse turns ResponseData into the RequestResult that getResult exposes.
 * deliverResponse or deliverError then hand the outcome back, and the cancel and delivered flags
 * report request state.
 */
package com.pelridor.xchat_framework.http_image.http;

import java.io.Serializable;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * A network request whose parsed result is of type {@code T}.
 */
public interface Request<T extends Serializable> extends Comparable<Request<T>> {
    /**
     * Constants are declared from lowest to highest, so ordinal() grows from LOW up to IMMEDIATE.
     */
    enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    Map<String, String> getHeaders();

    int getSequence();

    String getUrl();

    boolean shouldCache();

    void deliverError(RequestError requestError);

    void setRequestProcessor(RequestProcessor requestProcessor);

    void setRetryPolicy(RetryPolicy retryPolicy);

    RequestResult<T> getResult();

    void parseResponse(ResponseData responseData);

    void deliverResponse();

    Priority getPriority();

    Cache getCache();

    String getKey();

    RetryPolicy getRetryPolicy();

    Cache.Entry getCacheEntry();

    void setCacheEntry(Cache.Entry cacheEntry);

    HttpEntity getHttpEntity();

    void postResult(Runnable runnable);

    ProgressListener getProgressListener();

    int getTimeoutMs();

    void setUrl(String url);

    boolean isCanceled();

    int getMethod();

    RequestParams getRequestParams();

    void cancel();

    ResponseErrorListener getErrorListener();

    void setSequence(int sequence);

    ResponseListener getSuccessListener();

    ResponseHandler getResponseHandler();

    boolean hasHadResponseDelivered();
}
