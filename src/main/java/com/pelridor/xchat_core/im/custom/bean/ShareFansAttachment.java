/*
 * Keeps its whole payload as a raw JSON string rather than typed fields. parseData stores either
 * the nested "params" string or the entire incoming object as text. packData parses that string
 * back into an object.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ShareFansAttachment extends CustomAttachment {


    private String params;

    public ShareFansAttachment(int first, int second) {
        super(first, second);
    }

    public String getParams() {
        return params;
    }

    @Override
    protected JSONObject packData() {
        // params must hold JSON object text for this to produce the payload.
        return JSON.parseObject(params);
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        // When there is no "params" key, the whole object is kept. So both a wrapped payload and a
        // flat one end up as the same kind of string.
        setParams(jsonObject.containsKey("params") ? jsonObject.getString("params") : jsonObject.toJSONString());
    }

    public void setParams(String params) {
        this.params = params;
    }
}
