/*
 * Holder for an http answer that may use either errno/errmsg or code/message; each message getter
 * falls back to the other field, so a caller gets one message whichever pair the server sent.
 */
package com.pelridor.xchat_framework.im;

import java.io.Serializable;

/**
 * Answer of the room-IM http api: errno (0 = success) or code (200 = success), message, data.
 */
public class IMReportResult<T> implements Serializable {

    private int errno;
    private String errmsg;
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        // Fields left at 0 pass, so an answer with neither errno nor code counts as success, and
        // so does code 200 with errno 0.
        return errno == 0 && (code == 0 || code == 200);
    }

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg != null ? errmsg : message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message != null ? message : errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
