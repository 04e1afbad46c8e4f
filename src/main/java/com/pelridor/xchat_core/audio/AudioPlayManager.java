/*
 * Wraps one XbdAudioPlayer, which is created in the constructor with its source and listener.
 * Every call is skipped when the player reference is null. play starts on the music stream, while
 * start calls start2 only when the player reports a positive duration.
 */
package com.pelridor.xchat_core.audio;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nimlib.sdk.media.player.OnPlayListener;

public class AudioPlayManager {
    private XbdAudioPlayer player;

    public AudioPlayManager(Context context, String dataSource, OnPlayListener onPlayListener) {
        player = new XbdAudioPlayer(context, dataSource, onPlayListener);
    }

    public void setDataSource(String dataSource) {
        if (player != null) {
            player.setDataSource(dataSource);
        }
    }

    public void play() {
        if (player != null) {
            player.start(AudioManager.STREAM_MUSIC);
        }
    }

    public void pausePlay() {
        if (player != null) {
            player.onPause();
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.stop();
        }
    }

    public void release() {
        // Release stops playback only if it is running, then detaches the listener.
        if (isPlaying()) {
            stopPlay();
        }
        if (player != null) {
            player.setOnPlayListener(null);
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public void seekTo(int progress) {
        if (player != null) {
            player.seekTo(progress);
        }
    }

    public void start() {
        // A duration of zero or less makes this call do nothing.
        if (player != null && player.getDuration() > 0) {
            player.start2();
        }
    }
}
