/*
 * Serializable pair of a user list and a room uid; getUsers hands back the stored list itself,
 * which stays null until it is set.
 */
package com.pelridor.xchat_core.user.bean;

import com.pelridor.xchat_core.user.bean.UserInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Users recommended to a new user.
 */
public class NewRecommendBean implements Serializable {

    private List<UserInfo> users;
    private long roomUid;

    public List<UserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfo> users) {
        this.users = users;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }
}
