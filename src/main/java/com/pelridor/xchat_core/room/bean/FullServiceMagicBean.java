/*
 * Carries six fields (nick, uid, roomUid, roomId, roomTag and roomTitle) of a custom IM
 * attachment. packData writes them to JSON under the same key names that parseData reads back, so
 * a packed object parses into the same set of values.
 */
package com.pelridor.xchat_core.room.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;

public class FullServiceMagicBean extends IMCustomAttachment {

    private String nick;
    private long roomId;
    private String roomTag;
    private String roomTitle;
    private long roomUid;
    private int uid;

    public FullServiceMagicBean(int first, int second) {
        super(first, second);
    }

    public String getNick() {
        return nick;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public int getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nick", nick);
        jsonObject.put("roomUid", roomUid);
        jsonObject.put("uid", uid);
        jsonObject.put("roomId", roomId);
        jsonObject.put("roomTag", roomTag);
        jsonObject.put("roomTitle", roomTitle);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null data object leaves every field at its previous value.
        if (data != null) {
            nick = data.getString("nick");
            // roomUid, uid and roomId must be present: getLong and getInteger return boxed values,
            // and unboxing a null into these primitive fields throws NullPointerException.
            roomUid = data.getLong("roomUid");
            uid = data.getInteger("uid");
            roomId = data.getLong("roomId");
            roomTag = data.getString("roomTag");
            roomTitle = data.getString("roomTitle");
        }
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
