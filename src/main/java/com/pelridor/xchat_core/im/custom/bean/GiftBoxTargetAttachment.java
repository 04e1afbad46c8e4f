/*
 * Carries one BoxGiftInfo, with its sender, receiver, gift and box-gift name, as a custom IM
 * attachment. packData writes thirteen of its fields as flat keys, and parseData reads the same
 * thirteen keys into a new BoxGiftInfo, so the two methods mirror each other. The held object must
 * be set before packData, which dereferences it.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.bean.BoxGiftInfo;

public class GiftBoxTargetAttachment extends IMCustomAttachment {

    private BoxGiftInfo boxGiftInfo;

    public GiftBoxTargetAttachment(int first, int second) {
        super(first, second);
    }

    public BoxGiftInfo getBoxGiftInfo() {
        return boxGiftInfo;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", boxGiftInfo.getUid());
        data.put("giftId", boxGiftInfo.getGiftId());
        data.put("picUrl", boxGiftInfo.getPicUrl());
        data.put("nick", boxGiftInfo.getNick());
        data.put("goldPrice", boxGiftInfo.getGoldPrice());
        data.put("giftName", boxGiftInfo.getGiftName());
        data.put("count", boxGiftInfo.getCount());
        data.put("sendNick", boxGiftInfo.getSendNick());
        data.put("recvNick", boxGiftInfo.getRecvNick());
        data.put("boxGiftName", boxGiftInfo.getBoxGiftName());
        data.put("sendUid", boxGiftInfo.getSendUid());
        data.put("recvUid", boxGiftInfo.getRecvUid());
        data.put("createTime", boxGiftInfo.getCreateTime());
        return data;
    }

    /**
     * Missing numeric keys read as 0 through getIntValue and getLongValue, except giftId, whose
     * getInteger call yields null for a missing key.
     */
    @Override
    protected void parseData(JSONObject data) {
        boxGiftInfo = new BoxGiftInfo();
        boxGiftInfo.setUid(data.getIntValue("uid"));
        boxGiftInfo.setGiftId(data.getInteger("giftId"));
        boxGiftInfo.setPicUrl(data.getString("picUrl"));
        boxGiftInfo.setNick(data.getString("nick"));
        boxGiftInfo.setGoldPrice(data.getIntValue("goldPrice"));
        boxGiftInfo.setGiftName(data.getString("giftName"));
        boxGiftInfo.setCount(data.getIntValue("count"));
        boxGiftInfo.setSendNick(data.getString("sendNick"));
        boxGiftInfo.setRecvNick(data.getString("recvNick"));
        boxGiftInfo.setBoxGiftName(data.getString("boxGiftName"));
        boxGiftInfo.setSendUid(data.getIntValue("sendUid"));
        boxGiftInfo.setRecvUid(data.getIntValue("recvUid"));
        boxGiftInfo.setCreateTime(data.getLongValue("createTime"));
    }

    public void setBoxGiftInfo(BoxGiftInfo boxGiftInfo) {
        this.boxGiftInfo = boxGiftInfo;
    }

    /**
     * Combines the held BoxGiftInfo's own toString with the experLevel and charmLevel fields
     * inherited from the base class.
     */
    @Override
    public String toString() {
        return "GiftAttachment{" +
                "giftRecieveInfo=" + boxGiftInfo +
                ", experLevel=" + experLevel +
                ", charmLevel=" + charmLevel +
                '}';
    }
}
