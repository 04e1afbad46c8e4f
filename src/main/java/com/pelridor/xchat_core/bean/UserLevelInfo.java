/*
 * Plain Serializable holder for one user's level: identity, level number, name and picture, and
 * three point amounts. No method derives or checks any value.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * A user's level (experience or charm) with the points towards the next one.
 */
public class UserLevelInfo implements Serializable {

    private long uid;
    private String nick;
    private String avatar;
    /**
     * levelSeq is an int and reads 0 when never set.
     */
    private int levelSeq;
    private String levelName;
    private String levelPic;
    /**
     * amount, nextAmount and leftAmount are stored independently. After setAmount(300) and
     * setNextAmount(500), getLeftAmount() still returns 0 until setLeftAmount is called, since
     * nothing here computes 500 - 300.
     */
    private long amount;
    private long nextAmount;
    /**
     * All three amounts are longs, so values past 2,147,483,647 fit without overflow.
     */
    private long leftAmount;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevelSeq() {
        return levelSeq;
    }

    public void setLevelSeq(int levelSeq) {
        this.levelSeq = levelSeq;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelPic() {
        return levelPic;
    }

    public void setLevelPic(String levelPic) {
        this.levelPic = levelPic;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getNextAmount() {
        return nextAmount;
    }

    public void setNextAmount(long nextAmount) {
        this.nextAmount = nextAmount;
    }

    public long getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(long leftAmount) {
        this.leftAmount = leftAmount;
    }
}
