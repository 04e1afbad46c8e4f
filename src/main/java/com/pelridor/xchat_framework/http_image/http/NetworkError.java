/*
 * Adds no state of its own: each constructor passes straight through to the matching RequestError
 * constructor.
 */
package com.pelridor.xchat_framework.http_image.http;

public class NetworkError extends RequestError {
    public NetworkError() {
    }

    public NetworkError(ResponseData responseData) {
        super(responseData);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
