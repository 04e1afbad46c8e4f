/*
 * Carries a room gift message whose whole payload is one nested object, mapped to and from
 * GiftReceiveInfo.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;

/**
 * A gift sent in a room; giftRecieveInfo names sender, target and gift.
 */
public class GiftAttachment extends IMCustomAttachment {
    private GiftReceiveInfo giftRecieveInfo;

    public GiftAttachment(int first, int second) {
        super(first, second);
    }

    public GiftReceiveInfo getGiftRecieveInfo() {
        return giftRecieveInfo;
    }

    public void setGiftRecieveInfo(GiftReceiveInfo giftRecieveInfo) {
        this.giftRecieveInfo = giftRecieveInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        JSONObject o = data.getJSONObject("giftRecieveInfo");
        // A data object without giftRecieveInfo leaves the field null instead of failing.
        giftRecieveInfo = o == null ? null : JSON.toJavaObject(o, GiftReceiveInfo.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject o = new JSONObject();
        // Reading and writing use the same key spelling, so senders must use giftRecieveInfo
        // exactly.
        o.put("giftRecieveInfo", JSON.toJSON(giftRecieveInfo));
        return o;
    }
}
