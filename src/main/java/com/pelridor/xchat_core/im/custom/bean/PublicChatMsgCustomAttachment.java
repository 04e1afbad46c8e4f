/*
 * Carries a public chat message with its sender's avatar, level pictures, nick, number and uid,
 * the room it came from, and an int redStatus. packData writes all ten fields as flat top-level
 * keys. parseData first hands the data to IMCustomAttachment, then copies each key only when it is
 * present, so a missing or renamed key is skipped without error and its field keeps its earlier
 * value.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_framework.util.util.JsonWrapper;

public class PublicChatMsgCustomAttachment extends IMCustomAttachment {
    private String avatar;
    private String charmLevelPic;
    private String experLevelPic;
    private String msg;
    private String nick;
    private int erbanNo;
    private int roomType;
    private long roomUid;
    private long uid;

    public PublicChatMsgCustomAttachment(int first, int second) {
        super(first, second);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public int getErbanNo() {
        return erbanNo;
    }

    public String getExperLevelPic() {
        return experLevelPic;
    }

    public String getMsg() {
        return msg;
    }

    public String getNick() {
        return nick;
    }

    public int getRoomType() {
        return roomType;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject obj = new JSONObject();

        obj.put("avatar", avatar);
        obj.put("charmLevelPic", charmLevelPic);
        obj.put("experLevelPic", experLevelPic);
        obj.put("msg", msg);
        obj.put("nick", nick);
        obj.put("erbanNo", erbanNo);
        obj.put("roomType", roomType);
        obj.put("roomUid", roomUid);
        obj.put("uid", uid);
        obj.put("redStatus",redStatus);
        return obj;
    }

    /**
     * Declared below packData but part of the same state: packData writes it, parseData reads it
     * when the key exists, and it stays 0 until set.
     */
    private int redStatus;

    @Override
    protected void parseData(JSONObject data) {
        // The base class sees the whole object first; the checks below fill only this class's own
        // fields.
        super.parseData(data);
        try {
            // org.json copy used only to check which keys are present
            org.json.JSONObject jsonWrapper = new JsonWrapper(data.toString());
            // Example: for {"msg":"hi","uid":5}, only msg and uid are overwritten, while avatar,
            // roomUid and the rest keep what they held before, which is null or 0 on a fresh
            // instance.
            if (jsonWrapper.has("avatar"))
            {
                this.avatar = data.getString("avatar");
            }
            if (jsonWrapper.has("charmLevelPic"))
            {
                this.charmLevelPic = data.getString("charmLevelPic");
            }
            if (jsonWrapper.has("experLevelPic"))
            {
                this.experLevelPic = data.getString("experLevelPic");
            }
            if (jsonWrapper.has("msg"))
            {
                this.msg = data.getString("msg");
            }
            if (jsonWrapper.has("nick"))
            {
                this.nick = data.getString("nick");
            }
            if (jsonWrapper.has("erbanNo"))
            {
                // getInteger returns an Integer that is unboxed here, so a value fastjson cannot
                // cast to int throws, and the catch below turns that into a RuntimeException.
                this.erbanNo = data.getInteger("erbanNo");
            }
            if (jsonWrapper.has("roomType"))
            {
                this.roomType = data.getInteger("roomType");
            }
            if (jsonWrapper.has("roomUid"))
            {
                this.roomUid = data.getLong("roomUid");
            }
            if (jsonWrapper.has("uid"))
            {
                this.uid = data.getLong("uid");
            }
            if (jsonWrapper.has("redStatus"))
            {
                this.redStatus = data.getInteger("redStatus");
            }
        } catch (Exception e) {
            // Any failure, whether from building the org.json copy or from a cast, is rethrown
            // unchecked with its cause kept, so the caller sees it; fields set before the failure
            // keep their new values.
            throw new RuntimeException(e);
        }
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevelPic(String charmLevelPic) {
        this.charmLevelPic = charmLevelPic;
    }

    public void setErbanNo(int erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRedStatus(int redStatus) {
        this.redStatus = redStatus;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getRedStatus() {
        return redStatus;
    }
}
