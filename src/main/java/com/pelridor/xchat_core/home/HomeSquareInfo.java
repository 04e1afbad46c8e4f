/*
 * Serializable holder for one square message shown on the home page; each getter returns what its
 * setter stored.
 */
package com.pelridor.xchat_core.home;

import java.io.Serializable;

/**
 * A recent public-square message shown in the home danmaku: sender avatar, nick and text.
 */
public class HomeSquareInfo implements Serializable {
    private long uid;
    private String avatar;
    private String nick;
    /**
     * content is kept as given, with no trimming or length limit, so display code must handle null
     * and long text.
     */
    private String content;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
