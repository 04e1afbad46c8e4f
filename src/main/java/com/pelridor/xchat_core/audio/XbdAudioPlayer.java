package com.pelridor.xchat_core.audio;

import android.content.Context;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * Audio player that can also pause and resume (start2) the clip in place.
 */
public class XbdAudioPlayer extends AudioPlayer {

    public XbdAudioPlayer(Context context, String path, OnPlayListener listener) {
        super(context, path, listener);
    }

    public void onPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void start2() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }
}
