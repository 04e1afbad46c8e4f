/*
 * Plain Serializable holder of fourteen fields: id, uid, userNick, userAvatar, msg, createTime,
 * redAmount and redStatus, plus the URL and colour strings chatUrl, openUrl, redUrl, detailUrl,
 * openColor and detailColor. No method derives or checks values; toString prints every field.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

public class HongBaoInfo implements Serializable {

    private String chatUrl;

    private long createTime;

    private String detailColor;

    private String detailUrl;

    private int id;

    private String msg;

    private String openColor;

    private String openUrl;


    private int redAmount;

    /**
     * Stored as given; this class defines no meaning or range for its values.
     */
    private int redStatus;

    private String redUrl;

    private int uid;

    private String userAvatar;

    private String userNick;

    public String getChatUrl() {
        return chatUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDetailColor() {
        return detailColor;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpenColor() {
        return openColor;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public int getRedAmount() {
        return redAmount;
    }

    public int getRedStatus() {
        return redStatus;
    }

    public String getRedUrl() {
        return redUrl;
    }

    public int getUid() {
        return uid;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDetailColor(String detailColor) {
        this.detailColor = detailColor;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenColor(String openColor) {
        this.openColor = openColor;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setRedAmount(int redAmount) {
        this.redAmount = redAmount;
    }

    public void setRedStatus(int redStatus) {
        this.redStatus = redStatus;
    }

    public void setRedUrl(String redUrl) {
        this.redUrl = redUrl;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    /**
     * Prints all fourteen fields, but in a different order from the declarations: the scalar
     * fields come first, then the URL and colour strings.
     */
    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null msg prints as msg='null', which looks the
        // same as the literal text "null".
        return "HongBaoInfo{" +
                "createTime=" + createTime +
                ", id=" + id +
                ", msg='" + msg + '\'' +
                ", redAmount=" + redAmount +
                ", redStatus=" + redStatus +
                ", uid=" + uid +
                ", userAvatar='" + userAvatar + '\'' +
                ", userNick='" + userNick + '\'' +
                ", openUrl='" + openUrl + '\'' +
                ", redUrl='" + redUrl + '\'' +
                ", openColor='" + openColor + '\'' +
                ", chatUrl='" + chatUrl + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", detailColor='" + detailColor + '\'' +
                '}';
    }
}
