/*
 * Holds the two users of a newly formed room couple, each with nick, avatar, uid and erbanNo, plus
 * an svgaUrl. packData nests all nine fields under one cpUsersMessage key and parseData reads them
 * back from that same key, so both sides must agree on it. Setters fill the fields before sending;
 * parseData overwrites every field on receipt.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class BecomeRoomCpAttachment extends IMCustomAttachment {

    /**
     * Fields without a couple prefix describe one user; the couple-prefixed fields describe the
     * partner.
     */
    private String nick;
    private String avatar;
    private String coupleAvatar;
    private String coupleNick;
    private String svgaUrl;
    private long uid;
    private long erbanNo;
    private long coupleUid;
    private long coupleErbanNo;

    public BecomeRoomCpAttachment(int first, int second) {
        super(first, second);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCoupleAvatar() {
        return coupleAvatar;
    }

    public long getCoupleErbanNo() {
        return coupleErbanNo;
    }

    public String getCoupleNick() {
        return coupleNick;
    }

    public long getCoupleUid() {
        return coupleUid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        // Unset long ids pack as 0; they are never left out of the object.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nick", nick);
        jsonObject.put("avatar", avatar);
        jsonObject.put("svgaUrl", svgaUrl);
        jsonObject.put("coupleAvatar", coupleAvatar);
        jsonObject.put("coupleNick", coupleNick);
        jsonObject.put("uid", uid);
        jsonObject.put("erbanNo", erbanNo);
        jsonObject.put("coupleUid", coupleUid);
        jsonObject.put("coupleErbanNo", coupleErbanNo);
        JSONObject data = new JSONObject();
        // Wrapping under cpUsersMessage, not at the top level, is the shape parseData expects.
        data.put("cpUsersMessage", jsonObject);
        return data;
    }

    @Override
    protected void parseData(JSONObject object) {
        // The cpUsersMessage key is required: if it is absent, this is null and the next line
        // throws a NullPointerException.
        JSONObject cpUsersMessage = object.getJSONObject("cpUsersMessage");
        nick = cpUsersMessage.getString("nick");
        avatar = cpUsersMessage.getString("avatar");
        coupleAvatar = cpUsersMessage.getString("coupleAvatar");
        coupleNick = cpUsersMessage.getString("coupleNick");
        svgaUrl = cpUsersMessage.getString("svgaUrl");
        // getLongValue yields 0 for a missing or null key while getString yields null, so
        // {"cpUsersMessage":{"uid":12}} parses to uid 12, coupleUid 0 and every string field null.
        uid = cpUsersMessage.getLongValue("uid");
        erbanNo = cpUsersMessage.getLongValue("erbanNo");
        coupleUid = cpUsersMessage.getLongValue("coupleUid");
        coupleErbanNo = cpUsersMessage.getLongValue("coupleErbanNo");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoupleAvatar(String coupleAvatar) {
        this.coupleAvatar = coupleAvatar;
    }

    public void setCoupleErbanNo(long coupleErbanNo) {
        this.coupleErbanNo = coupleErbanNo;
    }

    public void setCoupleNick(String coupleNick) {
        this.coupleNick = coupleNick;
    }

    public void setCoupleUid(long coupleUid) {
        this.coupleUid = coupleUid;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Lists all nine fields for logging; string fields print as 'null' when unset.
        return "BecomeRoomCpAttachment{" +
                "nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", coupleAvatar='" + coupleAvatar + '\'' +
                ", coupleNick='" + coupleNick + '\'' +
                ", svgaUrl='" + svgaUrl + '\'' +
                ", uid=" + uid +
                ", erbanNo=" + erbanNo +
                ", coupleUid=" + coupleUid +
                ", coupleErbanNo=" + coupleErbanNo +
                '}';
    }
}
