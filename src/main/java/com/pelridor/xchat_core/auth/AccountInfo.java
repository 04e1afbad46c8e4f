/*
 * Plain account record that DemoCache writes to preferences with Gson, so its field names are the
 * stored JSON keys.
 */
package com.pelridor.xchat_core.auth;

import java.io.Serializable;

/**
 * The signed-in account as the token endpoint answers it: uid, access token and IM token.
 */
public class AccountInfo implements Serializable {
    /**
     * Renaming any of these fields makes an account already saved by DemoCache read back without
     * that value.
     */
    private long uid;
    private String access_token;
    private String refresh_token;
    private String token_type;
    private long expires_in;
    private String netEaseToken;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getNetEaseToken() {
        return netEaseToken;
    }

    public void setNetEaseToken(String netEaseToken) {
        this.netEaseToken = netEaseToken;
    }

    /**
     * Only the uid is printed, so logging the object does not show the tokens.
     */
    @Override
    public String toString() {
        return "AccountInfo{uid=" + uid + '}';
    }
}
