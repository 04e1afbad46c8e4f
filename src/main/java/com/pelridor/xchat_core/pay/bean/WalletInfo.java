/*
 * Plain serializable holder of one user's wallet figures, read and written either through its
 * public fields or through the matching getters and setters. It does no arithmetic and no checks,
 * so any field can hold zero or a negative value.
 */
package com.pelridor.xchat_core.pay.bean;

import java.io.Serializable;

/**
 * The signed-in user's balances: gold coins (spent on gifts) and diamonds (earned).
 */
public class WalletInfo implements Serializable {

    public long uid;
    public int goldNum;
    /**
     * diamondNum and depositNum are doubles and may carry fractions, unlike the int gold counts
     * and amount, which hold whole numbers only.
     */
    public double diamondNum;
    public int chargeGoldNum;
    public int nobleGoldNum;
    public double depositNum;
    public int amount;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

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

    public int getChargeGoldNum() {
        return chargeGoldNum;
    }

    public void setChargeGoldNum(int chargeGoldNum) {
        this.chargeGoldNum = chargeGoldNum;
    }

    public int getNobleGoldNum() {
        return nobleGoldNum;
    }

    public void setNobleGoldNum(int nobleGoldNum) {
        this.nobleGoldNum = nobleGoldNum;
    }

    public double getDepositNum() {
        return depositNum;
    }

    public void setDepositNum(double depositNum) {
        this.depositNum = depositNum;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
