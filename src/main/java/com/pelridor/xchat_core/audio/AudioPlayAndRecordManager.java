/*
 * Holds one process-wide recorder and one player. getAudioRecorder and getAudioPlayer each tear
 * down the object they replace; startRecord, stopRecord, play and stopPlay then act on whichever
 * object is current, and release frees both. Each action does nothing until its getter has created
 * the object, so a screen must call the getters first.
 */
package com.pelridor.xchat_core.audio;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * One shared recorder and player for recording a voice clip and listening to it.
 */
public class AudioPlayAndRecordManager {
    /**
     * Passed to the recorder as the maximum clip length, in seconds.
     */
    private static final int MAX_RECORD_SECONDS = 60;
    private static AudioPlayAndRecordManager instance;
    private XbdAudioPlayer audioPlayer;
    private AudioRecorder audioRecorder;

    public static synchronized AudioPlayAndRecordManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayAndRecordManager();
        }
        return instance;
    }

    public XbdAudioPlayer getAudioPlayer(Context context, String path, OnPlayListener listener) {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        // The player is an XbdAudioPlayer, so callers can also pause it in place with onPause and
        // resume it with start2.
        audioPlayer = new XbdAudioPlayer(context.getApplicationContext(), path, listener);
        return audioPlayer;
    }

    public AudioRecorder getAudioRecorder(Context context, IAudioRecordCallback callback) {
        if (audioRecorder != null) {
            // The old recorder is destroyed before a new one is built, so only one recorder is
            // alive at a time.
            audioRecorder.destroyAudioRecorder();
        }
        // The application context keeps the shared objects from holding on to the calling
        // Activity.
        audioRecorder = new AudioRecorder(context.getApplicationContext(), RecordType.AAC, MAX_RECORD_SECONDS, callback);
        return audioRecorder;
    }

    public void startRecord() {
        if (audioRecorder != null) {
            audioRecorder.startRecord();
        }
    }

    /**
     * Only a recording in progress is completed; cancel is passed straight to completeRecord.
     */
    public void stopRecord(boolean cancel) {
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.completeRecord(cancel);
        }
    }

    public void play() {
        if (audioPlayer != null) {
            audioPlayer.start(AudioManager.STREAM_MUSIC);
        }
    }

    public void stopPlay() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    public boolean isPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    /**
     * The player is released first, then the recorder; after this, every action does nothing until
     * the getters are called again.
     */
    public void release() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.setOnPlayListener(null);
            audioPlayer = null;
        }
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
            audioRecorder = null;
        }
    }
}
