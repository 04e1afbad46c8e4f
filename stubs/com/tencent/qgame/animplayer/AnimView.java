// Stand-in for VAP (com.tencent.qgame.animplayer.AnimView): takes the play calls and reports start and completion to its listener after a fixed play time; it decodes no video.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

public class AnimView extends FrameLayout {
    private static final long PLAY_MILLIS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAnimListener animListener;
    private IFetchResource fetchResource;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private int loop = 1;
    private int playedLoops;
    private boolean running;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            playedLoops++;
            if (running && (loop <= 0 || playedLoops < loop)) {
                handler.postDelayed(this, PLAY_MILLIS);
                return;
            }
            running = false;
            if (animListener != null) {
                animListener.onVideoComplete();
            }
        }
    };

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimListener(IAnimListener listener) {
        animListener = listener;
    }

    /**
     * The resource source is stored but never called, unlike VAP, which asks it for the images and
     * texts of the video's slots, so no slot is ever filled here.
     */
    public void setFetchResource(IFetchResource resource) {
        fetchResource = resource;
    }

    /**
     * The scale type is stored but has no effect, since this stub draws nothing.
     */
    public void setScaleType(ScaleType type) {
        scaleType = type;
    }

    public void setLoop(int playLoop) {
        loop = playLoop;
    }

    public void startPlay(File file) {
        stopPlay();
        if (file == null || !file.exists()) {
            if (animListener != null) {
                animListener.onFailed(-1, "file not found");
            }
            return;
        }
        running = true;
        playedLoops = 0;
        if (animListener != null) {
            animListener.onVideoStart();
        }
        handler.postDelayed(loopEnd, PLAY_MILLIS);
    }

    public void stopPlay() {
        handler.removeCallbacks(loopEnd);
        if (running && animListener != null) {
            animListener.onVideoDestroy();
        }
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }
}
