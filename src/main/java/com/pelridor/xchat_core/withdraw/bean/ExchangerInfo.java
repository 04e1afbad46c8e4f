package com.pelridor.xchat_core.withdraw.bean;

/**
 * Answer of a withdrawal: the diamonds left.
 */
public class ExchangerInfo {

    public long uid;
    public double diamondNum;
}
