/*
 * Carries a user's level data as a custom IM attachment. packData writes uid, nick, avatar, level,
 * levelPic and type into a JSONObject, and parseData reads the same six keys back. uid is held and
 * packed as a long here, while TrickyGiftAttachment uses int ids.
 */
package com.pelridor.xchat_core.room.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;

public class WealthGradeBean extends IMCustomAttachment {
    private long uid;
    private String nick;
    private String avatar;
    //新等级
    private int level;
    private String levelPic;
    private int type;

    /**
     * Forwards main and sub unchanged to the IMCustomAttachment constructor.
     */
    public WealthGradeBean(int main, int sub) {
        super(main, sub);
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelPic() {
        return levelPic;
    }

    public String getNick() {
        return nick;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("nick", nick);
        jsonObject.put("avatar", avatar);
        jsonObject.put("level", level);
        jsonObject.put("levelPic", levelPic);
        jsonObject.put("type", type);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null data object leaves every field as it was. When data is present, uid, level and
        // type must each exist, because getLong and getInteger return boxed values and unboxing a
        // null into long or int throws NullPointerException.
        if (null != data) {
            uid = data.getLong("uid");
            nick = data.getString("nick");
            avatar = data.getString("avatar");
            level = data.getInteger("level");
            levelPic = data.getString("levelPic");
            type = data.getInteger("type");
        }
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelPic(String levelPic) {
        this.levelPic = levelPic;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
