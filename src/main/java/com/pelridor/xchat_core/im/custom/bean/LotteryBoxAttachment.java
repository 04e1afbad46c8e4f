package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * Someone (uid, nick) won count x giftName worth goldPrice each from the lottery box (egg).
 */
public class LotteryBoxAttachment extends IMCustomAttachment {
    private long uid;
    private String nick;
    private String giftName;
    private String picUrl;
    private int goldPrice;
    private int count;

    public LotteryBoxAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLongValue("uid");
        nick = data.getString("nick");
        giftName = data.getString("giftName");
        picUrl = data.getString("picUrl");
        goldPrice = data.getIntValue("goldPrice");
        count = data.getIntValue("count");
    }

    @Override
    protected JSONObject packData() {
        JSONObject o = new JSONObject();
        o.put("uid", uid);
        o.put("nick", nick);
        o.put("giftName", giftName);
        o.put("picUrl", picUrl);
        o.put("goldPrice", goldPrice);
        o.put("count", count);
        return o;
    }
}
