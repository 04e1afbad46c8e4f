/*
 * Keeps one process-wide AudioPlayer. getAudioPlayer(context, path, listener) stops any previous
 * clip and installs a new player; play, stopPlay and isPlaying then act on that player, and
 * release drops it until the next such call.
 */
package com.netease.nim.uikit.utils;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * One shared player for trying out a recorded voice clip before it is sent.
 */
public class TempAudioPlayAndRecordManager {
    private static TempAudioPlayAndRecordManager instance;
    private AudioPlayer audioPlayer;

    /**
     * Created lazily; the method is synchronized so two threads calling at once still get the same
     * instance.
     */
    public static synchronized TempAudioPlayAndRecordManager getInstance() {
        if (instance == null) {
            instance = new TempAudioPlayAndRecordManager();
        }
        return instance;
    }

    public AudioPlayer getAudioPlayer(Context context, String path, OnPlayListener listener) {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        // The application context is used so the shared player does not keep the calling Activity
        // referenced.
        audioPlayer = new AudioPlayer(context.getApplicationContext(), path, listener);
        return audioPlayer;
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    /**
     * Does nothing until getAudioPlayer(context, path, listener) has created a player.
     */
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

    public void release() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            // Clearing the listener stops callbacks from reaching the screen that supplied it.
            audioPlayer.setOnPlayListener(null);
            audioPlayer = null;
        }
    }
}
