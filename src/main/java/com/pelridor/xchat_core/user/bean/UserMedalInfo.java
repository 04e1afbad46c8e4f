/*
 * Holds three medal lists as references that the setters store and the getters return without
 * copying; a list that is never set stays null.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;
import java.util.List;

public class UserMedalInfo implements Serializable {
    private List<MedalInfo> gloryMedalList;
    private List<MedalInfo> memoryMedalList;
    private List<MedalInfo> wearMedalList;

    public List<MedalInfo> getGloryMedalList() {
        return gloryMedalList;
    }

    public List<MedalInfo> getMemoryMedalList() {
        return memoryMedalList;
    }

    /**
     * Reads the wearMedalList field; this getter and setWearMemoryMedalList form the accessor pair
     * for it.
     */
    public List<MedalInfo> getWearMemoryMedalList() {
        return wearMedalList;
    }

    public void setGloryMedalList(List<MedalInfo> gloryMedalList) {
        this.gloryMedalList = gloryMedalList;
    }

    public void setMemoryMedalList(List<MedalInfo> memoryMedalList) {
        this.memoryMedalList = memoryMedalList;
    }

    public void setWearMemoryMedalList(List<MedalInfo> wearMedalList) {
        this.wearMedalList = wearMedalList;
    }
}
