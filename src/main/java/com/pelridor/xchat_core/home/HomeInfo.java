package com.pelridor.xchat_core.home;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the home "hot" tab: recommended rooms and the hot room list.
 */
public class HomeInfo implements Serializable {
    public List<HomeRoom> agreeRecommendRooms;
    public List<HomeRoom> listRoom;

    public List<HomeRoom> getAgreeRecommendRooms() {
        return agreeRecommendRooms;
    }

    public List<HomeRoom> getListRoom() {
        return listRoom;
    }
}
