/*
 * Singleton that holds a memory cache of resource bitmaps, a disk cache, and two request
 * processors, all created by init. init must run before getBitmapDrawable or displayImage, because
 * both read context and bitmapCache, which stay null until then. displayImage passes the event's
 * image size to getBitmapDrawable, which looks the resource up in memory and, on a miss, decodes
 * it at that size and caches the result.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.logging.AppLog;

import com.pelridor.xchat_framework.http_image.http.Cache;
import com.pelridor.xchat_framework.http_image.http.DefaultRequestProcessor;
import com.pelridor.xchat_framework.http_image.http.DiskCache;
import com.pelridor.xchat_framework.http_image.http.RequestProcessor;
import com.pelridor.xchat_framework.http_image.image.RecycleImageView;

public class ImageManager {

    protected static ImageManager instance;

    protected Context context;
    protected BitmapLruCache bitmapCache;
    protected Cache diskCache;
    protected RequestProcessor requestQueue, dispatcher;
    protected boolean initialized = false;

    protected ImageManager() {

    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ImageManager getInstance() {
        if (instance == null)
            instance = new ImageManager();
        return instance;
    }

    /**
     * The cache key is the resource id as a decimal string, so id 5 uses key "5". An id of zero or
     * below that is not cached returns null without decoding. A decode that yields a null bitmap
     * still returns a drawable, but it is not cached, so the next call decodes again.
     */
    public BitmapDrawable getBitmapDrawable(int width, int height, int resId) {
        BitmapDrawable drawable = this.bitmapCache.get(String.valueOf(resId));
        if (drawable == null && resId > 0) {
            Bitmap bitmap = ImageRequest.decodeBitmapFromResource(this.context, resId, width, height, null);
            AppLog.verbose("GetBitmapDrawableFromResource Decode");
            drawable = new BitmapDrawable(this.context.getResources(), bitmap);
            if (bitmap != null) {
                this.bitmapCache.put(String.valueOf(resId), drawable);
            }
        }
        return drawable;
    }

    Context getContext() {
        return this.context;
    }

    /**
     * Nothing checks initialized, so a second call replaces both caches and starts new processors.
     */
    public synchronized void init(Context context, String imageDir) {
        this.context = context;
        // 60 MB disk cache
        this.diskCache = new DiskCache(DiskCache.getCacheDir(context, imageDir), 62914560L, 0.15F);
        this.diskCache.initialize();
        (this.requestQueue = new DefaultRequestProcessor(3, "Image_")).start();
        (this.dispatcher = new ImageRequestDispatcher()).start();
        this.bitmapCache = new BitmapLruCache(context);
    }

    public void displayImage(int imageResId, RecycleImageView imageView, CoreEvent event) {
        imageView.setImageDrawable(getBitmapDrawable(event.getImageSize().getWidth(), event.getImageSize().getHeight(), imageResId));
    }
}
