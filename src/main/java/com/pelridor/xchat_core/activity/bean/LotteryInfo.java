/*
 * Plain data holder with a getter and setter for each field; being Serializable, it can be passed
 * in an Intent or a Bundle.
 */
package com.pelridor.xchat_core.activity.bean;

import java.io.Serializable;

/**
 * A lottery activity notice: which activity, the chances the user has, and the page to open.
 */
public class LotteryInfo implements Serializable {
    private int actId;
    private String actName;
    private int lotteryNum;
    private String skipUrl;

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public int getLotteryNum() {
        return lotteryNum;
    }

    public void setLotteryNum(int lotteryNum) {
        this.lotteryNum = lotteryNum;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }
}
