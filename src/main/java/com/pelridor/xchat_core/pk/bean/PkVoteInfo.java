/*
 * Serializable data holder for the two sides of one PK vote. It only stores values, so any winner,
 * or any comparison of voteCount against pkVoteCount, has to be worked out by the caller.
 */
package com.pelridor.xchat_core.pk.bean;

import java.io.Serializable;

/**
 * A room PK vote: opUid/nick against pkNick, with each side's vote count.
 */
public class PkVoteInfo implements Serializable {
    private long opUid;
    private String nick;
    private String pkNick;
    private int voteCount;
    /**
     * The two counts are kept apart with no total field, so a share such as 30 of 30 + 10 = 75%
     * must be computed outside this class.
     */
    private int pkVoteCount;

    public long getOpUid() {
        return opUid;
    }

    public void setOpUid(long opUid) {
        this.opUid = opUid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPkNick() {
        return pkNick;
    }

    public void setPkNick(String pkNick) {
        this.pkNick = pkNick;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getPkVoteCount() {
        return pkVoteCount;
    }

    public void setPkVoteCount(int pkVoteCount) {
        this.pkVoteCount = pkVoteCount;
    }
}
