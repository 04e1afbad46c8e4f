/*
 * Keeps one process-wide instance that sets up the SVGA library once and loads animations from
 * assets, plain URLs or encrypted URLs. Every load checks an in-memory map of weak references
 * first and delivers a hit synchronously. A miss starts parsing with a wrapper callback that fills
 * the map on success. Exceptions thrown while starting a load are reported through
 * callback.onError.
 */
package com.lorlarel.xbd.svga

import android.text.TextUtils
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGASoundManager
import com.pelridor.xchat_framework.util.config.BasicConfig
import com.pelridor.xchat_framework.util.util.DesUtils
import java.lang.ref.WeakReference
import java.net.URL
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor

class SvgaParserManager {

    /**
     * Values are weak, so an entity stays cached only while something else still holds it; a
     * collected entry keeps its key with an empty reference.
     */
    private val cache: HashMap<Any, WeakReference<SVGAVideoEntity?>> by lazy { hashMapOf() }

    init {
        // Without an application context, the file cache, parser, sound manager and thread pool
        // are all left unconfigured.
        val context = BasicConfig.INSTANCE.appContext
        context?.let {
            SVGACache.INSTANCE.onCreate(context,SVGACache.Type.FILE)
            val parser = SVGAParser.Companion
            parser.shareParser().init(context)
            SVGASoundManager.INSTANCE.init()
            val executor = Executors.newFixedThreadPool(5) as ThreadPoolExecutor
            parser.setThreadPoolExecutor(executor)
        }
    }

    /**
     * Returns null both for an unknown key and for an entry whose entity has been collected, so
     * either case triggers a new parse.
     */
    private fun getCachedEntity(url: String): SVGAVideoEntity? {
        return if (cache.containsKey(url)) cache[url]?.get() else null
    }

    fun clearCache(){
        cache.clear()
    }

    fun loadAsset(assetName: String, callback: SVGAParser.ParseCompletion) {
        try {
            val cachedEntity = getCachedEntity(assetName)
            if (cachedEntity != null) {
                callback.onComplete(cachedEntity)
                return
            }
            SVGAParser.shareParser().decodeFromAssets(assetName, SvgaCacheCallback(callback,assetName,cache), null)
        } catch (e: Exception) {
            callback.onError()
        }
    }

    fun loadDecodedUrl(desUrl: String?, callback: SVGAParser.ParseCompletion) {
        // Null or empty input returns without calling the callback, leaving the view in its
        // current state.
        if (desUrl == null || TextUtils.isEmpty(desUrl)) {
            return
        }
        // The decrypted address is the cache key; an empty decryption result also returns without
        // any callback.
        val svgUrl = DesUtils.decrypt(desUrl, DesUtils.KEY)
        if (TextUtils.isEmpty(svgUrl)) return
        try {
            val cachedEntity = getCachedEntity(svgUrl)
            if (cachedEntity != null) {
                callback.onComplete(cachedEntity)
                return
            }
            SVGAParser.shareParser().decodeFromURL(URL(svgUrl), SvgaCachingCallback(callback, svgUrl,cache), null)
        } catch (e: Exception) {
            callback.onError()
        }
    }

    fun loadUrl(desUrl: String?, callback: SVGAParser.ParseCompletion) {
        if(desUrl == null || TextUtils.isEmpty(desUrl)){
            return
        }
        try {
            // A malformed address throws MalformedURLException here and reaches callback.onError().
            val url = URL(desUrl).toString()
            val cachedEntity = getCachedEntity(url)
            if (cachedEntity != null) {
                callback.onComplete(cachedEntity)
                return
            }
            SVGAParser.shareParser().decodeFromURL(URL(url), SvgaCachingCallback(callback, url, cache), null)
        } catch (e: Exception) {
            callback.onError()
        }
    }

    companion object {

        private var instance: SvgaParserManager? = null

        private fun ensureInstance(): SvgaParserManager {
            if (instance == null) {
                instance = SvgaParserManager()
            }
            return instance!!
        }

        /**
         * Only getInstance is synchronized, and ensureInstance is reached only through it, so
         * concurrent callers get the same instance.
         */
        @Synchronized
        fun getInstance() = ensureInstance()

    }

}
