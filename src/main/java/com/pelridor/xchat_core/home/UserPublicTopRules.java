/*
 * Holds four int settings, two gold costs, an effective time and a level limit, each read and
 * written through a plain getter and setter.
 */
package com.pelridor.xchat_core.home;

public class UserPublicTopRules {

    /**
     * All four default to 0 when unset, and nothing rejects negative values, so callers must check
     * the range themselves.
     */
    private int basicGoldCost;
    private int effectiveTime;
    private int levelLimit;
    private int robGoldCost;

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
