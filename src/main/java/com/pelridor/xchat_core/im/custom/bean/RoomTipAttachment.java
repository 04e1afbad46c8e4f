/*
 * Carries a room tip naming an actor and a target user. packData puts the actor uid at the top
 * level and nests nick, targetUid and targetNick under "data". parseData reads the same layout
 * back. The target fields are optional when parsing.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class RoomTipAttachment extends IMCustomAttachment {

    private String nick;
    private long uid;
    private String targetNick;
    private long targetUid;

    public RoomTipAttachment(int first, int second) {
        super(first, second);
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
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nick", nick);
        jsonObject.put("targetUid", targetUid);
        // An empty target nick is replaced with a fixed placeholder. The field itself is
        // overwritten, so getTargetNick also returns the placeholder after packing.
        if (StringUtil.isEmpty((targetNick))) {
            targetNick = "某某";
        }
        jsonObject.put("targetNick", targetNick);

        JSONObject finalObj = new JSONObject();
        finalObj.put("uid", uid);
        finalObj.put("data", jsonObject);
        return finalObj;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        // "uid" and the "data" object must both be present: the Long is unboxed, and data is
        // dereferenced right after.
        uid = jsonObject.getLong("uid");
        JSONObject data = jsonObject.getJSONObject("data");
        // Each nested key is optional, and an absent one leaves its field at its previous value,
        // for example 0 for targetUid.
        if (data.containsKey("nick")) {
            nick = data.getString("nick");
        }

        if (data.containsKey("targetUid")) {
            targetUid = data.getLongValue("targetUid");
        }

        if (data.containsKey("targetNick")) {
            targetNick = data.getString("targetNick");
        }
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
