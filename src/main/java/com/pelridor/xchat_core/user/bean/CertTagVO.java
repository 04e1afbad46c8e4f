/*
 * Serializable pair of URL strings that extends RealmObject, so it can be stored by Realm as well
 * as serialized. Both fields start as null.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.RealmObject;

import java.io.Serializable;

public class CertTagVO extends RealmObject implements Serializable {

    private String certTagUrl;
    private String certShowUrl;

    public String getCertTagUrl() {
        return certTagUrl;
    }

    public void setCertTagUrl(String certTagUrl) {
        this.certTagUrl = certTagUrl;
    }

    public String getCertShowUrl() {
        return certShowUrl;
    }

    public void setCertShowUrl(String certShowUrl) {
        this.certShowUrl = certShowUrl;
    }

    /**
     * Realm needs a public no-argument constructor on each RealmObject subclass to create
     * instances.
     */
    public CertTagVO() {
    }

    @Override
    public String toString() {
        return "CertTagVO{" +
                "CertTagUrl='" + certTagUrl + '\'' +
                ", CertShowUrl='" + certShowUrl + '\'' +
                '}';
    }

}
