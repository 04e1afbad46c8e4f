package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

/**
 * Result of binding a third-party account; code 1413 means the account is bound elsewhere.
 */
public class BindResultInfo implements Serializable {

    private int code;
    private String message;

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
}
