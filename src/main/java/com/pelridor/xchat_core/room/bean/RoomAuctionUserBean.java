/*
 * Describes one user in a room auction queue: profile fields, the auctioned item, how many
 * priority cards they hold and their queue time. It is a plain holder with a getter and setter per
 * field. Its toString lists every field, and RoomAuctionUserInfo's own toString embeds that text.
 */
package com.pelridor.xchat_core.room.bean;

public class RoomAuctionUserBean  {

    /**
     * 头像
     */
    private String avatar;
    /**
     * 魅力等级
     */
    private int charmLevel;
    /**
     * 时长
     */
    private int duration;
    /**
     * 帐号
     */
    private int erbanNo;
    /**
     * 用户等级
     */
    private int experLevel;
    /**
     * 性别
     */
    private int gender;
    /**
     * 拍卖物品
     */
    private String item;
    /**
     * 昵称
     */
    private String nick;
    /**
     * 优先卡拥有数量
     */
    private int priorityCardNum;
    /**
     * 排队时间
     */
    private String queueTime;
    /**
     * uid is an int while the attachment beans in this package use long uids, so values beyond the
     * int range cannot be stored here.
     */
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public int getDuration() {
        return duration;
    }

    public int getErbanNo() {
        return erbanNo;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public int getGender() {
        return gender;
    }

    public String getItem() {
        return item;
    }

    public String getNick() {
        return nick;
    }

    public int getPriorityCardNum() {
        return priorityCardNum;
    }

    public String getQueueTime() {
        return queueTime;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setErbanNo(int erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPriorityCardNum(int priorityCardNum) {
        this.priorityCardNum = priorityCardNum;
    }

    public void setQueueTime(String queueTime) {
        this.queueTime = queueTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are printed bare; a null String
        // prints as 'null' inside the quotes, so nick null and uid 7 give ..., nick='null', ...,
        // uid=7}.
        return "RoomAuctionUserBean{" +
                "avatar='" + avatar + '\'' +
                ", charmLevel=" + charmLevel +
                ", duration=" + duration +
                ", erbanNo=" + erbanNo +
                ", experLevel=" + experLevel +
                ", gender=" + gender +
                ", item='" + item + '\'' +
                ", nick='" + nick + '\'' +
                ", priorityCardNum=" + priorityCardNum +
                ", queueTime='" + queueTime + '\'' +
                ", uid=" + uid +
                '}';
    }
}
