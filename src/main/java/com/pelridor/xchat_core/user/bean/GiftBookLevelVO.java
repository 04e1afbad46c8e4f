/*
 * Models one gift book level snapshot as a Realm persistable object that is also Serializable. It
 * holds the current progress count, the amounts left, the level name and icon, a percent, and
 * sequence numbers for this level and the next, plus the rank and trend that FrickCollectionVO
 * also carries. Realm persists each non-static, non-transient field, so adding, removing or
 * retyping a field changes the stored schema.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Extending RealmObject gives the class a Realm table of its own, and Realm needs the implicit
 * no-argument constructor to stay available.
 */
public class GiftBookLevelVO extends RealmObject implements Serializable {

    /**
     * currentNum : 33589
     * giftBookRank : 1
     * giftBookRankTrend : 1
     * leftNum : 66411
     * leftTotalNum : 66411
     * levelIcon : http://example.com
     * levelName : string
     * levelPercent : 1
     * levelSeq : 1
     * nextLevelIcon : http://example.com
     * nextLevelSeq : 1
     */

    private int currentNum;
    private int giftBookRank;
    private int giftBookRankTrend;
    private int leftNum;
    /**
     * In the sample above, leftNum and leftTotalNum are equal at 66411, and currentNum 33589 plus
     * 66411 gives 100000.
     */
    private int leftTotalNum;
    private String levelIcon;
    private String levelName;
    /**
     * This is the only double among the fields; the sample shows 1, and the class applies no
     * scaling or bounds.
     */
    private double levelPercent;
    private int levelSeq;
    private String nextLevelIcon;
    private int nextLevelSeq;

    public int getCurrentNum() {
        return currentNum;
    }

    public int getGiftBookRank() {
        return giftBookRank;
    }

    public int getGiftBookRankTrend() {
        return giftBookRankTrend;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public int getLeftTotalNum() {
        return leftTotalNum;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getLevelName() {
        return levelName;
    }

    public double getLevelPercent() {
        return levelPercent;
    }

    public int getLevelSeq() {
        return levelSeq;
    }

    public String getNextLevelIcon() {
        return nextLevelIcon;
    }

    public int getNextLevelSeq() {
        return nextLevelSeq;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public void setGiftBookRank(int giftBookRank) {
        this.giftBookRank = giftBookRank;
    }

    public void setGiftBookRankTrend(int giftBookRankTrend) {
        this.giftBookRankTrend = giftBookRankTrend;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public void setLeftTotalNum(int leftTotalNum) {
        this.leftTotalNum = leftTotalNum;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelPercent(double levelPercent) {
        this.levelPercent = levelPercent;
    }

    public void setLevelSeq(int levelSeq) {
        this.levelSeq = levelSeq;
    }

    public void setNextLevelIcon(String nextLevelIcon) {
        this.nextLevelIcon = nextLevelIcon;
    }

    public void setNextLevelSeq(int nextLevelSeq) {
        this.nextLevelSeq = nextLevelSeq;
    }
}
