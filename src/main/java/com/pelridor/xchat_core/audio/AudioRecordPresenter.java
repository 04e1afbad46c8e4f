/*
 * A presenter for the audio record view. It creates its own AvRoomModel and uses it to leave the
 * current room, logging each exitRoom call.
 */
package com.pelridor.xchat_core.audio;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.xchat_core.room.model.AvRoomModel;

import app.logging.AppLog;

public class AudioRecordPresenter extends MvpPresenter<IAudioRecordView> {
    private final AvRoomModel mAvRoomModel;

    public AudioRecordPresenter() {
        mAvRoomModel = new AvRoomModel();
    }

    public void exitRoom() {
        AppLog.log("exitRoom()方法调用-->AudioRecordPresenter.java 22");
        mAvRoomModel.exitRoom(null);
    }


}
