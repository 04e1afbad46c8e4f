/*
 * Carries a custom IM message about a best-friend pairing: a mic user's nick and avatar plus the
 * friend's nick, avatar, title and rank, all as strings. The parent IMCustomAttachment is built
 * from two ints. This class fills in packData and parseData, which write and read the same six
 * JSON keys, so a packed attachment parses back to equal fields.
 */
package com.pelridor.xchat_core.room.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;

public class BestFriendAttachment extends IMCustomAttachment {

    private String micNick;
    private String greatFriendNick;
    private String greatFriendAvatar;
    private String greatFriendTitle;
    private String micAvatar;
    private String greatFriendRank;


    /**
     * The two ints go straight to IMCustomAttachment. The six string fields stay null until they
     * are set or parsed.
     */
    public BestFriendAttachment(int first, int second) {
        super(first, second);
    }


    /**
     * Writes each field under a key spelled like the field name. Fields that are null are still
     * put into the object.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("micNick", micNick);
        data.put("greatFriendNick", greatFriendNick);
        data.put("greatFriendAvatar", greatFriendAvatar);
        data.put("greatFriendTitle", greatFriendTitle);
        data.put("micAvatar", micAvatar);
        data.put("greatFriendRank", greatFriendRank);
        return data;
    }

    /**
     * Reads back the same six keys. A missing key leaves its field null, because fastjson's
     * getString returns null for an absent key.
     */
    @Override
    protected void parseData(JSONObject data) {
        micNick = data.getString("micNick");
        greatFriendNick = data.getString("greatFriendNick");
        greatFriendAvatar = data.getString("greatFriendAvatar");
        greatFriendTitle = data.getString("greatFriendTitle");
        micAvatar = data.getString("micAvatar");
        greatFriendRank = data.getString("greatFriendRank");
    }

    public String getGreatFriendAvatar() {
        return greatFriendAvatar;
    }

    public String getGreatFriendNick() {
        return greatFriendNick;
    }

    public String getGreatFriendRank() {
        return greatFriendRank;
    }

    public String getGreatFriendTitle() {
        return greatFriendTitle;
    }

    public String getMicAvatar() {
        return micAvatar;
    }

    public String getMicNick() {
        return micNick;
    }

    public void setGreatFriendAvatar(String greatFriendAvatar) {
        this.greatFriendAvatar = greatFriendAvatar;
    }

    public void setGreatFriendNick(String greatFriendNick) {
        this.greatFriendNick = greatFriendNick;
    }

    public void setGreatFriendRank(String greatFriendRank) {
        this.greatFriendRank = greatFriendRank;
    }

    public void setGreatFriendTitle(String greatFriendTitle) {
        this.greatFriendTitle = greatFriendTitle;
    }

    public void setMicAvatar(String micAvatar) {
        this.micAvatar = micAvatar;
    }

    public void setMicNick(String micNick) {
        this.micNick = micNick;
    }
}
