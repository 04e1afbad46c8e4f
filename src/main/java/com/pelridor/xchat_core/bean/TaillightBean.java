package com.pelridor.xchat_core.bean;

import io.realm.d1_2;
import io.realm.internal.n_2;
import io.realm.t0_2;

import java.io.Serializable;

/**
 * Public accessors go through the realmGet$ and realmSet$ methods rather than the fields. A
 * subclass that overrides those methods therefore takes over all reads and writes.
 */
public class TaillightBean extends t0_2 implements Serializable, d1_2 {
    private String picUrl;
    private int sizeType;
    private String taillightName;

    public TaillightBean() {
        // Realm proxies need their object context set up on creation
        if (this instanceof n_2) {
            ((n_2) this).realm$injectObjectContext();
        }
    }

    /**
     * Reading picUrl directly here would bypass an overriding realmGet$picUrl.
     */
    public String getPicUrl() {
        return realmGet$picUrl();
    }

    public void setPicUrl(String picUrl) {
        realmSet$picUrl(picUrl);
    }

    public int getSizeType() {
        return realmGet$sizeType();
    }

    public void setSizeType(int sizeType) {
        realmSet$sizeType(sizeType);
    }

    public String getTaillightName() {
        return realmGet$taillightName();
    }

    public void setTaillightName(String taillightName) {
        realmSet$taillightName(taillightName);
    }

    @Override
    public String realmGet$picUrl() {
        return picUrl;
    }

    @Override
    public int realmGet$sizeType() {
        return sizeType;
    }

    @Override
    public String realmGet$taillightName() {
        return taillightName;
    }

    @Override
    public void realmSet$picUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public void realmSet$sizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    @Override
    public void realmSet$taillightName(String taillightName) {
        this.taillightName = taillightName;
    }

    @Override
    public String toString() {
        // Uses the accessor methods rather than the fields, for the same reason as the getters.
        return "TaillightBean{" +
                "picUrl='" + realmGet$picUrl() + '\'' +
                ", sizeType='" + realmGet$sizeType() + '\'' +
                ", taillightName='" + realmGet$taillightName() + '\'' +
                '}';
    }
}
