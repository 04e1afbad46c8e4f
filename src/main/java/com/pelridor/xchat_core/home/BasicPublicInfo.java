/*
 * Groups the shared settings for room entry and seat grabbing as four int fields with getters and
 * setters. Nothing relates them, so robGoldCost is not required to exceed basicGoldCost, and
 * effectiveTime carries no unit in this class.
 */
package com.pelridor.xchat_core.home;

/**
 * 通用配置
 */

public class BasicPublicInfo {

    private int levelLimit; //进入房间的等级门槛
    private int basicGoldCost;//默认抢坐价格
    private int effectiveTime;//默认的抢坐时间
    private int robGoldCost;//点击后的抢坐价格

    public int getBasicGoldCost() {
        return basicGoldCost;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public int getLevelLimit() {
        return levelLimit;
    }

    public int getRobGoldCost() {
        return robGoldCost;
    }

    public void setBasicGoldCost(int basicGoldCost) {
        this.basicGoldCost = basicGoldCost;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setLevelLimit(int levelLimit) {
        this.levelLimit = levelLimit;
    }

    public void setRobGoldCost(int robGoldCost) {
        this.robGoldCost = robGoldCost;
    }
}
