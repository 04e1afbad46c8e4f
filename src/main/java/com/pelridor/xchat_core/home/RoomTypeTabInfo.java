package com.pelridor.xchat_core.home;

import java.io.Serializable;

/**
 * A room type/tag a room can be set to: id, name and icon.
 */
public class RoomTypeTabInfo implements Serializable {
    private int id;
    private String name;
    private String pict;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPict() {
        return pict;
    }

    public void setPict(String pict) {
        this.pict = pict;
    }
}
