package com.pelridor.xchat_core.withdraw.bean;

import java.io.Serializable;

/**
 * The user's withdrawal state: diamonds, whether a phone and a WeChat account are bound and which
 * withdraw channel is used (1 WeChat).
 */
public class WithdrawInfo implements Serializable {

    public long uid;
    public double diamondNum;
    public boolean isNotBoundPhone;
    public boolean hasWx;
    public String wxNickName;
    public int withDrawType;

    public boolean isHasWx() {
        return hasWx;
    }
}
