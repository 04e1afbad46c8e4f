package com.pelridor.xchat_core.bills.bean;

/**
 * A red packet withdrawal: how much was taken out and when.
 */
public class RedBagInfo {

    private double packetNum;
    private long createTime;

    public double getPacketNum() {
        return packetNum;
    }

    public long getCreateTime() {
        return createTime;
    }
}
