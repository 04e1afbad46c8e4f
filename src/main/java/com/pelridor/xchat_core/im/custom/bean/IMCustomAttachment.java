package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.pelridor.xchat_framework.util.util.JsonWrapper;

/**
 * Base of the app's custom messages: "first" is the message kind, "second" the sub kind, and the
 * payload goes under "data" (see IMCustomAttachParser.packData / parse).
 */
public class IMCustomAttachment implements MsgAttachment {
    protected int first;
    protected int second;
    protected int experLevel;
    protected int charmLevel;
    protected long time;
    protected JSONObject data;

    public IMCustomAttachment() {
    }

    public IMCustomAttachment(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public JSONObject getData() {
        return data;
    }

    /** Fills the fields from the "data" object; a missing payload leaves them as they are. */
    public void fromJson(JSONObject data) {
        this.data = data;
        if (data != null) {
            parseData(data);
        }
    }

    protected void parseData(JSONObject data) {
    }

    protected JSONObject packData() {
        return null;
    }

    /** Payload built with JsonWrapper; used when packData gives none. */
    protected JsonWrapper packData2() {
        return null;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = packData();
        if (data == null) {
            JsonWrapper wrapper = packData2();
            data = wrapper == null ? null : JSON.parseObject(wrapper.toString());
        }
        return IMCustomAttachParser.packData(first, second, data);
    }
}
