/*
 * Plain serializable data holder for one entry of the list that BestFriendVO carries. It has
 * twenty-two private fields, each read and written only through its own getter and setter. Nothing
 * checks, converts or links one field to another. Values go in through the setters and come out
 * through the getters or toString unchanged. A field that is never set keeps its Java default:
 * null for the Strings, 0 for the int and long fields, 0.0 for levelPercent and false for the two
 * booleans.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

public class BestFriendInfo implements Serializable {
    private String avatar;
    private String backPicUrl;
    private int    days;
    private String duration;
    private int    gfGrade;
    private int    gfNum;
    private String gfRank;
    private String gfTitle;
    private int    goldPrice;
    private String heartPicUrl;
    private boolean isPrivateChat;
    private int    leftNum;
    private String levelName;
    /**
     * Stored as a double with no bounds check, so any value a caller sets, whether negative, above
     * 1 or above 100, comes back unchanged from getLevelPercent.
     */
    private double levelPercent;
    private int    levelSeq;
    private String micPicUrl;
    private String nick;
    private String receiveGfTitle;
    private int    recordId;
    private String titlePicUrl;
    /**
     * uid is a long while recordId is an int, so passing uid through int-typed code would truncate
     * it.
     */
    private long uid;
    /**
     * Read by isNull() and written by setNull(boolean). Under JavaBeans naming these form a
     * property called null, not isNull. No code in this class reads the flag, so its meaning is
     * set only by callers.
     */
    private boolean isNull;

    public String getAvatar() {
        return this.avatar;
    }

    public String getBackPicUrl() {
        return this.backPicUrl;
    }

    public int getDays() {
        return this.days;
    }

    public String getDuration() {
        return this.duration;
    }

    public int getGfGrade() {
        return this.gfGrade;
    }

    public int getGfNum() {
        return this.gfNum;
    }

    public String getGfRank() {
        return this.gfRank;
    }

    public String getGfTitle() {
        return this.gfTitle;
    }

    public int getGoldPrice() {
        return this.goldPrice;
    }

    public String getHeartPicUrl() {
        return this.heartPicUrl;
    }

    public int getLeftNum() {
        return this.leftNum;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public double getLevelPercent() {
        return this.levelPercent;
    }

    public int getLevelSeq() {
        return this.levelSeq;
    }

    public String getMicPicUrl() {
        return this.micPicUrl;
    }

    public String getNick() {
        return this.nick;
    }

    public String getReceiveGfTitle() {
        return this.receiveGfTitle;
    }

    public int getRecordId() {
        return this.recordId;
    }

    public String getTitlePicUrl() {
        return this.titlePicUrl;
    }

    public long getUid() {
        return this.uid;
    }

    /**
     * Paired with setIsPrivateChat, this name gives the JavaBeans property isPrivateChat, the same
     * as the field name. A plain isPrivateChat() getter would have produced privateChat instead.
     */
    public boolean isIsPrivateChat() {
        return this.isPrivateChat;
    }

    public boolean isNull() {
        return this.isNull;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackPicUrl(String backPicUrl) {
        this.backPicUrl = backPicUrl;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGfGrade(int gfGrade) {
        this.gfGrade = gfGrade;
    }

    public void setGfNum(int gfNum) {
        this.gfNum = gfNum;
    }

    public void setGfRank(String gfRank) {
        this.gfRank = gfRank;
    }

    public void setGfTitle(String gfTitle) {
        this.gfTitle = gfTitle;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setHeartPicUrl(String heartPicUrl) {
        this.heartPicUrl = heartPicUrl;
    }

    public void setIsPrivateChat(boolean isPrivateChat) {
        this.isPrivateChat = isPrivateChat;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelPercent(double levelPercent) {
        this.levelPercent = levelPercent;
    }

    public void setLevelSeq(int levelSeq) {
        this.levelSeq = levelSeq;
    }

    public void setMicPicUrl(String micPicUrl) {
        this.micPicUrl = micPicUrl;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Assigns without this., which works because the parameter is named aNull and does not shadow
     * the isNull field.
     */
    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public void setReceiveGfTitle(String receiveGfTitle) {
        this.receiveGfTitle = receiveGfTitle;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setTitlePicUrl(String titlePicUrl) {
        this.titlePicUrl = titlePicUrl;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Concatenates every field directly, in declaration order, without calling the getters.
        // String fields are wrapped in single quotes and numbers and booleans are not. A null
        // String prints as the text null inside the quotes, so an unset avatar gives
        // avatar='null', while days set to 3 gives , days=3.
        return "BestFriendInfo{" +
                "avatar='" + avatar + '\'' +
                ", backPicUrl='" + backPicUrl + '\'' +
                ", days=" + days +
                ", duration='" + duration + '\'' +
                ", gfGrade=" + gfGrade +
                ", gfNum=" + gfNum +
                ", gfRank='" + gfRank + '\'' +
                ", gfTitle='" + gfTitle + '\'' +
                ", goldPrice=" + goldPrice +
                ", heartPicUrl='" + heartPicUrl + '\'' +
                ", isPrivateChat=" + isPrivateChat +
                ", leftNum=" + leftNum +
                ", levelName='" + levelName + '\'' +
                ", levelPercent=" + levelPercent +
                ", levelSeq=" + levelSeq +
                ", micPicUrl='" + micPicUrl + '\'' +
                ", nick='" + nick + '\'' +
                ", receiveGfTitle='" + receiveGfTitle + '\'' +
                ", recordId=" + recordId +
                ", titlePicUrl='" + titlePicUrl + '\'' +
                ", uid=" + uid +
                ", isNull=" + isNull +
                '}';
    }
}
