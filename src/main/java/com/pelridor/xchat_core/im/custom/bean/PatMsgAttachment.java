/*
 * Carries a pat between two users: the sender's uid and nick, the target's uid and nick, and the
 * pat text. packData nests all five fields under one "params" object, and parseData reads them
 * back from that same object, so both methods must keep the nesting and the key names in step.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class PatMsgAttachment extends IMCustomAttachment {

    private long uid;
    private long targetUid;
    private String nick;
    private String targetNick;
    private String beatText;

    public PatMsgAttachment(int first, int second) {
        super(first, second);
    }


    public String getBeatText() {
        return beatText;
    }

    public String getNick() {
        return nick;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        // The outer object holds only "params"; parseData looks for no other top-level key.
        JSONObject obj = new JSONObject();
        JSONObject params = new JSONObject();

        params.put("uid", uid);
        params.put("targetUid", targetUid);
        params.put("nick", nick);
        params.put("targetNick", targetNick);
        params.put("beatText", beatText);

        obj.put("params", params);

        return obj;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A "params" object is required: without it params is null and the next line throws. uid
        // and targetUid must also be present, because getLong returns a Long that is unboxed into
        // a long field, and a missing key gives null.
        JSONObject params = data.getJSONObject("params");

        this.uid = params.getLong("uid");
        this.targetUid = params.getLong("targetUid");
        this.nick = params.getString("nick");
        this.targetNick = params.getString("targetNick");
        this.beatText = params.getString("beatText");
    }

    public void setBeatText(String beatText) {
        this.beatText = beatText;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
