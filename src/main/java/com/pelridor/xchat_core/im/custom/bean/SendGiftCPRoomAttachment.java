/*
 * Carries a gift exchange between a user and a cp partner as four flat values: nick, cpNick, uid
 * and cpUid. packData builds a JSONObject and packData2 builds a JsonWrapper, both with the same
 * four keys. parseData reads those keys back through the setters.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_framework.util.util.JsonWrapper;

public class SendGiftCPRoomAttachment extends IMCustomAttachment {

    private String nick;
    private String cpNick;
    private long uid;
    private long cpUid;

    public SendGiftCPRoomAttachment(int first, int second) {
        super(first, second);
    }

    public long getCpUid() {
        return cpUid;
    }

    /**
     * The wire key is "cpNick", but the accessor pair is getCp_nick and setCp_nick.
     */
    public String getCp_nick() {
        return cpNick;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nick", nick);
        jsonObject.put("cpNick", cpNick);
        jsonObject.put("uid", uid);
        jsonObject.put("cpUid", cpUid);

        return jsonObject;
    }

    /**
     * Writes the same keys and types as packData. Both methods must change together, or the two
     * serialized forms will disagree.
     */
    @Override
    protected JsonWrapper packData2() {
        JsonWrapper data = new JsonWrapper();
        data.putString("nick", nick);
        data.putString("cpNick", cpNick);
        data.putLong("uid", uid);
        data.putLong("cpUid", cpUid);

        return data;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        setNick(jsonObject.getString("nick"));
        setCp_nick(jsonObject.getString("cpNick"));
        // "uid" and "cpUid" must be present, because the returned Long values are unboxed into
        // long parameters.
        setUid(jsonObject.getLong("uid"));
        setCpUid(jsonObject.getLong("cpUid"));
    }


    public void setCpUid(long cpUid) {
        this.cpUid = cpUid;
    }

    public void setCp_nick(String cpNick) {
        this.cpNick = cpNick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
