/*
 * Serializable holder of three totals: invite count, register count and packet amount. Nothing
 * links them, so a ratio such as 4 registered of 10 invited = 40% is left to the caller.
 */
package com.pelridor.xchat_core.redpacket.bean;

import java.io.Serializable;

/**
 * Invitation statistics of the red-packet activity.
 */
public class StatPacketInviteDetailBean implements Serializable {

    private int inviteNum;
    private int registerNum;
    private double packetNum;

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public int getRegisterNum() {
        return registerNum;
    }

    public void setRegisterNum(int registerNum) {
        this.registerNum = registerNum;
    }

    public double getPacketNum() {
        return packetNum;
    }

    public void setPacketNum(double packetNum) {
        this.packetNum = packetNum;
    }
}
