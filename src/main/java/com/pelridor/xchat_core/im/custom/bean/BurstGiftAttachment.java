/*
 * Carries a burst-gift notice in a room message. parseData reads four fields from the data object
 * and packData writes the same four keys back, so a round trip keeps them.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A gift that burst out by surprise when sendNick sent a gift; nick is the winner.
 */
public class BurstGiftAttachment extends IMCustomAttachment {
    private String nick;
    private String sendNick;
    private String giftName;
    private int giftNum;

    public BurstGiftAttachment(int first, int second) {
        super(first, second);
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSendNick() {
        return sendNick;
    }

    public void setSendNick(String sendNick) {
        this.sendNick = sendNick;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing keys leave the strings null and giftNum 0 rather than failing.
        nick = data.getString("nick");
        sendNick = data.getString("sendNick");
        giftName = data.getString("giftName");
        giftNum = data.getIntValue("giftNum");
    }

    @Override
    protected JSONObject packData() {
        // experLevel, charmLevel and time from the base class are not written, so they do not
        // travel with this message.
        JSONObject o = new JSONObject();
        o.put("nick", nick);
        o.put("sendNick", sendNick);
        o.put("giftName", giftName);
        o.put("giftNum", giftNum);
        return o;
    }
}
