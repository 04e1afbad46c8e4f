/*
 * Groups the banners, moments and topics lists for one dataType into a single Realm object keyed
 * by dataType. ZoneSquareInfoDb looks it up by that key and saves it with copyToRealmOrUpdate, so
 * each dataType holds at most one stored object and the nested lists are copied along with it.
 */
package com.pelridor.xchat_core.find.family.bean;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.com_pelridor_xchat_core_find_family_bean_ZoneSquareInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ZoneSquareInfo extends RealmObject implements com_pelridor_xchat_core_find_family_bean_ZoneSquareInfoRealmProxyInterface {
    /**
     * Primary key: saving a second object with the same dataType, say 1, overwrites the stored one
     * instead of adding another row.
     */
    @PrimaryKey
    private int dataType;
    private RealmList<BannersBean> banners;
    private RealmList<MomentsBean> moments;
    private RealmList<TopicsBean> topics;

    public ZoneSquareInfo() {
        // Realm proxies need their object context set up before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<BannersBean> getBanners() {
        return realmGet$banners();
    }

    public RealmList<MomentsBean> getMoments() {
        return realmGet$moments();
    }

    public RealmList<TopicsBean> getTopics() {
        return realmGet$topics();
    }

    public int getDataType() {
        return realmGet$dataType();
    }

    public void setBanners(RealmList<BannersBean> banners) {
        realmSet$banners(banners);
    }

    public void setMoments(RealmList<MomentsBean> moments) {
        realmSet$moments(moments);
    }

    public void setTopics(RealmList<TopicsBean> topics) {
        realmSet$topics(topics);
    }

    public void setDataType(int dataType) {
        realmSet$dataType(dataType);
    }

    @Override
    public String toString() {
        // Prints the three lists but not dataType, so objects for different types with equal
        // contents print alike.
        return "ZoneSquareInfo{" +
                "banners=" + realmGet$banners() +
                ", moments=" + realmGet$moments() +
                ", topics=" + realmGet$topics() +
                '}';
    }

    /**
     * These raw RealmList accessors feed the typed getters above through unchecked conversion.
     */
    @Override
    public RealmList realmGet$banners() {
        return banners;
    }

    public void realmSet$banners(RealmList banners) {
        this.banners = banners;
    }

    @Override
    public RealmList realmGet$moments() {
        return moments;
    }

    public void realmSet$moments(RealmList moments) {
        this.moments = moments;
    }

    @Override
    public RealmList realmGet$topics() {
        return topics;
    }

    public void realmSet$topics(RealmList topics) {
        this.topics = topics;
    }

    @Override
    public int realmGet$dataType() {
        return dataType;
    }

    public void realmSet$dataType(int dataType) {
        this.dataType = dataType;
    }
}
