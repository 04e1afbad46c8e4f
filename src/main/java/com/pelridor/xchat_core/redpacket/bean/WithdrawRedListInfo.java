/*
 * Holder of one withdrawal choice. Of its public fields, only packetId and packetNum have getters;
 * isSelected is read and written directly.
 */
package com.pelridor.xchat_core.redpacket.bean;

import java.io.Serializable;

/**
 * A red-packet withdrawal amount to choose.
 */
public class WithdrawRedListInfo implements Serializable {

    public long packetId;
    public double packetNum;
    public boolean isSelected;

    public long getPacketId() {
        return packetId;
    }

    public double getPacketNum() {
        return packetNum;
    }
}
