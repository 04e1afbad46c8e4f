/*
 * Implements BaseAudioEngine with bodies that do nothing. Start, leave, mute, role and mixing
 * calls return at once, and every int or long result is 0, so no channel, stream or mixing state
 * is kept between calls.
 */
package com.pelridor.xchat_core.manager.zego;

import com.pelridor.xchat_core.manager.OnLoginCompletionListener;
import com.pelridor.xchat_core.room.bean.RoomInfo;

public class ZegoAudioRoomManager extends BaseAudioEngine {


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
     * Each startAudioMixing overload returns 0 whatever path, loop flag or count it is given, and
     * setEnableLocalAudio does the same.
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

    @Override
    public long getAudioMixingCurrentPosition() {
        return 0;
    }

    @Override
    public long getAudioMixingDuration() {
        return 0;
    }


    /**
     * The listener is not stored, so no login completion is ever reported from here.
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

    /**
     * The stream ID is ignored and nothing is stopped.
     */
    @Override
    public void stopPlayingStream(String streamID) {

    }
}
