/*
 * An exception that may carry the ResponseData of a failed request. Only the ResponseData
 * constructor sets that field; every other constructor leaves it null.
 */
package com.pelridor.xchat_framework.http_image.http;

public class RequestError extends Exception {
    public final ResponseData responseData;

    public RequestError() {
        this.responseData = null;
    }

    /**
     * Without response data this returns a fixed fallback message. Otherwise it delegates to
     * ResponseData.getErrorMessage, which picks text from the response body.
     */
    public String getErrorStr() {
        if (this.responseData == null) {
            return "网络不稳定，请稍后再试...";
        }
        return this.responseData.getErrorMessage();
    }

    public RequestError(ResponseData responseData) {
        this.responseData = responseData;
    }

    public RequestError(String detailMessage) {
        super(detailMessage);
        this.responseData = null;
    }

    public RequestError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.responseData = null;
    }

    public RequestError(Throwable throwable) {
        super(throwable);
        this.responseData = null;
    }
}
