/*
 * Serializable pair of a display name and a selected flag. selected starts false and changes only
 * through setSelected.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * 概率说明的一项
 */
public class ProbabilityInfo implements Serializable {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
