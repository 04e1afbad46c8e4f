package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.redpacket.bean.RedPacketInfoV2;

/**
 * A red packet sent to this account.
 */
public class RedPacketAttachment extends CustomAttachment {
    private RedPacketInfoV2 redPacketInfo;

    public RedPacketAttachment(int first, int second) {
        super(first, second);
    }

    public RedPacketInfoV2 getRedPacketInfo() {
        return redPacketInfo;
    }

    public void setRedPacketInfo(RedPacketInfoV2 redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        JSONObject o = data.getJSONObject("redPacketInfo");
        redPacketInfo = o == null ? null : JSON.toJavaObject(o, RedPacketInfoV2.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject o = new JSONObject();
        o.put("redPacketInfo", JSON.toJSON(redPacketInfo));
        return o;
    }
}
