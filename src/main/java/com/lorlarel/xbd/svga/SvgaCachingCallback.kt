/*
 * Passes parse results to the wrapped completion through a weak reference and skips it once
 * collected; on success it also records the entity in the shared map keyed by url, so later loads
 * can reuse it.
 */
package com.lorlarel.xbd.svga

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference

class SvgaCachingCallback(
    // Strong reference keeps the callback alive while parsing
    private var callback: SVGAParser.ParseCompletion?,
    private var url: String,
    private var svgaEntity: HashMap<Any, WeakReference<SVGAVideoEntity?>>
):SVGAParser.ParseCompletion {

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
