/*
 * Pairs a RoomAuctionUserBean with an int status.
 */
package com.pelridor.xchat_core.room.bean;

public class RoomAuctionUserInfo {

    private RoomAuctionUserBean roomAuctionUser;
    private int status;

    public RoomAuctionUserBean getRoomAuctionUser() {
        return roomAuctionUser;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The parameter shares the class's name but is only a variable; the field is assigned through
     * this.
     */
    public void setRoomAuctionUser(RoomAuctionUserBean RoomAuctionUserBean) {
        this.roomAuctionUser = RoomAuctionUserBean;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Concatenation calls roomAuctionUser's toString, or prints null when it is unset.
        return "RoomAuctionUserInfo{" +
                "roomAuctionUser=" + roomAuctionUser +
                ", status=" + status +
                '}';
    }
}
