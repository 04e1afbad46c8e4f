/*
 * A RequestError subtype that optionally carries the ResponseData of the failing response.
 */
package com.pelridor.xchat_framework.http_image.http;

public class ServerError extends RequestError {
    public ServerError(ResponseData responseData) {
        super(responseData);
    }

    public ServerError() {
    }
}
