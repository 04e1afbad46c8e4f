/*
 * Serializable holder pairing a user id with that user's mcoin count, with plain getters and
 * setters only.
 */
package com.pelridor.xchat_core.pay.bean;

import java.io.Serializable;

/**
 * The user's reward coins (mcoin).
 */
public class DianDianCoinInfo implements Serializable {

    private int uid;
    /**
     * mcoinNum is a long while uid is an int.
     */
    private long mcoinNum;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getMcoinNum() {
        return mcoinNum;
    }

    public void setMcoinNum(long mcoinNum) {
        this.mcoinNum = mcoinNum;
    }
}
