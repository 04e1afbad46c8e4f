/*
 * Wraps a parse completion so that a successful result is first stored as a weak reference in the
 * shared cache map under url, then passed on; errors are passed on without touching the cache.
 */
package com.lorlarel.xbd.svga

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference

class SvgaCacheCallback(
    // Strong reference keeps the callback alive while parsing
    private var callback: SVGAParser.ParseCompletion?,
    private var url: String,
    private var svgaEntity: HashMap<Any, WeakReference<SVGAVideoEntity?>>
): SVGAParser.ParseCompletion {

    private var callbackRef: WeakReference<SVGAParser.ParseCompletion?> = WeakReference(callback)

    override fun onError() {
        callbackRef.get()?.onError()
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        // 缓存解析结果
        svgaEntity[url] = WeakReference(videoItem)
        callbackRef.get()?.onComplete(videoItem)
    }
}
