/*
 * Carries a gift event involving two users as a custom IM attachment. packData writes both user
 * ids and nicks (uid/nick and sendUid/sendNick), the two URLs and the gift name into a JSONObject
 * under keys that match the field names. parseData reads the same keys back. The exhibitionOrClear
 * flag is the one field left out of that JSON, so it exists only on the local object.
 */
package com.pelridor.xchat_core.room.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;

public class TrickyGiftAttachment extends IMCustomAttachment {
    private int uid;
    private String nick;
    private int sendUid;
    private String sendNick;
    private String trickyVggUrl;
    private String trickyPicUrl;
    private String giftName;
    /**
     * Neither packData nor parseData touches this flag, so a new instance that is then parsed
     * keeps false until setExhibitionOrClear is called.
     */
    private boolean exhibitionOrClear;

    /**
     * Forwards both ints unchanged to the IMCustomAttachment constructor.
     */
    public TrickyGiftAttachment(int first, int second) {
        super(first, second);
    }

    public TrickyGiftAttachment() {}

    public String getGiftName() {
        return giftName;
    }

    public String getNick() {
        return nick;
    }

    public String getSendNick() {
        return sendNick;
    }

    public int getSendUid() {
        return sendUid;
    }

    public String getTrickyPicUrl() {
        return trickyPicUrl;
    }

    public String getTrickyVggUrl() {
        return trickyVggUrl;
    }

    public int getUid() {
        return uid;
    }

    public boolean isExhibitionOrClear() {
        return exhibitionOrClear;
    }

    @Override
    protected JSONObject packData() {
        // Every value goes in even when it is null or 0, so the packed object always has these
        // seven keys.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("nick", nick);
        jsonObject.put("sendUid", sendUid);
        jsonObject.put("sendNick", sendNick);
        jsonObject.put("trickyVggUrl", trickyVggUrl);
        jsonObject.put("trickyPicUrl", trickyPicUrl);
        jsonObject.put("giftName", giftName);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getIntValue yields 0 for a missing or null uid or sendUid instead of throwing, while
        // getString leaves absent text fields null. The keys are read in a different order from
        // packData, which does not matter because each one is looked up by name.
        uid = data.getIntValue("uid");
        trickyVggUrl = data.getString("trickyVggUrl");
        trickyPicUrl = data.getString("trickyPicUrl");
        sendUid = data.getIntValue("sendUid");
        sendNick = data.getString("sendNick");
        nick = data.getString("nick");
        giftName = data.getString("giftName");
    }

    public void setExhibitionOrClear(boolean exhibitionOrClear) {
        this.exhibitionOrClear = exhibitionOrClear;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSendNick(String sendNick) {
        this.sendNick = sendNick;
    }

    public void setSendUid(int sendUid) {
        this.sendUid = sendUid;
    }

    public void setTrickyPicUrl(String trickyPicUrl) {
        this.trickyPicUrl = trickyPicUrl;
    }

    public void setTrickyVggUrl(String trickyVggUrl) {
        this.trickyVggUrl = trickyVggUrl;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
