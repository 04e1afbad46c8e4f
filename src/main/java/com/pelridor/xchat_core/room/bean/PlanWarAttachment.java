/*
 * Carries a plant event as an IMCustomAttachment: who triggered it (uid, nick) and the plant's id,
 * name, gold amount and picture URL. packData writes these six fields into a new JSONObject under
 * keys equal to the field names, and parseData reads the same six keys back into the fields.
 */
package com.pelridor.xchat_core.room.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;

/**
 * 植发战争
 */

public class PlanWarAttachment extends IMCustomAttachment {

    private long uid;
    private String nick;
    private int plantId;
    private String plantName;
    private long plantGold;
    private String plantPicUrl;

    /**
     * Both ints are passed unchanged to IMCustomAttachment.
     */
    public PlanWarAttachment(int first, int second) {
        super(first, second);
    }

    public String getNick() {
        return nick;
    }

    public long getPlantGold() {
        return plantGold;
    }

    public int getPlantId() {
        return plantId;
    }

    public String getPlantName() {
        return plantName;
    }

    public String getPlantPicUrl() {
        return plantPicUrl;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("nick", nick);
        jsonObject.put("plantId", plantId);
        jsonObject.put("plantName", plantName);
        jsonObject.put("plantGold", plantGold);
        jsonObject.put("plantPicUrl", plantPicUrl);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each of the six fields is assigned straight from its key, using the same names packData
        // writes and with no fallback values, so every field is overwritten on each parse.
        uid = data.getLong("uid");
        nick = data.getString("nick");
        plantId = data.getInteger("plantId");
        plantName = data.getString("plantName");
        plantGold = data.getLong("plantGold");
        plantPicUrl = data.getString("plantPicUrl");
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPlantGold(long plantGold) {
        this.plantGold = plantGold;
    }

    public void setPlantId(int plantId) {
        this.plantId = plantId;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public void setPlantPicUrl(String plantPicUrl) {
        this.plantPicUrl = plantPicUrl;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
