/*
 * Carries a set of token strings plus a uid through plain getters and setters with no validation.
 */
package com.pelridor.xchat_core.auth;

import java.io.Serializable;

public class Account2Info implements Serializable {


    private String access_token;
    private String refresh_token;
    /**
     * The field initializer gives every new instance the token_type "read write", so getToken_type
     * returns that until setToken_type replaces it, even with null. The other strings start as
     * null.
     */
    private String token_type = "read write";
    private String uid;
    private String netEaseToken;

    public String getAccess_token() {
        return access_token;
    }

    public String getNetEaseToken() {
        return netEaseToken;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getUid() {
        return uid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setNetEaseToken(String netEaseToken) {
        this.netEaseToken = netEaseToken;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
