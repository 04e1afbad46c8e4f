/* Stand-in for YYEVA's EvaAnimViewV3 (com.yy.yyeva, not served): no video decoder here; a played file
   runs through the listener's start, config, fetch and complete steps without drawing frames. */
package com.yy.yyeva.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yy.yyeva.mix.d_2;
import com.yy.yyeva.util.ScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import eva.EvaAnimListener;
import eva.EvaFetchResource;
import evaconfig.EvaAnimConfig;

public class EvaAnimViewV3 extends FrameLayout {
    private static final long PLAY_MILLIS = 2000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private EvaAnimListener listener;
    private EvaFetchResource fetchResource;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private int videoMode;
    private volatile boolean running;

    public EvaAnimViewV3(Context context) {
        super(context);
    }

    public EvaAnimViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimListener(EvaAnimListener listener) {
        this.listener = listener;
    }

    public void setFetchResource(EvaFetchResource fetchResource) {
        this.fetchResource = fetchResource;
    }

    /**
     * The scale type and the video mode are stored but never applied, since no frame is drawn.
     */
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(File file) {
        running = true;
        main.post(() -> {
            if (file == null || !file.exists()) {
                running = false;
                if (listener != null) {
                    listener.onFailed(-1, "file not found");
                }
                return;
            }
            EvaAnimConfig config = new EvaAnimConfig();
            if (listener != null && !listener.onVideoConfigReady(config)) {
                running = false;
                return;
            }
            List<d_2> slots = new ArrayList<>();
            if (fetchResource != null) {
                // The slot tags are fixed here, while YYEVA takes them from the effect config
                // inside the video. The no-op callbacks drop every text and image the fetcher
                // returns.
                for (String tag : new String[]{"text1", "text2", "avatar1", "avatar2"}) {
                    d_2 slot = new d_2(tag);
                    slots.add(slot);
                    if (tag.startsWith("text")) {
                        fetchResource.fetchText(slot, s -> kotlin.Unit.INSTANCE);
                    } else {
                        fetchResource.fetchImage(slot, (b, f) -> kotlin.Unit.INSTANCE);
                    }
                }
            }
            if (listener != null) {
                listener.onVideoStart(false);
                listener.onVideoRender(0, config);
            }
            main.postDelayed(() -> {
                running = false;
                if (listener != null) {
                    listener.onVideoComplete(true);
                }
                if (fetchResource != null) {
                    fetchResource.releaseResources(slots);
                }
                if (listener != null) {
                    listener.onVideoDestroy();
                }
            }, PLAY_MILLIS);
        });
    }

    public void stopPlay() {
        running = false;
        main.removeCallbacksAndMessages(null);
    }
}
