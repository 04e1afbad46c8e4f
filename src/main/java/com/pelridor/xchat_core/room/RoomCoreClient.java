/*
 * Callback for room events: video orientation, video state, video window, showing the input box
 * and new public-message tips. Each constant's string equals one method's name.
 */
package com.pelridor.xchat_core.room;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

public interface RoomCoreClient extends ICoreClient {

    String ROOM_VIDEO_ORIENTATION = "onRoomVideoOrientation";
    String ROOM_VIDEO_HA = "onRoomVideoHa";
    String ROOM_VIDEO_WINDOW = "onRoomVideoWindow";
    String ROOM_SHOW_INPUT_EDITVIEW = "onRoomShowInputEditView";
    String Room_PUBLICMSG_NEWTIPS = "onRoomPublicMsgNewTips";

    void onRoomVideoOrientation(String orientation);

    void onRoomVideoHa();

    void onRoomVideoWindow();

    void onRoomShowInputEditView();

    void onRoomPublicMsgNewTips();
}
