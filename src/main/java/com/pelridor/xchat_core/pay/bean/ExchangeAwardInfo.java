package com.pelridor.xchat_core.pay.bean;

/**
 * Result of exchanging diamonds for gold: the wallet after it and the award text.
 */
public class ExchangeAwardInfo extends WalletInfo {

    public int awardGoldNum;
    public String awardMsg;

    public int getAwardGoldNum() {
        return awardGoldNum;
    }

    public String getAwardMsg() {
        return awardMsg;
    }
}
