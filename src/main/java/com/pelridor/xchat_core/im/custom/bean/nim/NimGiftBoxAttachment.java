package com.pelridor.xchat_core.im.custom.bean.nim;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;

public class NimGiftBoxAttachment extends CustomAttachment {
    private GiftReceiveInfo giftRecieveInfo;
    private String uid;
    private int experLevel;
    private int charmLevel;

    public NimGiftBoxAttachment(int _first, int _second) {
        super(_first, _second);
    }

    @Override
    public int getCharmLevel() {
        return charmLevel;
    }

    @Override
    public int getExperLevel() {
        return experLevel;
    }

    public GiftReceiveInfo getGiftRecieveInfo() {
        return giftRecieveInfo;
    }

    public String getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", giftRecieveInfo.getUid());
        data.put("giftId", giftRecieveInfo.getGiftId());
        data.put("avatar", giftRecieveInfo.getAvatar());
        data.put("nick", giftRecieveInfo.getNick());
        data.put("targetUid", giftRecieveInfo.getTargetUid());
        data.put("giftNum", giftRecieveInfo.getGiftNum());
        data.put("targetNick", giftRecieveInfo.getTargetNick());
        data.put("targetAvatar", giftRecieveInfo.getTargetAvatar());
        data.put("roomId", giftRecieveInfo.getRoomId());
        data.put("userNo", giftRecieveInfo.getUserNo());
        data.put("experLevel", experLevel);
        data.put("charmLevel", charmLevel);
        data.put("giftName", giftRecieveInfo.getGiftName());
        data.put("giftPic", giftRecieveInfo.getGiftPic());
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        giftRecieveInfo = new GiftReceiveInfo();
        giftRecieveInfo.setUid(data.getLongValue("uid"));
        giftRecieveInfo.setGiftId(data.getIntValue("giftId"));
        giftRecieveInfo.setAvatar(data.getString("avatar"));
        giftRecieveInfo.setNick(data.getString("nick"));
        giftRecieveInfo.setTargetUid(data.getLongValue("targetUid"));
        giftRecieveInfo.setGiftNum(data.getIntValue("giftNum"));
        giftRecieveInfo.setTargetNick(data.getString("targetNick"));
        giftRecieveInfo.setTargetAvatar(data.getString("targetAvatar"));
        giftRecieveInfo.setRoomId(data.getString("roomId"));
        giftRecieveInfo.setUserNo(data.getString("userNo"));


        giftRecieveInfo.setGiftPic(data.getString("giftPic"));
        giftRecieveInfo.setGiftName(data.getString("giftName"));

        experLevel = data.getIntValue("experLevel");
        charmLevel = data.getIntValue("charmLevel");
    }

    @Override
    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    @Override
    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setGiftRecieveInfo(GiftReceiveInfo giftRecieveInfo) {
        this.giftRecieveInfo = giftRecieveInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "GiftAttachment{" +
                "giftRecieveInfo=" + giftRecieveInfo +
                ", uid='" + uid + '\'' +
                ", experLevel=" + experLevel +
                ", charmLevel=" + charmLevel +
                '}';
    }
}
