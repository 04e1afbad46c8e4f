package com.pelridor.xchat_core.bean.attachmsg;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;

/**
 * Mic-queue / room-switch system message (first 8): second tells what happened (invite or kick to
 * a mic, effects switched ...), uid who did it or whom it concerns, micPosition which seat.
 */
public class RoomQueueMsgAttachment extends IMCustomAttachment {
    private String uid;
    private int micPosition;

    public RoomQueueMsgAttachment(int first, int second) {
        super(first, second);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getMicPosition() {
        return micPosition;
    }

    public void setMicPosition(int micPosition) {
        this.micPosition = micPosition;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getString("uid");
        micPosition = data.getIntValue("micPosition");
    }

    @Override
    protected JSONObject packData() {
        JSONObject o = new JSONObject();
        o.put("uid", uid);
        o.put("micPosition", micPosition);
        return o;
    }
}
