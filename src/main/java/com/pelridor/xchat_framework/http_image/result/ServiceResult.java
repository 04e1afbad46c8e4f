/*
 * Generic holder for a server answer, filled either through the no-argument constructor and
 * setters or through the three-argument constructor. isSuccess compares only the code, so an
 * instance left at the default code 0 is not a success.
 */
package com.pelridor.xchat_framework.http_image.result;

import java.io.Serializable;

/**
 * The envelope of every server answer: {"code":200,"message":"...","data":...}. Code 200 is
 * success.
 */
public class ServiceResult<T> implements Serializable {

    /**
     * The only code isSuccess accepts; other 2xx codes count as failure.
     */
    public static final int SC_SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public ServiceResult() {
    }

    public ServiceResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == SC_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** The server message, or a plain text naming the code when the message is empty. */
    public String getErrorMessage() {
        if (message != null && !message.isEmpty()) {
            return message;
        }
        // For example, code 500 with a null or empty message gives "error 500".
        return "error " + code;
    }

    @Override
    public String toString() {
        // Includes data's own toString, so a large payload appears in full.
        return "ServiceResult{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
