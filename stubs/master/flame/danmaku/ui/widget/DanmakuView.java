/* Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): a view that scrolls its danmakus from right to left in a few lanes, drawn by the context's cache stuffer, and reports taps on them. */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.HashSet;
import java.util.Set;

public class DanmakuView extends View implements IDanmakuView {
    private static final long DURATION_MS = 3800;
    private final TextPaint measurePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final AndroidDisplayer.DisplayerConfig displayerConfig = new AndroidDisplayer.DisplayerConfig();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Set<BaseDanmaku> shown = new HashSet<>();
    private IDanmakus danmakus = new Danmakus();
    private DanmakuContext context = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean prepared;
    private boolean playing;
    private boolean visible = true;
    private long elapsed;
    private long resumedAt;
    private int nextLane;
    private boolean drawingCache;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is only stored and never read in this stub, while the library switches to cached
     * bitmap drawing when it is on.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        context = config;
        displayerConfig.scaleTextSize = config.scaleTextSize;
        IDanmakus initial = parser == null ? null : parser.getDanmakus();
        danmakus = new Danmakus();
        if (initial != null) {
            for (BaseDanmaku d : initial.getCollection()) {
                danmakus.addItem(d);
            }
        }
        post(() -> {
            prepared = true;
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        elapsed = 0;
        resume();
    }

    public void resume() {
        if (!playing) {
            playing = true;
            resumedAt = SystemClock.uptimeMillis();
            postInvalidateOnAnimation();
        }
    }

    public void pause() {
        if (playing) {
            elapsed = getCurrentTime();
            playing = false;
        }
    }

    public boolean isPaused() {
        return !playing;
    }

    public void show() {
        visible = true;
        setVisibility(VISIBLE);
    }

    public void hide() {
        visible = false;
        setVisibility(INVISIBLE);
    }

    public void release() {
        playing = false;
        for (BaseDanmaku d : danmakus.getCollection()) {
            context.cacheStuffer.releaseResource(d);
        }
        danmakus.clear();
        shown.clear();
        context.cacheStuffer.clearCaches();
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku != null) {
            danmakus.addItem(danmaku);
            if (playing) {
                postInvalidateOnAnimation();
            }
        }
    }

    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus out = new Danmakus();
        for (BaseDanmaku d : shown) {
            out.addItem(d);
        }
        return out;
    }

    @Override
    public long getCurrentTime() {
        return playing ? elapsed + SystemClock.uptimeMillis() - resumedAt : elapsed;
    }

    /**
     * With no limit set, this stub uses three lanes, while the library fills as many lines as the
     * view height holds.
     */
    private int lanes() {
        Integer lines = context.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        return lines == null || lines <= 0 ? 3 : lines;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        int width = getWidth();
        int laneHeight = Math.max(1, getHeight() / lanes());
        long duration = (long) (DURATION_MS / Math.max(0.1f, context.scrollSpeedFactor));
        for (BaseDanmaku d : danmakus.getCollection()) {
            if (d.getTime() > now) {
                continue;
            }
            if (!d.isMeasured()) {
                context.cacheStuffer.measure(d, measurePaint, false);
            }
            float progress = (now - d.getTime()) / (float) duration;
            float x = width - progress * (width + d.paintWidth);
            if (x + d.paintWidth < 0) {
                danmakus.removeItem(d);
                shown.remove(d);
                context.cacheStuffer.releaseResource(d);
                continue;
            }
            if (shown.add(d)) {
                d.layout(x, (nextLane++ % lanes()) * laneHeight);
                if (callback != null) {
                    callback.danmakuShown(d);
                }
            }
            d.layout(x, d.getTop());
            if (visible) {
                context.cacheStuffer.drawDanmaku(d, canvas, x, d.getTop(), false, displayerConfig);
            }
        }
        if (playing && !danmakus.isEmpty()) {
            postInvalidateOnAnimation();
        } else if (danmakus.isEmpty() && callback != null) {
            callback.drawingFinished();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null) {
            return super.onTouchEvent(event);
        }
        // Only a finger lifting counts here, so onDanmakuLongClick is never called, while the
        // library reports long presses through it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Danmakus hits = new Danmakus();
            for (BaseDanmaku d : shown) {
                if (event.getX() >= d.getLeft() && event.getX() <= d.getLeft() + d.paintWidth
                        && event.getY() >= d.getTop() && event.getY() <= d.getTop() + d.paintHeight) {
                    hits.addItem(d);
                }
            }
            if (hits.isEmpty()) {
                clickListener.onViewClick(this);
            } else {
                clickListener.onDanmakuClick(hits);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
