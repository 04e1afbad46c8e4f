package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.gift.MultiGiftReceiveInfo;

/**
 * A gift sent to several mic users at once.
 */
public class MultiGiftAttachment extends IMCustomAttachment {
    private MultiGiftReceiveInfo multiGiftRecieveInfo;
    private String nick;

    public MultiGiftAttachment(int first, int second) {
        super(first, second);
    }

    public MultiGiftReceiveInfo getMultiGiftRecieveInfo() {
        return multiGiftRecieveInfo;
    }

    public void setMultiGiftRecieveInfo(MultiGiftReceiveInfo multiGiftRecieveInfo) {
        this.multiGiftRecieveInfo = multiGiftRecieveInfo;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    protected void parseData(JSONObject data) {
        JSONObject o = data.getJSONObject("multiGiftRecieveInfo");
        multiGiftRecieveInfo = o == null ? null : JSON.toJavaObject(o, MultiGiftReceiveInfo.class);
        nick = data.getString("nick");
    }

    @Override
    protected JSONObject packData() {
        JSONObject o = new JSONObject();
        o.put("multiGiftRecieveInfo", JSON.toJSON(multiGiftRecieveInfo));
        o.put("nick", nick);
        return o;
    }
}
