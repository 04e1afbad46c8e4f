/*
 * Carries a room face message: the sender's profile fields and a list of FaceReceiveInfo results.
 * parseData fills them from the data object, including the base class's experLevel and charmLevel.
 * packData writes the same keys back, so a message that is parsed and re-sent keeps its content.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Faces (emoji animations, dice ...) sent by a user in a room, with the drawn results.
 */
public class FaceAttachment extends IMCustomAttachment {
    private long uid;
    private String nick;
    private String avatar;
    private boolean hasPrettyErbanNo;
    private String bubbleUrl;
    /**
     * The field and the JSON key are both is_new_user, and both parseData and packData use that
     * exact key.
     */
    private boolean is_new_user;
    private List<FaceReceiveInfo> faceReceiveInfos;

    public FaceAttachment(int first, int second) {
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

    public boolean isIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(boolean is_new_user) {
        this.is_new_user = is_new_user;
    }

    public List<FaceReceiveInfo> getFaceReceiveInfos() {
        return faceReceiveInfos;
    }

    public void setFaceReceiveInfos(List<FaceReceiveInfo> faceReceiveInfos) {
        this.faceReceiveInfos = faceReceiveInfos;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Absent keys give 0, false or null instead of an error; for example {"uid":5,"nick":"a"}
        // yields uid 5, nick a, both levels 0 and no face list.
        uid = data.getLongValue("uid");
        nick = data.getString("nick");
        avatar = data.getString("avatar");
        // experLevel and charmLevel are base-class fields; this class reads and writes them, which
        // the base class itself never does.
        experLevel = data.getIntValue("experLevel");
        charmLevel = data.getIntValue("charmLevel");
        hasPrettyErbanNo = data.getBooleanValue("hasPrettyErbanNo");
        bubbleUrl = data.getString("bubbleUrl");
        is_new_user = data.getBooleanValue("is_new_user");
        // The list is parsed from the key's string form only when the key is present; without the
        // key it becomes null, not an empty list.
        faceReceiveInfos = data.containsKey("faceReceiveInfos") ? JSON.parseArray(data.getString("faceReceiveInfos"), FaceReceiveInfo.class) : null;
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
        o.put("is_new_user", is_new_user);
        // The list is copied into a new ArrayList before conversion, and a null list is written as
        // a null value.
        o.put("faceReceiveInfos", faceReceiveInfos == null ? null : JSON.toJSON(new ArrayList<>(faceReceiveInfos)));
        return o;
    }
}
