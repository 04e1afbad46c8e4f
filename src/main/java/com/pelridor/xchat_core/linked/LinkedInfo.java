/*
 * Plain serializable holder for a deep-link target, with one getter and setter per field and no
 * logic of its own. Callers fill it and read it back, and nothing in the class checks which of
 * roomUid, uid or url is set for a given type.
 */
package com.pelridor.xchat_core.linked;

import java.io.Serializable;

/**
 * Where a deep link leads: a room (roomUid), a user page (uid) or a web page.
 */
public class LinkedInfo implements Serializable {

    private String channel;
    private long roomUid;
    private long uid;
    private int type;
    private String url;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
