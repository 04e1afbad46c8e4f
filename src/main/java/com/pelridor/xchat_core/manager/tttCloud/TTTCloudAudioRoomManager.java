/*
 * Subclass of BaseAudioEngine in which every override does nothing. Void methods return at once,
 * and each int or long method returns 0, so mixing start calls report 0 and playback position and
 * duration read as zero.
 */
package com.pelridor.xchat_core.manager.tttCloud;

import com.pelridor.xchat_core.manager.OnLoginCompletionListener;
import com.pelridor.xchat_core.manager.zego.BaseAudioEngine;
import com.pelridor.xchat_core.room.bean.RoomInfo;

public class TTTCloudAudioRoomManager extends BaseAudioEngine {
    @Override
    public void startRtcEngine(long uid, String channelName, RoomInfo roomInfo) {

    }

    @Override
    public void leaveChannel() {

    }

    @Override
    public void setMute(boolean mute) {

    }




    @Override
    public void adjustAudioMixingVolume(int volume) {

    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {

    }

    /**
     * Both startAudioMixing overloads ignore the file path, loop flag and replace and cycle
     * counts, and return 0 without touching any state.
     */
    @Override
    public int startAudioMixing(String filePath, boolean loopback, int replace, int cycle) {
        return 0;
    }

    @Override
    public void stopAudioMixing() {

    }

    @Override
    public void pauseAudioMixing() {

    }

    @Override
    public void resumeAudioMixing() {

    }

    /**
     * Position and duration both return 0 whatever was started, because no mixing state is kept
     * here.
     */
    @Override
    public long getAudioMixingCurrentPosition() {
        return 0;
    }

    @Override
    public long getAudioMixingDuration() {
        return 0;
    }




    /**
     * The listener is not stored, so this class never calls it back.
     */
    @Override
    public void setOnLoginCompletionListener(OnLoginCompletionListener onLoginCompletionListener) {

    }

    @Override
    public void setRemoteMute(boolean mute) {

    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, int cycles) {
        return 0;
    }

    @Override
    public int setEnableLocalAudio(boolean enable) {
        return 0;
    }

    @Override
    public void setRole(int audioChatRole) {

    }

    @Override
    public void setRole1(boolean vBoolean) {

    }

    @Override
    public void setEnableInEarMonitoring(boolean enable) {

    }

    @Override
    public void stopPlayingStream(String streamID) {

    }
}
