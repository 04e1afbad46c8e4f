/*
 * Holds an avatar, nick, uid and msg, the grapNum, totalNum and maxUid counters, and
 * userDetailList with one UserDetailListBean per entry. Both classes implement Serializable, so
 * the whole tree, list included, can go through Java serialization.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;
import java.util.List;

public class HongBaoDetailsBean implements Serializable {

    private String avatar;
    private int grapNum;
    private int maxUid;
    private String msg;
    private String nick;
    private int totalNum;
    private int uid;
    /**
     * The element type must stay Serializable: a non-empty list of a non-serializable type makes
     * serializing the outer bean throw NotSerializableException.
     */
    private List<UserDetailListBean> userDetailList;

    public String getAvatar() {
        return avatar;
    }

    public int getGrapNum() {
        return grapNum;
    }

    public int getMaxUid() {
        return maxUid;
    }

    public String getMsg() {
        return msg;
    }

    public String getNick() {
        return nick;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getUid() {
        return uid;
    }

    public List<UserDetailListBean> getUserDetailList() {
        return userDetailList;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGrapNum(int grapNum) {
        this.grapNum = grapNum;
    }

    public void setMaxUid(int maxUid) {
        this.maxUid = maxUid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserDetailList(List<UserDetailListBean> userDetailList) {
        this.userDetailList = userDetailList;
    }

    /**
     * Static nested, so it holds no hidden reference to an outer instance and serializes on its
     * own. Each instance holds a createTime, id, redAmount and the listed user's uid, avatar and
     * nick.
     */
    public static class UserDetailListBean implements Serializable {

        private long createTime;
        private int id;
        private int redAmount;
        private int uid;
        private String userAvatar;
        private String userNick;

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getRedAmount() {
            return redAmount;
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

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRedAmount(int redAmount) {
            this.redAmount = redAmount;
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
    }
}
