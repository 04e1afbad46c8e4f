/* Stand-in for the NetEase NIM SDK: plays an audio file with MediaPlayer and reports progress. */
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public class AudioPlayer {
    private static final int TICK_MS = 500;

    protected final Context context;
    protected String path;
    protected OnPlayListener listener;
    protected MediaPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && isPlaying()) {
                if (listener != null) {
                    listener.onPlaying(player.getCurrentPosition());
                }
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public AudioPlayer(Context context) {
        this(context, null, null);
    }

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;
    }

    public void setDataSource(String path) {
        if (path != null && !path.equals(this.path)) {
            stop();
        }
        this.path = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public OnPlayListener getOnPlayListener() {
        return listener;
    }

    public void start(int audioStreamType) {
        stop();
        if (path == null) {
            error("no data source");
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setAudioStreamType(audioStreamType);
            mp.setDataSource(path);
            mp.setOnCompletionListener(m -> {
                handler.removeCallbacks(tick);
                release();
                if (listener != null) {
                    listener.onCompletion();
                }
            });
            mp.setOnErrorListener((m, what, extra) -> {
                error("play error " + what);
                return true;
            });
            mp.prepare();
            if (listener != null) {
                listener.onPrepared();
            }
            mp.start();
            handler.post(tick);
        } catch (Exception e) {
            error(String.valueOf(e.getMessage()));
        }
    }

    public void stop() {
        if (player != null) {
            boolean wasPlaying = isPlaying();
            handler.removeCallbacks(tick);
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            release();
            if (wasPlaying && listener != null) {
                listener.onInterrupt();
            }
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    public long getDuration() {
        try {
            return player == null ? 0 : player.getDuration();
        } catch (Exception e) {
            return 0;
        }
    }

    public long getCurrentPosition() {
        try {
            return player == null ? 0 : player.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    private void error(String what) {
        handler.removeCallbacks(tick);
        release();
        if (listener != null) {
            listener.onError(what);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
