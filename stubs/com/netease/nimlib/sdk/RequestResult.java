/* Stand-in for the NetEase NIM SDK: outcome of NIMClient.syncRequest. */
package com.netease.nimlib.sdk;

public class RequestResult<T> {
    public final int code;
    public final T data;
    public final Throwable exception;

    public RequestResult(int code, T data, Throwable exception) {
        this.code = code;
        this.data = data;
        this.exception = exception;
    }
}
