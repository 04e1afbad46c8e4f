/*
 * Outcome of a send: failure with no details, or success with a JSON payload.
 */
package com.pelridor.xchat_framework.util.util;

public interface SendCallback {

    void failure();

    void succeed(JsonWrapper data);
}
