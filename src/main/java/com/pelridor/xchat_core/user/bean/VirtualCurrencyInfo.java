/*
 * Holds one user's balance figures as independent fields, set and read through plain accessors. No
 * method sums, checks or converts them, so goldNum is not derived from chargeGoldNum or
 * nobleGoldNum, and negative values are stored as given. Every amount is a long except diamondNum,
 * which is a double and can carry fractions.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

public class VirtualCurrencyInfo implements Serializable {
    private static final String TAG = "VirtualCurrencyInfo";
    private long chargeGoldNum;
    private long depositNum;
    private double diamondNum;
    private long goldNum;
    /**
     * Read by getFirstCharge and written by setFirstCharge; there is no isFirstCharge accessor.
     */
    private boolean isFirstCharge;
    private long nobleGoldNum;
    private long pointNum;
    /**
     * A long here, while SpaceInfoBean.GiftWalllistBean keeps its uid as an int.
     */
    private long uid;

    public long getChargeGoldNum() {
        return this.chargeGoldNum;
    }

    public long getDepositNum() {
        return this.depositNum;
    }

    public double getDiamondNum() {
        return this.diamondNum;
    }

    public boolean getFirstCharge() {
        return this.isFirstCharge;
    }

    public long getGoldNum() {
        return this.goldNum;
    }

    public long getNobleGoldNum() {
        return this.nobleGoldNum;
    }

    public long getPointNum() {
        return this.pointNum;
    }

    public long getUid() {
        return this.uid;
    }

    public void setChargeGoldNum(long chargeGoldNum) {
        this.chargeGoldNum = chargeGoldNum;
    }

    public void setDepositNum(long depositNum) {
        this.depositNum = depositNum;
    }

    public void setDiamondNum(double diamondNum) {
        this.diamondNum = diamondNum;
    }

    public void setFirstCharge(boolean isFirstCharge) {
        this.isFirstCharge = isFirstCharge;
    }

    public void setGoldNum(long goldNum) {
        this.goldNum = goldNum;
    }

    public void setNobleGoldNum(long nobleGoldNum) {
        this.nobleGoldNum = nobleGoldNum;
    }

    public void setPointNum(long pointNum) {
        this.pointNum = pointNum;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
