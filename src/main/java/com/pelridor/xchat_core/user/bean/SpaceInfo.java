/*
 * Serializable holder of six lists of SyviNexBean2, one per category named by its field, each with
 * a getter and setter that only pass the list reference through.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;
import java.util.List;

public class SpaceInfo implements Serializable {

    /**
     * All six lists stay null until set, so callers must check before iterating.
     */
    private List<SyviNexBean2> bubbleList;
    private List<SyviNexBean2> giftCarList;
    private List<SyviNexBean2> giftWalllist;
    private List<SyviNexBean2> headwearList;
    private List<SyviNexBean2> sonicList;
    private List<SyviNexBean2> taillightList;

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object, and the
     * same holds for the other getters.
     */
    public List<SyviNexBean2> getBubbleList() {
        return bubbleList;
    }

    public void setBubbleList(List<SyviNexBean2> bubbleList) {
        this.bubbleList = bubbleList;
    }

    public List<SyviNexBean2> getGiftCarList() {
        return giftCarList;
    }

    public void setGiftCarList(List<SyviNexBean2> giftCarList) {
        this.giftCarList = giftCarList;
    }

    public List<SyviNexBean2> getGiftWalllist() {
        return giftWalllist;
    }

    /**
     * The property name follows the accessors as giftWalllist, with a lower-case l, unlike the
     * other list names.
     */
    public void setGiftWalllist(List<SyviNexBean2> giftWalllist) {
        this.giftWalllist = giftWalllist;
    }

    public List<SyviNexBean2> getHeadwearList() {
        return headwearList;
    }

    public void setHeadwearList(List<SyviNexBean2> headwearList) {
        this.headwearList = headwearList;
    }

    public List<SyviNexBean2> getSonicList() {
        return sonicList;
    }

    public void setSonicList(List<SyviNexBean2> sonicList) {
        this.sonicList = sonicList;
    }

    public List<SyviNexBean2> getTaillightList() {
        return taillightList;
    }

    public void setTaillightList(List<SyviNexBean2> taillightList) {
        this.taillightList = taillightList;
    }

}
