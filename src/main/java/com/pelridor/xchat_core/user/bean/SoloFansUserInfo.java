/*
 * Realm model storing a fan nick, a picture URL and a room uid. The public getters and setters
 * call the realmGet$/realmSet$ accessors instead of touching fields. On a managed proxy subclass
 * that overrides those accessors, the values therefore come from and go to the Realm store, while
 * an unmanaged instance just uses the three fields.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.com_pelridor_xchat_core_user_bean_SoloFansUserInfoRealmProxyInterface;

import java.io.Serializable;

public class SoloFansUserInfo extends RealmObject implements Serializable, com_pelridor_xchat_core_user_bean_SoloFansUserInfoRealmProxyInterface {
    private String fansNick;
    private String picUrl;
    /**
     * Defaults to 0 on an unmanaged instance until setRoomUid runs.
     */
    private long roomUid;

    /**
     * realm$injectObjectContext runs only when this instance is also an RealmObjectProxy. A plain
     * SoloFansUserInfo skips it.
     */
    public SoloFansUserInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getFansNick() {
        return realmGet$fansNick();
    }

    public String getPicUrl() {
        return realmGet$picUrl();
    }

    public long getRoomUid() {
        return realmGet$roomUid();
    }

    /**
     * Field-backed versions, used when the object is not a proxy; making the public accessors read
     * fields directly would bypass a proxy's overrides.
     */
    @Override
    public String realmGet$fansNick() {
        return this.fansNick;
    }

    @Override
    public String realmGet$picUrl() {
        return this.picUrl;
    }

    @Override
    public long realmGet$roomUid() {
        return this.roomUid;
    }

    @Override
    public void realmSet$fansNick(String fansNick) {
        this.fansNick = fansNick;
    }

    @Override
    public void realmSet$picUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public void realmSet$roomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setFansNick(String fansNick) {
        realmSet$fansNick(fansNick);
    }

    public void setPicUrl(String picUrl) {
        realmSet$picUrl(picUrl);
    }

    public void setRoomUid(long roomUid) {
        realmSet$roomUid(roomUid);
    }
}
