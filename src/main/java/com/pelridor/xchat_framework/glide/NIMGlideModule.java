/*
 * Configures Glide for the whole app. In applyOptions it sizes an LRU memory cache and an LRU
 * bitmap pool, each to one eighth of the JVM's maximum heap. It also places a 256 MB disk cache
 * that prefers external storage, and makes requests decode to RGB_565 by default with hardware
 * bitmaps disallowed. Manifest module parsing is turned off, and component registration defers to
 * the base class.
 */
package com.pelridor.xchat_framework.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide全局Module，配置缓存策略。
 */
@GlideModule
public class NIMGlideModule extends AppGlideModule {

    /**
     * 清除内存缓存（只能在UI线程）
     */
    public static void clearMemory(Context context) {
        // Glide's clearMemory drops the in-memory resource cache and the bitmap pool, but not the
        // disk cache.
        Glide.get(context).clearMemory();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 定义内存缓存，缓存1/8的内存空间
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        // The cast applies to maxMemory before dividing, so a 256 MB heap (268435456) gives
        // 33554432 bytes, or 32 MB. The bitmap pool below reuses that size, so together the two
        // can take up to a quarter of the heap.
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        // 定义磁盘缓存，缓存256MB的存储空间
        builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, 256 * 1024 * 1024));

        // 使用RGB_565作为位图的解码模式，内存消耗减半
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig());

        // 位图池大小与内存缓存相同
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for legacy module entries, so
        // only this annotated module's options apply.
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // No custom loaders or decoders are added, so Glide's default registry stays as is.
        super.registerComponents(context, glide, registry);
    }
}
