package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * Room notice whose payload nothing reads field by field; it is kept whole (getData).
 */
public class MicInListAttachment extends IMCustomAttachment {

    public MicInListAttachment(int first, int second) {
        super(first, second);
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
