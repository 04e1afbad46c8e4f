/*
 * Serializable holder for one red packet's id, name, amount and type, with no logic of its own.
 */
package com.pelridor.xchat_core.redpacket.bean;

import java.io.Serializable;

/**
 * A red packet: name and amount.
 */
public class RedPacketInfoV2 implements Serializable {

    private long packetId;
    private String packetName;
    /**
     * packetNum is a double, so amounts can carry fractions. type is a bare int with no named
     * values in this class.
     */
    private double packetNum;
    private int type;

    public long getPacketId() {
        return packetId;
    }

    public void setPacketId(long packetId) {
        this.packetId = packetId;
    }

    public String getPacketName() {
        return packetName;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public double getPacketNum() {
        return packetNum;
    }

    public void setPacketNum(double packetNum) {
        this.packetNum = packetNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
