/*
 * Holds a single DianZhanUserinfo in currentUser and a list of them in likeUsers.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户详情点赞人的类
 */

public class DianZhanInfo implements Serializable {

    /**
     * Both setters store the given reference directly, and either field stays null until it is
     * set.
     */
    private DianZhanUserinfo currentUser;

    private List<DianZhanUserinfo> likeUsers;

    public DianZhanUserinfo getCurrentUser() {
        return currentUser;
    }

    public List<DianZhanUserinfo> getLikeUsers() {
        return likeUsers;
    }

    public void setCurrentUser(DianZhanUserinfo currentUser) {
        this.currentUser = currentUser;
    }

    public void setLikeUsers(List<DianZhanUserinfo> likeUsers) {
        this.likeUsers = likeUsers;
    }
}
