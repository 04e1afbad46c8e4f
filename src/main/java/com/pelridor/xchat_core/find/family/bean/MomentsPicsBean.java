/*
 * Holds one picture of a moments entry as a Realm model, with an id, the momentsId of the entry it
 * belongs to, a String creation time and the picture string. Public getters and setters forward to
 * realmGet$ and realmSet$ accessors on the private fields, which a managed Realm proxy can
 * override to read and write the database; MomentsBean lists these objects in its momentsPics.
 */
package com.pelridor.xchat_core.find.family.bean;

import io.realm.internal.RealmObjectProxy;
import io.realm.com_pelridor_xchat_core_find_family_bean_MomentsPicsBeanRealmProxyInterface;
import io.realm.RealmObject;

public class MomentsPicsBean extends RealmObject implements com_pelridor_xchat_core_find_family_bean_MomentsPicsBeanRealmProxyInterface {
    private String createTime;
    private int id;
    /**
     * Links back to the entry by number only; nothing here checks it against the id of the
     * MomentsBean that holds this picture in its list.
     */
    private int momentsId;
    private String pic;


    public MomentsPicsBean() {
        // Realm proxies need their object context set up before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCreateTime() {
        return realmGet$createTime();
    }

    public int getId() {
        return realmGet$id();
    }

    public int getMomentsId() {
        return realmGet$momentsId();
    }

    public String getPic() {
        return realmGet$pic();
    }

    public void setCreateTime(String createTime) {
        realmSet$createTime(createTime);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setMomentsId(int momentsId) {
        realmSet$momentsId(momentsId);
    }

    public void setPic(String pic) {
        realmSet$pic(pic);
    }

    /**
     * Prints every field through its accessor, so a managed object shows its stored values.
     */
    @Override
    public String toString() {
        return "MomentsPicsBean{" +
                "createTime='" + realmGet$createTime() + '\'' +
                ", id=" + realmGet$id() +
                ", momentsId=" + realmGet$momentsId() +
                ", pic='" + realmGet$pic() + '\'' +
                '}';
    }

    @Override
    public String realmGet$createTime() {
        return createTime;
    }

    public void realmSet$createTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public int realmGet$momentsId() {
        return momentsId;
    }

    public void realmSet$momentsId(int momentsId) {
        this.momentsId = momentsId;
    }

    @Override
    public String realmGet$pic() {
        return pic;
    }

    public void realmSet$pic(String pic) {
        this.pic = pic;
    }
}
