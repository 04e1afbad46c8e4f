/*
 * Carries a nick, a room uid and a room title for a public magic notice. packData builds them as a
 * fastjson object, and packData2 builds the same three keys through JsonWrapper, so the two must
 * list the same keys to send the same content. parseData reads all three back from flat top-level
 * keys.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_framework.util.util.JsonWrapper;

public class PublicMagicBean extends IMCustomAttachment {
    private String nick;
    private long roomUid;
    private String roomTitle;

    public PublicMagicBean(int first, int second) {
        super(first, second);
    }

    public String getNick() {
        return nick;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public long getRoomUid() {
        return roomUid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject obj = new JSONObject();

        obj.put("nick", nick);
        obj.put("roomUid", roomUid);
        obj.put("roomTitle", roomTitle);

        return obj;
    }

    @Override
    protected JsonWrapper packData2() {
        JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putString("nick", nick);
        jsonWrapper.putLong("roomUid", roomUid);
        jsonWrapper.putString("roomTitle", roomTitle);
        return jsonWrapper;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.nick = data.getString("nick");
        // roomUid must be present: getLong yields a Long that is unboxed into the long field, so a
        // missing key gives null and throws, while a missing nick or roomTitle just leaves that
        // field null.
        this.roomUid = data.getLong("roomUid");
        this.roomTitle = data.getString("roomTitle");
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }
}
