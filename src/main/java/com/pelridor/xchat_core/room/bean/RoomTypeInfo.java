/*
 * Describes one room type offered when opening a room, as a serializable bean whose accessors
 * store and return values unchanged.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * 开房时可选的房间类型
 */
public class RoomTypeInfo implements Serializable {

    private int type;
    private String name;
    private String pict;
    /**
     * Per-instance selection flag; nothing here keeps only one type checked.
     */
    private boolean checked;
    /**
     * Its accessor keeps the field name as it stands: isIstop.
     */
    private boolean istop;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isIstop() {
        return istop;
    }

    public void setIstop(boolean istop) {
        this.istop = istop;
    }
}
