/*
 * Wraps a list of BestFriendInfo entries together with two counts, greatFriendShowNum and
 * greatFriendTotal, all read and written through plain accessors with no check that the counts
 * match the list size.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;
import java.util.List;

public class BestFriendVO implements Serializable {
    private List<BestFriendInfo> greatFriendVOS;
    private int greatFriendShowNum;
    private int greatFriendTotal;

    /**
     * The accessors are named bestFriendInfos while the field is greatFriendVOS, so
     * JavaBeans-based tools see the property bestFriendInfos.
     */
    public List<BestFriendInfo> getBestFriendInfos() {
        return greatFriendVOS;
    }

    public int getGreatFriendShowNum() {
        return greatFriendShowNum;
    }

    public int getGreatFriendTotal() {
        return greatFriendTotal;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter.
     */
    public void setBestFriendInfos(List<BestFriendInfo> bestFriendInfos) {
        this.greatFriendVOS = bestFriendInfos;
    }

    public void setGreatFriendShowNum(int greatFriendShowNum) {
        this.greatFriendShowNum = greatFriendShowNum;
    }

    public void setGreatFriendTotal(int greatFriendTotal) {
        this.greatFriendTotal = greatFriendTotal;
    }
}
