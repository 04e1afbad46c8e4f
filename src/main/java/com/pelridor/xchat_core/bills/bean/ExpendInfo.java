/*
 * Holds one gold record as read-only data: no setter or constructor assigns the private fields, so
 * each keeps its default (0 or null) unless filled reflectively.
 */
package com.pelridor.xchat_core.bills.bean;

/**
 * A gold record: a gift sent, or a recharge (showStr tells what was paid).
 */
public class ExpendInfo {

    private long targetUid;
    private String targetNick;
    private String giftName;
    private String giftPic;
    /**
     * goldNum is kept as text, so arithmetic on it needs parsing first.
     */
    private String goldNum;
    private String showStr;
    private long recordTime;

    public long getTargetUid() {
        return targetUid;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getGoldNum() {
        return goldNum;
    }

    public String getShowStr() {
        return showStr;
    }

    public long getRecordTime() {
        return recordTime;
    }
}
