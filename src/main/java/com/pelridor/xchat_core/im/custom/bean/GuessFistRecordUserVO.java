/*
 * Holds one player's data for GuessFistRecordMessage. Its getter names give the JSON keys that
 * fastjson writes when that message serializes the player, and they match the keys its parseData
 * reads. The public charmLevel field hides the base class field of the same name. The overriding
 * getCharmLevel and setCharmLevel make code that holds an IMCustomAttachment reference use this
 * class's value.
 */
package com.pelridor.xchat_core.im.custom.bean;

/**
 * Player entry inside a guess record. packData serializes all of its properties, and parseData
 * reads them back by name. Renaming a field therefore changes the keys on the wire.
 */
public class GuessFistRecordUserVO extends IMCustomAttachment {

    private String bubbleUrl;
    private String bubbleName;
    public long uid;
    public long erbanNo;
    public String nick;
    public int experienceLevel;
    public int charmLevel;
    public String avatar;
    public int choose;


    public String getAvatar() {
        return avatar;
    }

    public String getBubbleName() {
        return bubbleName;
    }

    public String getBubbleUrl() {
        return bubbleUrl;
    }

    @Override
    public int getCharmLevel() {
        return charmLevel;
    }

    public int getChoose() {
        return choose;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public int getExperienceLevel() {
        return experienceLevel;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBubbleName(String bubbleName) {
        this.bubbleName = bubbleName;
    }

    public void setBubbleUrl(String bubbleUrl) {
        this.bubbleUrl = bubbleUrl;
    }

    @Override
    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    /**
     * Unboxes its Integer argument, so null throws NullPointerException. This is why
     * GuessFistRecordMessage.parseData calls it only when choose is present.
     */
    public void setChoose(Integer choose) {
        this.choose = choose;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setExperienceLevel(int experienceLevel) {
        this.experienceLevel = experienceLevel;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
