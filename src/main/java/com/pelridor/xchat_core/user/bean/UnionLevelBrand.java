/*
 * Holds two brand title and url pairs with their unionId, roomId and roomUid as a
 * Realm-persistable, Serializable object. Each public getter and setter goes through the matching
 * realmGet$ or realmSet$ method, which in this class only reads or writes the field. Because every
 * access takes that route, a Realm proxy subclass that overrides those methods supplies its stored
 * values through the same public API.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_pelridor_xchat_core_user_bean_UnionLevelBrandRealmProxyInterface;

import java.io.Serializable;

public class UnionLevelBrand extends RealmObject implements Serializable, com_pelridor_xchat_core_user_bean_UnionLevelBrandRealmProxyInterface {
    private String roomBrandTitle;
    private String roomBrandUrl;
    private long roomId;
    private long roomUid;
    private String unionBrandTitle;
    private String unionBrandUrl;
    private long unionId;

    /**
     * Realm works with proxy subclasses of its model types; when this instance is one,
     * realm$injectObjectContext runs during construction, while a plain new UnionLevelBrand()
     * skips it and keeps its values in the fields.
     */
    public UnionLevelBrand() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$roomBrandTitle rather than the field, so the same call works on a
     * plain instance and on a Realm proxy; every public getter here follows this pattern.
     */
    public String getRoomBrandTitle() {
        return this.realmGet$roomBrandTitle();
    }

    public String getRoomBrandUrl() {
        return this.realmGet$roomBrandUrl();
    }

    public long getRoomId() {
        return this.realmGet$roomId();
    }

    public long getRoomUid() {
        return this.realmGet$roomUid();
    }

    public String getUnionBrandTitle() {
        return this.realmGet$unionBrandTitle();
    }

    public String getUnionBrandUrl() {
        return this.realmGet$unionBrandUrl();
    }

    public long getUnionId() {
        return this.realmGet$unionId();
    }

    /**
     * Default accessor for an unmanaged instance, returning the field directly. Public getters
     * that read fields directly instead would bypass any proxy override of these methods.
     */
    @Override
    public String realmGet$roomBrandTitle() {
        return roomBrandTitle;
    }

    @Override
    public String realmGet$roomBrandUrl() {
        return roomBrandUrl;
    }

    @Override
    public long realmGet$roomId() {
        return roomId;
    }

    @Override
    public long realmGet$roomUid() {
        return roomUid;
    }

    @Override
    public String realmGet$unionBrandTitle() {
        return unionBrandTitle;
    }

    @Override
    public String realmGet$unionBrandUrl() {
        return unionBrandUrl;
    }

    @Override
    public long realmGet$unionId() {
        return unionId;
    }

    @Override
    public void realmSet$roomBrandTitle(String roomBrandTitle) {
        this.roomBrandTitle = roomBrandTitle;
    }

    @Override
    public void realmSet$roomBrandUrl(String roomBrandUrl) {
        this.roomBrandUrl = roomBrandUrl;
    }

    @Override
    public void realmSet$roomId(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public void realmSet$roomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    @Override
    public void realmSet$unionBrandTitle(String unionBrandTitle) {
        this.unionBrandTitle = unionBrandTitle;
    }

    @Override
    public void realmSet$unionBrandUrl(String unionBrandUrl) {
        this.unionBrandUrl = unionBrandUrl;
    }

    @Override
    public void realmSet$unionId(long unionId) {
        this.unionId = unionId;
    }

    /**
     * Writes through realmSet$ for the same reason the getters read through realmGet$; null titles
     * and urls are passed on unchanged.
     */
    public void setRoomBrandTitle(String roomBrandTitle) {
        this.realmSet$roomBrandTitle(roomBrandTitle);
    }

    public void setRoomBrandUrl(String roomBrandUrl) {
        this.realmSet$roomBrandUrl(roomBrandUrl);
    }

    public void setRoomId(long roomId) {
        this.realmSet$roomId(roomId);
    }

    public void setRoomUid(long roomUid) {
        this.realmSet$roomUid(roomUid);
    }

    public void setUnionBrandTitle(String unionBrandTitle) {
        this.realmSet$unionBrandTitle(unionBrandTitle);
    }

    public void setUnionBrandUrl(String unionBrandUrl) {
        this.realmSet$unionBrandUrl(unionBrandUrl);
    }

    public void setUnionId(long unionId) {
        this.realmSet$unionId(unionId);
    }

    /**
     * Builds the text from realmGet$ values in a fixed order. For example, unionId 7 with every
     * string null gives UnionLevelBrand{unionBrandUrl='null', unionBrandTitle='null', unionId=7,
     * roomBrandUrl='null', roomBrandTitle='null', roomId=0, roomUid=0}.
     */
    @Override
    public String toString() {
        return "UnionLevelBrand{unionBrandUrl='" + this.realmGet$unionBrandUrl() + "', unionBrandTitle='"
                + this.realmGet$unionBrandTitle() + "', unionId=" + this.realmGet$unionId() + ", roomBrandUrl='"
                + this.realmGet$roomBrandUrl() + "', roomBrandTitle='" + this.realmGet$roomBrandTitle() + "', roomId="
                + this.realmGet$roomId() + ", roomUid=" + this.realmGet$roomUid() + "}";
    }
}
