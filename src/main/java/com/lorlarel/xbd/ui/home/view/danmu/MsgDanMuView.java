/*
 * Shows a looping stream of scrolling danmakus, each carrying a nickname, message text and round
 * avatar. setDanMuData feeds a list one item every 1.5 seconds through an RxJava zip, and
 * sendDanMu turns each item into a danmaku whose tag map holds the text, avatar bitmap, color and
 * source item for the AvatarTextDanmaku stuffer. Avatars come from an in-memory cache or an
 * asynchronous Glide load that replaces the default bitmap later. Items are only sent while
 * autoPlay is true: start enables it and replays the stored list, pause and release clear it and
 * dispose the feed, and taps hand the tapped item to DanMuListener.
 */
package com.lorlarel.xbd.ui.home.view.danmu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.danmaku.AvatarTextDanmaku;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelridor.xchat_core.home.HomeSquareInfo;
import com.lorlarel.momi.R;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.IDanmakuView;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import app.util.ListUtils;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.functions.Consumer;

import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class MsgDanMuView extends FrameLayout {
    /**
     * Picked round-robin through colorIndex; with a single entry every danmaku gets the same
     * color.
     */
    private String[] colors = {"#666666"};
    private int colorIndex;
    private DanmakuView danmakuView;
    BaseDanmakuParser danmuParser;
    /**
     * Subscription of the current feed loop; replaced on each setDanMuData pass and disposed by
     * pause.
     */
    Disposable dataDisposable;
    private BaseCacheStuffer.Proxy dataCallback = new BaseCacheStuffer.Proxy() {
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Clearing the tag drops the danmaku's reference to its map, and so to the avatar
            // bitmap and source item, when the library releases it.
            danmaku.tag = null;
        }

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }
    };

    private DanmakuContext danmakuContext;
    private Bitmap defaultAvatar;
    /**
     * Avatar URL to loaded Bitmap; AvatarTarget fills it and sendDanMu reads it before deciding to
     * load.
     */
    Map<String, Object> avatarCache = new HashMap<>();
    private CompositeDisposable disposables;
    /**
     * Copy of the first non-null list given to setDanMuData; start replays it.
     */
    private List<HomeSquareInfo> danMuData;
    private boolean autoPlay;
    public DanMuListener listener;

    public MsgDanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 发送弹幕
     */
    @SuppressLint("CheckResult")
    private void sendDanMu(boolean shouldRemind, HomeSquareInfo info) {
        // Items that arrive after pause or release are dropped here.
        if (!autoPlay) return;
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku == null || danmakuView == null) {
            return;
        }
        Map map = new HashMap();
        if (info == null) return;
        // Cache miss: the Flowable delivers the URL on the main thread in a later message, so this
        // method finishes first and the danmaku is added with the default avatar; AvatarTarget
        // later swaps the bitmap inside the same map.
        if (info.getAvatar() != null && avatarCache.get(info.getAvatar()) == null) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar);
            options = options.apply(RequestOptions.bitmapTransform(new CircleCrop())).dontAnimate();
            Flowable
                    .just(info.getAvatar())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AvatarLoader(this, options, map, info));
        } else {
            // Cache hit, or a null avatar URL whose lookup yields null and falls back to the
            // default bitmap below.
            map.put("bitmap", avatarCache.get(info.getAvatar()));
        }
        map.put("content", info.getNick() + ": " + info.getContent());
        if (map.get("bitmap") == null) map.put("bitmap", defaultAvatar);
        // While colors has one entry, colorIndex values 0, 1 and 2 all map to index 0.
        map.put("color", colors[colorIndex++ % colors.length]);
        map.put("data", info);
        danmaku.tag = map;
        danmaku.padding = DensityUtil.dp2px(3.0F);
        danmaku.priority = 0;
        danmaku.isLive = shouldRemind;
        // Timestamped 500 ms past the view's current playback time, so it shows half a second
        // after being added.
        danmaku.setTime(danmakuView.getCurrentTime() + 500);
        danmakuView.addDanmaku(danmaku);
    }


    private void initView() {
        // The layout must contain a DanmakuView with id danmaku; initDanmaku relies on danmakuView
        // being set first.
        LayoutInflater.from(getContext()).inflate(R.layout.view_danmaku, this);
        danmakuView = (DanmakuView) findViewById(R.id.danmaku);
        initDanmaku();
        danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onViewClick(IDanmakuView view) {
                if (listener != null) listener.onDanMuClick();
                return false;
            }

            @Override
            public boolean onDanmakuClick(IDanmakus latest) {
                if (latest.getCollection().size() > 0) {
                    // Each danmaku in the tapped set reports its own source item, so a tap on
                    // overlapping danmakus can call onDanMuData more than once.
                    for (BaseDanmaku c_ : latest.getCollection()) {
                        Map map = (Map) c_.tag;
                        if (listener != null && map != null && map.get("data") != null)
                            listener.onDanMuData(map.get("data"));
                    }
                }
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmaku) {
                return false;
            }
        });
    }

    private void initDanmaku() {
        // Decoded once and reused as the fallback bitmap for every danmaku without a loaded
        // avatar.
        defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_avatar);
        // 设置最大行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(2);
        // Type 1, the type sendDanMu creates, is limited to two lines.
        maxLinesPair.put(1, 2);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(2);
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        danmakuContext = DanmakuContext.create();
        AvatarTextDanmaku cacheStufferAdapter = new AvatarTextDanmaku(getContext());
        // Merging is off so repeated messages each appear; the stuffer draws from the tag maps
        // built in sendDanMu and dataCallback clears them on release.
        danmakuContext.setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(cacheStufferAdapter, dataCallback)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        if (danmakuView != null) danmakuView.enableDanmakuDrawingCache(true);
        danmuParser = getDefaultDanmakuParser();
        if (danmakuView != null) {
            danmakuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
                @Override
                public void drawingFinished() { }
                @Override
                public void prepared() {
                    // Playback starts by itself once preparation finishes; no other code here
                    // calls danmakuView.start.
                    danmakuView.start();
                }
                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }
                @Override
                public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer danmakuTimer) { }
            });
            // The parser returns an empty Danmakus, so all content comes from addDanmaku calls at
            // runtime.
            danmakuView.prepare(danmuParser, danmakuContext);
            // Created only when the view exists; setDanMuData checks for a null composite before
            // using it.
            if (disposables == null) disposables = new CompositeDisposable();
        }
    }

    public void release() {
        // Clearing autoPlay first stops a running feed from sending more items or restarting
        // itself.
        autoPlay = false;
        if (danmakuView != null) {
            danmakuView.release();
            // With the view nulled, start, pause and sendDanMu do nothing afterwards, so a
            // released view cannot play again.
            danmakuView = null;
        }
        if (disposables != null) {
            // Disposing the composite also ends the feed subscription that setDanMuData added to
            // it.
            if (!disposables.isDisposed()) disposables.dispose();
            disposables = null;
        }
    }

    public void pause() {
        autoPlay = false;
        if (danmakuView != null) {
            danmakuView.pause();
            // The feed is only disposed while the view exists; after release this branch is
            // skipped.
            if (dataDisposable != null && !dataDisposable.isDisposed()) {
                dataDisposable.dispose();
                dataDisposable = null;
            }
        }
    }

    public BaseDanmakuParser getDefaultDanmakuParser() {
        BaseDanmakuParser parser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new master.flame.danmaku.danmaku.model.android.Danmakus();
            }
        };
        return parser;
    }

    public void start() {
        autoPlay = true;
        if (danmakuView != null) {
            // Restarts the feed from the stored first copy, not from whatever list a caller passed
            // last.
            setDanMuData(danMuData);
            danmakuView.resume();
        }
    }

    /**
     * Only sets the flag; unlike start it begins no feed, though a later setDanMuData will.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDanMuData(List<HomeSquareInfo> data) {
        // Only the first non-null list is copied; later lists are played but do not replace the
        // stored copy.
        if (danMuData == null && data != null) {
            danMuData = new ArrayList<>();
            danMuData.addAll(data);
        }
        if (ListUtils.isEmpty(data)) return;
        // Without autoPlay the list is stored but nothing is sent.
        if (!autoPlay) return;
        Flowable source = Flowable.fromIterable(data);
        // zip pairs each item with the next 1500 ms tick, so a list of 4 items emits at 1.5, 3,
        // 4.5 and 6 seconds and completes after the fourth.
        Flowable event = Flowable.interval(1500, TimeUnit.MILLISECONDS);
        // An existing loop is removed from the composite and disposed so two feeds do not run
        // together.
        if (dataDisposable != null) {
            if (disposables != null) disposables.delete(dataDisposable);
            dataDisposable.dispose();
        }
        dataDisposable = Flowable.zip(source, event, (info, aLong) -> info)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HomeSquareInfo>() {
                    @Override
                    public void accept(HomeSquareInfo info) throws Exception {
                        sendDanMu(false, info);
                    }
                })
                .doOnComplete(new io.reactivex.rxjava3.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // Restarts the same list on completion, running in the main thread after
                        // observeOn, which loops until autoPlay is false or the subscription is
                        // disposed.
                        setDanMuData(data);
                    }
                })
                .subscribe();
        if (dataDisposable != null) {
            // Tracked in the composite so release disposes it.
            if (disposables != null) disposables.add(dataDisposable);
        }
    }

    public void setOnDanMuDataListener(DanMuListener listener) {
        this.listener = listener;
    }

    /**
     * onDanMuClick comes from the view click callback; onDanMuData receives the HomeSquareInfo
     * stored under data for each tapped danmaku.
     */
    public interface DanMuListener {
        void onDanMuClick();

        void onDanMuData(Object obj);
    }
}
