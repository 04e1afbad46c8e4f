/*
 * Stores a picture URL, an int size type and a name as a Realm model that is also Serializable.
 * Every public getter, setter and toString goes through a realmGet$ or realmSet$ accessor. On a
 * plain instance those accessors touch the fields directly. A Realm-generated proxy subclass
 * overrides them to read and write the database instead.
 */
package com.pelridor.xchat_core.bean;

import io.realm.com_pelridor_xchat_core_bean_TaillightBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.io.Serializable;

public class TaillightBean extends RealmObject implements Serializable, com_pelridor_xchat_core_bean_TaillightBeanRealmProxyInterface {
    private String picUrl;
    private int sizeType;
    private String taillightName;

    public TaillightBean() {
        // Realm proxies need their object context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$ instead of the field, so the value is read from the database when the
     * instance is a managed proxy.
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

    /**
     * Touches the field directly. This runs only for unmanaged instances, because a proxy subclass
     * overrides it.
     */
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
        // Uses the accessors rather than the fields, so a managed instance prints its stored
        // values instead of the defaults in its own fields.
        return "TaillightBean{" +
                "picUrl='" + realmGet$picUrl() + '\'' +
                ", sizeType='" + realmGet$sizeType() + '\'' +
                ", taillightName='" + realmGet$taillightName() + '\'' +
                '}';
    }
}
