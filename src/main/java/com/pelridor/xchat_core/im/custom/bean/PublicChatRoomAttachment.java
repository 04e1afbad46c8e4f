package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.bean.TaillightBean;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_core.user.bean.MedalInfo;
import com.pelridor.xchat_core.user.bean.SoloFansUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A message in the public hall (second 151 = faces): the text or faces plus the sender's badges.
 */
public class PublicChatRoomAttachment extends IMCustomAttachment {
    private long uid;
    private String nick;
    private String avatar;
    private boolean hasPrettyErbanNo;
    private String bubbleUrl;
    private String msg;
    private List<FaceReceiveInfo> faces;
    private String medalUrl;
    private List<MedalInfo> medals;
    private List<TaillightBean> taillightList;
    private String bubbleTextColorCode;
    private String iosBubbleUrl;
    private String txtColor;
    private SoloFansUserInfo soloFansUserInfo;
    private int vipLevel;
    private String vipUrl;
    private long cpUid;
    private String cp_nick;

    public PublicChatRoomAttachment(int first, int second) {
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public String getBubbleUrl() {
        return bubbleUrl;
    }

    public void setBubbleUrl(String bubbleUrl) {
        this.bubbleUrl = bubbleUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<FaceReceiveInfo> getFaces() {
        return faces;
    }

    public void setFaces(List<FaceReceiveInfo> faces) {
        this.faces = faces;
    }

    public String getMedalUrl() {
        return medalUrl;
    }

    public void setMedalUrl(String medalUrl) {
        this.medalUrl = medalUrl;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalInfo> medals) {
        this.medals = medals;
    }

    public List<TaillightBean> getTaillightList() {
        return taillightList;
    }

    public void setTaillightList(List<TaillightBean> taillightList) {
        this.taillightList = taillightList;
    }

    public String getBubbleTextColorCode() {
        return bubbleTextColorCode;
    }

    public void setBubbleTextColorCode(String bubbleTextColorCode) {
        this.bubbleTextColorCode = bubbleTextColorCode;
    }

    public String getIosBubbleUrl() {
        return iosBubbleUrl;
    }

    public void setIosBubbleUrl(String iosBubbleUrl) {
        this.iosBubbleUrl = iosBubbleUrl;
    }

    public String getTxtColor() {
        return txtColor;
    }

    public void setTxtColor(String txtColor) {
        this.txtColor = txtColor;
    }

    public SoloFansUserInfo getSoloFansUserInfo() {
        return soloFansUserInfo;
    }

    public void setSoloFansUserInfo(SoloFansUserInfo soloFansUserInfo) {
        this.soloFansUserInfo = soloFansUserInfo;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public long getCpUid() {
        return cpUid;
    }

    public void setCpUid(long cpUid) {
        this.cpUid = cpUid;
    }

    public String getCp_nick() {
        return cp_nick;
    }

    public void setCp_nick(String cp_nick) {
        this.cp_nick = cp_nick;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLongValue("uid");
        nick = data.getString("nick");
        avatar = data.getString("avatar");
        experLevel = data.getIntValue("experLevel");
        charmLevel = data.getIntValue("charmLevel");
        hasPrettyErbanNo = data.getBooleanValue("hasPrettyErbanNo");
        bubbleUrl = data.getString("bubbleUrl");
        msg = data.getString("msg");
        faces = data.containsKey("faces") ? JSON.parseArray(data.getString("faces"), FaceReceiveInfo.class) : null;
        medalUrl = data.getString("medalUrl");
        medals = data.containsKey("medals") ? JSON.parseArray(data.getString("medals"), MedalInfo.class) : null;
        taillightList = data.containsKey("taillightList") ? JSON.parseArray(data.getString("taillightList"), TaillightBean.class) : null;
        bubbleTextColorCode = data.getString("bubbleTextColorCode");
        iosBubbleUrl = data.getString("iosBubbleUrl");
        txtColor = data.getString("txtColor");
        soloFansUserInfo = data.containsKey("soloFansUserInfo") ? data.getObject("soloFansUserInfo", SoloFansUserInfo.class) : null;
        vipLevel = data.getIntValue("vipLevel");
        vipUrl = data.getString("vipUrl");
        cpUid = data.getLongValue("cpUid");
        cp_nick = data.getString("cp_nick");
    }

    @Override
    protected JSONObject packData() {
        JSONObject o = new JSONObject();
        o.put("uid", uid);
        o.put("nick", nick);
        o.put("avatar", avatar);
        o.put("experLevel", experLevel);
        o.put("charmLevel", charmLevel);
        o.put("hasPrettyErbanNo", hasPrettyErbanNo);
        o.put("bubbleUrl", bubbleUrl);
        o.put("msg", msg);
        o.put("faces", faces == null ? null : JSON.toJSON(new ArrayList<>(faces)));
        o.put("medalUrl", medalUrl);
        o.put("medals", medals == null ? null : JSON.toJSON(new ArrayList<>(medals)));
        o.put("taillightList", taillightList == null ? null : JSON.toJSON(new ArrayList<>(taillightList)));
        o.put("bubbleTextColorCode", bubbleTextColorCode);
        o.put("iosBubbleUrl", iosBubbleUrl);
        o.put("txtColor", txtColor);
        o.put("soloFansUserInfo", JSON.toJSON(soloFansUserInfo));
        o.put("vipLevel", vipLevel);
        o.put("vipUrl", vipUrl);
        o.put("cpUid", cpUid);
        o.put("cp_nick", cp_nick);
        return o;
    }
}
