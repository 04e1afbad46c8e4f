/*
 * Holds an int magicNum alongside an int uid, each read and written through a plain getter and
 * setter.
 */
package com.pelridor.xchat_core.room.bean;

public class MagicWalletInfo {

    private int magicNum;
    private int uid;

    public int getMagicNum() {
        return magicNum;
    }

    public int getUid() {
        return uid;
    }

    public void setMagicNum(int magicNum) {
        this.magicNum = magicNum;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
