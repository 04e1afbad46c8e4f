/*
 * Banner row persisted by Realm: extending RealmObject makes each field a column, and a managed
 * instance may be changed only inside a write transaction and used only on its Realm's thread.
 */
package com.pelridor.xchat_core.find.family.bean;

import io.realm.RealmObject;

/**
 * Realm needs a public no-argument constructor, here the implicit one, so adding a constructor
 * with arguments requires declaring one without.
 */
public class BannersBean extends RealmObject {
    private int id;
    private String bannerName;
    private String bannerPic;
    private int skipType;
    private String skipUri;
    private int seqNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }
}
