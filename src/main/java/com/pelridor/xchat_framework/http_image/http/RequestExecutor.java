/*
 * Runs one request and yields its ResponseData, or throws RequestError.
 */
package com.pelridor.xchat_framework.http_image.http;

public interface RequestExecutor {

    ResponseData execute(Request<?> request) throws RequestError;
}
