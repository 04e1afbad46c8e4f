package com.pelridor.xchat_core.find.family.bean;

import io.realm.internal.n_2;
import io.realm.n0_2;
import io.realm.n1_2;
import io.realm.t0_2;

/**
 * ZoneSquareInfoDb looks rows up by dataType, so dataType is the value that tells stored instances
 * apart. banners, moments and topics each hold a list of their bean type.
 */
public class ZoneSquareInfo extends t0_2 implements n1_2 {
    private int dataType;
    private n0_2<BannersBean> banners;
    private n0_2<MomentsBean> moments;
    private n0_2<TopicsBean> topics;

    public ZoneSquareInfo() {
        // Realm proxies need their object context set up before any field access
        if (this instanceof n_2) {
            ((n_2) this).realm$injectObjectContext();
        }
    }

    public n0_2<BannersBean> getBanners() {
        return realmGet$banners();
    }

    public n0_2<MomentsBean> getMoments() {
        return realmGet$moments();
    }

    public n0_2<TopicsBean> getTopics() {
        return realmGet$topics();
    }

    public int getDataType() {
        return realmGet$dataType();
    }

    public void setBanners(n0_2<BannersBean> banners) {
        realmSet$banners(banners);
    }

    public void setMoments(n0_2<MomentsBean> moments) {
        realmSet$moments(moments);
    }

    public void setTopics(n0_2<TopicsBean> topics) {
        realmSet$topics(topics);
    }

    public void setDataType(int dataType) {
        realmSet$dataType(dataType);
    }

    /**
     * dataType is left out, so instances of different types can print alike.
     */
    @Override
    public String toString() {
        return "ZoneSquareInfo{" +
                "banners=" + realmGet$banners() +
                ", moments=" + realmGet$moments() +
                ", topics=" + realmGet$topics() +
                '}';
    }

    /**
     * These raw-typed pairs back the typed getters and setters above, which add the element type.
     */
    @Override
    public n0_2 realmGet$banners() {
        return banners;
    }

    public void realmSet$banners(n0_2 banners) {
        this.banners = banners;
    }

    @Override
    public n0_2 realmGet$moments() {
        return moments;
    }

    public void realmSet$moments(n0_2 moments) {
        this.moments = moments;
    }

    @Override
    public n0_2 realmGet$topics() {
        return topics;
    }

    public void realmSet$topics(n0_2 topics) {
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
