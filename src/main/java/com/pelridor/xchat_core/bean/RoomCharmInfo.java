/*
 * A plain Serializable pair of the charm value and the hat flag; an unset instance reads as 0
 * without a hat.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * 麦上成员的魅力值；withHat 表示魅力值最高而戴帽
 */
public class RoomCharmInfo implements Serializable {

    private int value;
    private boolean withHat;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isWithHat() {
        return withHat;
    }

    public void setWithHat(boolean withHat) {
        this.withHat = withHat;
    }
}
