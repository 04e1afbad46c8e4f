/*
 * Holds one income record read-only: the private fields have getters only and no code here sets
 * them, so unfilled numbers read 0 and unfilled text reads null.
 */
package com.pelridor.xchat_core.bills.bean;

/**
 * An income record: a gift received (diamonds), a paid chat, or a withdrawal of diamonds for money.
 */
public class IncomeInfo {

    /**
     * uid with userNick and userAvatar describe one party, and targetUid with targetNick and
     * targetAvatar the other, so read each trio together.
     */
    private long uid;
    private String userNick;
    private String userAvatar;
    private long targetUid;
    private String targetNick;
    private String targetAvatar;
    private String giftName;
    private String giftPic;
    private long diamondNum;
    private long goldNum;
    /**
     * money is text while diamondNum and goldNum are longs, so money keeps whatever format it
     * arrives in.
     */
    private String money;
    private long recordTime;

    public long getUid() {
        return uid;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public long getDiamondNum() {
        return diamondNum;
    }

    public long getGoldNum() {
        return goldNum;
    }

    public String getMoney() {
        return money;
    }

    public long getRecordTime() {
        return recordTime;
    }
}
