/*
 * Abstract contract that each voice engine implements. RtcEngineManager holds one instance and
 * forwards calls to it, keeping its own flags for mute and role.
 */
package com.pelridor.xchat_core.manager.zego;

import com.pelridor.xchat_core.manager.OnLoginCompletionListener;
import com.pelridor.xchat_core.room.bean.RoomInfo;

/**
 * 语音引擎的统一接口，RtcEngineManager 按房间的 audioChannel 选用具体引擎
 */
public abstract class BaseAudioEngine {

    public abstract void startRtcEngine(long uid, String channelName, RoomInfo roomInfo);

    public abstract void leaveChannel();

    public abstract void setMute(boolean mute);

    public abstract void adjustAudioMixingVolume(int volume);

    public abstract void adjustRecordingSignalVolume(int volume);

    /**
     * There are two startAudioMixing overloads; RtcEngineManager calls only the three-argument
     * one.
     */
    public abstract int startAudioMixing(String filePath, boolean loopback, int replace, int cycle);

    public abstract void stopAudioMixing();

    public abstract void pauseAudioMixing();

    public abstract void resumeAudioMixing();

    public abstract long getAudioMixingCurrentPosition();

    public abstract long getAudioMixingDuration();

    public abstract void setOnLoginCompletionListener(OnLoginCompletionListener onLoginCompletionListener);

    public abstract void setRemoteMute(boolean mute);

    public abstract int startAudioMixing(String filePath, boolean loopback, int cycles);

    /**
     * RtcEngineManager ignores the returned int.
     */
    public abstract int setEnableLocalAudio(boolean enable);

    /**
     * Receives RtcEngineManager.ROLE_BROADCASTER (1) or ROLE_AUDIENCE (2).
     */
    public abstract void setRole(int audioChatRole);

    /**
     * Takes a boolean instead of a role code and is reached through RtcEngineManager.setRole1.
     */
    public abstract void setRole1(boolean vBoolean);

    public abstract void setEnableInEarMonitoring(boolean enable);

    public abstract void stopPlayingStream(String streamID);
}
