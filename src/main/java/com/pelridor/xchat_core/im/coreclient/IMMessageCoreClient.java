/*
 * Declares the callbacks a listener implements to hear picture-selection, tricky-gift animation,
 * list-scroll, dialog and search-cancel notices; each String constant is spelled exactly like one
 * method, so renaming either means renaming both.
 */
package com.pelridor.xchat_core.im.coreclient;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

public interface IMMessageCoreClient extends ICoreClient {
    String IMMESSAGE_NOTICE_PICTURESELECT_UPDATE = "onPictureSelectUpdate";
    /**
     * Despite its tricky-gift name, this constant's value is the game-room matching callback,
     * which carries a room uid.
     */
    String IMMESSAGE_NOTICE_GAMEROOM_MATCHING_TRICKYGIFT = "onSudGameRoomMatching";
    String IMMESSAGE_NOTICE_ROOM_STARTANIMATION_TRICKYGIFT = "onRoomTrickyGiftStartAnimation";
    String IMMESSAGE_NOTICE_ROOM_CLEARANIMATION_TRICKYGIFT = "onRoomTrickyGiftClearAnimation";
    String IMMESSAGE_NOTICE_LISTSCOLLTOP = "onListScollTop";
    String IMMESSAGE_NOTICE_CLOSE_DIALOG = "closeDialog";
    String IMMESSAGE_NOTICE_HIDE_CANCLESEARCH = "onHideCancleSearch";
    String IMMESSAGE_NOTICE_SHOW_CANCLESEARCH = "onShowCancleSearch";
    void onPictureSelectUpdate(String url);
    void onSudGameRoomMatching(long roomUid);
    void  onRoomTrickyGiftStartAnimation();
    void onRoomTrickyGiftClearAnimation();
    void onListScollTop();
    void closeDialog();

    void onHideCancleSearch();

    void onShowCancleSearch();
}
