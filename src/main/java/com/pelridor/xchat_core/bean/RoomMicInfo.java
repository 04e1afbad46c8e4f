/*
 * Holds a seat's position and two state codes, and turns the codes into booleans through isMicLock
 * and isMicMute.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * 麦位状态：位置、是否锁麦(posState 1 = 锁)、是否闭麦(micState 1 = 闭)
 */
public class RoomMicInfo implements Serializable {

    private int position;
    private int posState;
    private int micState;

    public RoomMicInfo() {
    }

    /**
     * Only position is set; both state codes stay 0, so a seat built this way reads as unlocked
     * and unmuted.
     */
    public RoomMicInfo(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosState() {
        return posState;
    }

    public void setPosState(int posState) {
        this.posState = posState;
    }

    public int getMicState() {
        return micState;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    /**
     * The match on 1 is exact, so a posState of 2 or -1 gives false.
     */
    public boolean isMicLock() {
        return posState == 1;
    }

    public boolean isMicMute() {
        return micState == 1;
    }
}
