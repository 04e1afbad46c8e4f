package com.pelridor.xchat_core.net.rxnet;

/**
 * A failed server answer with its code, so callers can act on particular codes.
 */
public class FailReasonException extends Exception {

    private final int code;

    public FailReasonException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
