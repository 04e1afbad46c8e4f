package com.pelridor.xchat_core.im.custom.bean.nim;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.gift.PennieInfo;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;

public class PennieAttachment extends IMCustomAttachment {

    private PennieInfo pennieInfo;

    private long uid;

    public PennieAttachment(int _first, int _second) {
        super(_first, _second);
    }

    public PennieInfo getPennieInfo() {
        return pennieInfo;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        //中奖信息
        params.put("uid", pennieInfo.getUid());
        params.put("giftId", pennieInfo.getGiftId());
        params.put("nick", pennieInfo.getNick());
        params.put("winningType", pennieInfo.getWinningType());
        params.put("count", pennieInfo.getCount());
        params.put("picUrl", pennieInfo.getPicUrl());
        params.put("giftName", pennieInfo.getGiftName());
        params.put("goldPrice", pennieInfo.getGoldPrice());

        data.put("params", params);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        JSONObject params = data.getJSONObject("params");
        // 中奖信息
        pennieInfo = new PennieInfo();
        pennieInfo.setUid(params.getLong("uid"));
        pennieInfo.setGiftId(params.getIntValue("giftId"));
        pennieInfo.setNick(params.getString("nick"));
        pennieInfo.setWinningType(params.getIntValue("winningType"));
        pennieInfo.setCount(params.getIntValue("count"));
        pennieInfo.setPicUrl(params.getString("picUrl"));
        pennieInfo.setGiftName(params.getString("giftName"));
        pennieInfo.setGoldPrice(params.getIntValue("goldPrice"));
    }

    public void setPennieInfo(PennieInfo pennieInfo) {
        this.pennieInfo = pennieInfo;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "PennieAttachment{" +
                "uid=" + uid +
                ", first=" + first +
                ", second=" + second +
                ", time=" + time +
                ", data=" + data +
                ", experLevel=" + experLevel +
                ", charmLevel=" + charmLevel +
                '}';
    }
}
