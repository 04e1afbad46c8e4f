/*
 * Holds a code string with its expireDate, and toString prints both in the form GameCode{code='…',
 * expireDate=…}.
 */
package com.pelridor.xchat_core.room.bean;

public class GameCode {
    private String code;
    private long expireDate;

    public String getCode() {
        return code;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    @Override
    public String toString() {
        return "GameCode{" +
                "code='" + code + '\'' +
                ", expireDate=" + expireDate +
                '}';
    }

}
