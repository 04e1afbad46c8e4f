/*
 * Keeps one active voice engine, swapping between the 3T and Zego implementations by audio
 * channel. It mirrors the engine's state in its own flags (inChannel, isMute, isRemoteMute,
 * isAudienceRole) so callers can read them without asking the engine. The expected order is
 * setAudioOrganization, then startRtcEngine, then role and mute changes, then leaveChannel;
 * switching engines while in a channel leaves the channel first. Role changes read isMute, so mute
 * and role calls affect each other.
 */
package com.pelridor.xchat_core.manager;

import com.pelridor.xchat_core.manager.tttCloud.TTTCloudAudioRoomManager;
import com.pelridor.xchat_core.manager.zego.BaseAudioEngine;
import com.pelridor.xchat_core.manager.zego.ZegoAudioRoomManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;

/**
 * 房间语音：按房间的 audioChannel 选择引擎（2 = 3T，其他 = 即构），并记录本地的闭麦、静音、角色与混音状态
 */
public final class RtcEngineManager {

    public static final int AUDIO_CHANNEL_ZEGO = 1;
    public static final int AUDIO_CHANNEL_TTT = 2;

    public static final int ROLE_BROADCASTER = 1;
    public static final int ROLE_AUDIENCE = 2;

    /**
     * Double-checked lazy singleton; volatile makes the fully built instance visible to other
     * threads.
     */
    private static volatile RtcEngineManager sInstance;

    /**
     * Starts as a Zego engine, matching the initial AUDIO_CHANNEL_ZEGO, so setAudioOrganization(1)
     * on a fresh manager changes nothing.
     */
    private BaseAudioEngine audioEngine = new ZegoAudioRoomManager();
    private int audioOrganization = AUDIO_CHANNEL_ZEGO;
    private OnLoginCompletionListener onLoginCompletionListener;
    private boolean inChannel;
    private boolean isMute;
    private boolean isRemoteMute;
    private boolean isAudienceRole = true;

    private RtcEngineManager() {
    }

    public static RtcEngineManager get() {
        if (sInstance == null) {
            synchronized (RtcEngineManager.class) {
                if (sInstance == null) {
                    sInstance = new RtcEngineManager();
                }
            }
        }
        return sInstance;
    }

    public void setAudioOrganization(int audioChannel) {
        // Any value other than 2 selects Zego, but the raw value is stored. From the default 1,
        // setAudioOrganization(0) still builds a new Zego engine because 0 differs from 1, while a
        // second call with 0 returns here.
        if (audioChannel == audioOrganization && audioEngine != null) {
            return;
        }
        // Leaves with the old engine before replacing it, which also resets the mute and role
        // flags.
        if (inChannel) {
            leaveChannel();
        }
        audioOrganization = audioChannel;
        audioEngine = audioChannel == AUDIO_CHANNEL_TTT ? new TTTCloudAudioRoomManager() : new ZegoAudioRoomManager();
        // A fresh engine has no listener, so the stored one is handed over again.
        audioEngine.setOnLoginCompletionListener(onLoginCompletionListener);
    }

    public void setOnLoginCompletionListener(OnLoginCompletionListener listener) {
        this.onLoginCompletionListener = listener;
        audioEngine.setOnLoginCompletionListener(listener);
    }

    /**
     * 进入语音频道，进房后默认为观众、闭麦
     */
    public void startRtcEngine(long uid, String channelKey, RoomInfo roomInfo) {
        // Without room info the listener is told of failure with code "414", and no flag changes.
        if (roomInfo == null) {
            if (onLoginCompletionListener != null) {
                onLoginCompletionListener.onLoginCompletionFail("414");
            }
            return;
        }
        // The mute flags are reset before joining so a new session never inherits the previous
        // one's mute state.
        isMute = false;
        isRemoteMute = false;
        audioEngine.startRtcEngine(uid, channelKey, roomInfo);
        inChannel = true;
        setRoleAudience();
    }

    public void leaveChannel() {
        // Mixing stops before leaving, and every flag returns to its default so the next
        // startRtcEngine sees default state.
        audioEngine.stopAudioMixing();
        audioEngine.leaveChannel();
        inChannel = false;
        isAudienceRole = true;
        isMute = false;
        isRemoteMute = false;
    }

    /**
     * 本地闭麦
     */
    public void setMute(boolean mute) {
        // Only records the flag and forwards it; local audio capture is not toggled here.
        // setRoleBroadcaster reads this flag later, so setMute(true) followed by
        // setRoleBroadcaster() leaves local audio disabled.
        isMute = mute;
        audioEngine.setMute(mute);
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * 不听其他人的声音
     */
    public void setRemoteMute(boolean mute) {
        isRemoteMute = mute;
        audioEngine.setRemoteMute(mute);
    }

    public boolean isRemoteMute() {
        return isRemoteMute;
    }

    /**
     * 上麦：主播角色，按闭麦状态决定是否推流
     */
    public void setRoleBroadcaster() {
        isAudienceRole = false;
        audioEngine.setRole(ROLE_BROADCASTER);
        audioEngine.setEnableLocalAudio(!isMute);
    }

    /**
     * 下麦：观众角色，不推本地声音
     */
    public void setRoleAudience() {
        isAudienceRole = true;
        audioEngine.setRole(ROLE_AUDIENCE);
        // Disables local audio whatever isMute holds; isMute keeps its value for the next
        // setRoleBroadcaster.
        audioEngine.setEnableLocalAudio(false);
    }

    public boolean isAudienceRole() {
        return isAudienceRole;
    }

    public void setRole1(boolean broadcaster) {
        // Forwards straight to the engine without touching isAudienceRole, so isAudienceRole can
        // then disagree with the engine's role.
        audioEngine.setRole1(broadcaster);
    }

    public void adjustRecordingSignalVolume(int volume) {
        audioEngine.adjustRecordingSignalVolume(volume);
    }

    public void adjustAudioMixingVolume(int volume) {
        audioEngine.adjustAudioMixingVolume(volume);
    }

    public void setEnableInEarMonitoring(boolean enable) {
        audioEngine.setEnableInEarMonitoring(enable);
    }

    /**
     * Uses the engine's three-argument overload and passes its return value through unchanged.
     */
    public int startAudioMixing(String filePath, boolean loopback, int cycles) {
        return audioEngine.startAudioMixing(filePath, loopback, cycles);
    }

    public void stopAudioMixing() {
        audioEngine.stopAudioMixing();
    }

    public void pauseAudioMixing() {
        audioEngine.pauseAudioMixing();
    }

    public void resumeAudioMixing() {
        audioEngine.resumeAudioMixing();
    }

    public long getAudioMixingCurrentPosition() {
        return audioEngine.getAudioMixingCurrentPosition();
    }

    public long getAudioMixingDuration() {
        return audioEngine.getAudioMixingDuration();
    }
}
