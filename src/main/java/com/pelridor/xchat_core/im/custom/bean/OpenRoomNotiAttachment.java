package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * "nick opened a room": the room is found by the owner's uid.
 */
public class OpenRoomNotiAttachment extends CustomAttachment {
    private long uid;
    private String nick;

    public OpenRoomNotiAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLongValue("uid");
        nick = data.getString("nick");
    }

    @Override
    protected JSONObject packData() {
        JSONObject o = new JSONObject();
        o.put("uid", uid);
        o.put("nick", nick);
        return o;
    }
}
