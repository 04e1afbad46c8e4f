/*
 * Request processor that runs no work itself: start is empty, and getCache and getCacheInfo return
 * null. It tracks requests in flight and, for each cache key, a queue of requests waiting on it.
 * When a cacheable request finishes, the waiting requests for its key are served from the memory
 * cache or the disk cache. The no-argument constructor delivers through a handler on the main
 * looper.
 */
package app.image;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import app.logging.AppLog;

import com.pelridor.xchat_framework.http_image.http.Cache;
import com.pelridor.xchat_framework.http_image.http.Request;
import com.pelridor.xchat_framework.http_image.http.RequestCache;
import com.pelridor.xchat_framework.http_image.http.RequestProcessor;
import com.pelridor.xchat_framework.http_image.http.ResponseData;
import com.pelridor.xchat_framework.util.util.LooperHandler;

import com.pelridor.xchat_framework.util.util.BitmapUtils;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageRequestDispatcher implements RequestProcessor {
    private ExecutorService executor;
    private AtomicInteger requestCounter;
    private Handler handler;
    /**
     * Maps a cache key to the requests waiting for that key's result. Access is synchronized on
     * the map itself.
     */
    private final Map<String, Queue<Request>> pendingRequests;
    /**
     * Requests currently being processed. Access is synchronized on the set itself.
     */
    private final Set<Request> inFlight;
    private final String tag;

    @Override
    public void start() {
    }

    public ImageRequestDispatcher() {
        this(new LooperHandler(Looper.getMainLooper()));
    }

    public ImageRequestDispatcher(Handler handler) {
        this.executor = Executors.newSingleThreadExecutor();
        this.pendingRequests = new HashMap();
        this.inFlight = new HashSet();
        this.requestCounter = new AtomicInteger();
        this.tag = this.getClass().getSimpleName();
        this.handler = handler;
    }

    @Override
    public RequestCache getCache() {
        return null;
    }

    @Override
    public Request prepareRequest(Request request) {
        return request;
    }

    /**
     * Checks memory first. On a hit, the bitmap is converted to bytes so that both paths hand the
     * request a byte-based ResponseData. The disk path initializes the disk cache before the
     * lookup and keeps the stored response headers. On either hit, the request gets its response,
     * delivers it and finishes, and the method returns true. On a miss, the request is left
     * untouched and the method returns false.
     */
    private boolean loadFromCache(ImageRequest request) {
        ResponseData responseData;
        BitmapDrawable drawable = request.memoryCache.get(request.getKey());
        if (drawable != null) {
            responseData = new ResponseData(BitmapUtils.toByteArray(drawable.getBitmap()));
        } else {
            request.getDiskCache().initialize();
            Cache.Entry entry = request.getDiskCache().get(request.getKey());
            if (entry == null) {
                AppLog.verbose("Cache miss");
                return false;
            }
            responseData = new ResponseData(entry.getData(), entry.getResponseHeaders());
        }
        request.setResponse(responseData);
        request.deliverResponse();
        request.finish();
        return true;
    }

    @Override
    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onRequestFinished(Request request) {
        if (request == null) {
            return;
        }
        synchronized (this.inFlight) {
            this.inFlight.remove(request);
        }
        if (request.shouldCache()) {
            // The waiting queue is removed and drained under the map's lock, so code that
            // synchronizes on the map cannot add to a queue while it is being released.
            synchronized (this.pendingRequests) {
                String cacheKey = request.getKey();
                Queue<Request> waitingForRelease = this.pendingRequests.remove(cacheKey);
                if (waitingForRelease != null) {
                    AppLog.verbose("Releasing " + waitingForRelease.size() + " waiting requests for cacheKey=." + cacheKey);
                    Iterator iterator = waitingForRelease.iterator();
                    while (iterator.hasNext()) {
                        this.loadFromCache((ImageRequest) iterator.next());
                    }
                }
            }
        }
    }

    @Override
    public AtomicBoolean getCacheInfo() {
        return null;
    }
}
