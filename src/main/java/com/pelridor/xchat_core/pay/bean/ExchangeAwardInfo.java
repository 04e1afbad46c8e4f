package com.pelridor.xchat_core.pay.bean;

import java.io.Serializable;

/**
 * Result of exchanging diamonds for gold, with the balances after it.
 */
public class ExchangeAwardInfo implements Serializable {

    private int goldNum;
    private double diamondNum;
    private int awardGoldNum;
    private String awardMsg;

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public double getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(double diamondNum) {
        this.diamondNum = diamondNum;
    }

    public int getAwardGoldNum() {
        return awardGoldNum;
    }

    public void setAwardGoldNum(int awardGoldNum) {
        this.awardGoldNum = awardGoldNum;
    }

    public String getAwardMsg() {
        return awardMsg;
    }

    public void setAwardMsg(String awardMsg) {
        this.awardMsg = awardMsg;
    }
}
