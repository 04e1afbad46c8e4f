/*
 * Plain mutable holder for a member entering a room: a nickname, a level, a flag for
 * hasPrettyErbanNo, car details with a flag and a cp_nick string. It also keeps a long
 * enter_room_type. It has no parcelling, equality or toString logic.
 */
package com.pelridor.xchat_core.bean;

public class RoomMemberComeInfo {
    /**
     * Unset booleans default to false, unset strings to null and the numbers to 0. A reader cannot
     * tell a false or 0 that was set from one that was never sent.
     */
    private boolean hasPrettyErbanNo;
    private int experLevel;
    private String nickName;
    private boolean carHasInRoom;
    private String carName;
    private String carVideoUrl;
    private String carImgUrl;
    private String cp_nick;

    /**
     * Reads a field declared further down. Field position in the class does not matter, since
     * every field exists before any method runs.
     */
    public long getEnter_room_type() {
        return enter_room_type;
    }

    public void setEnter_room_type(long enter_room_type) {
        this.enter_room_type = enter_room_type;
    }

    /**
     * A long, unlike the int experLevel, so any value it is set from must be handled as 64 bits.
     */
    private long enter_room_type;

    public String getCp_nick() {
        return cp_nick;
    }

    public void setCp_nick(String cp_nick) {
        this.cp_nick = cp_nick;
    }

    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isCarHasInRoom() {
        return carHasInRoom;
    }

    public void setCarHasInRoom(boolean carHasInRoom) {
        this.carHasInRoom = carHasInRoom;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarVideoUrl() {
        return carVideoUrl;
    }

    public void setCarVideoUrl(String carVideoUrl) {
        this.carVideoUrl = carVideoUrl;
    }

    public String getCarImgUrl() {
        return carImgUrl;
    }

    public void setCarImgUrl(String carImgUrl) {
        this.carImgUrl = carImgUrl;
    }
}
