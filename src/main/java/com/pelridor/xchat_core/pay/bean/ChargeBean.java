package com.pelridor.xchat_core.pay.bean;

import java.io.Serializable;

/**
 * A charge product: the store product id, its name and text, its price and the bonus coins.
 */
public class ChargeBean implements Serializable {

    public String chargeProdId;
    public String prodName;
    public String prodDesc;
    public String money;
    public String mcoinNum;
    public int goldNum;
    public String channel;
    public boolean isSelected;
    private String formattedPrice;

    public String getChargeProdId() {
        return chargeProdId;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }
}
