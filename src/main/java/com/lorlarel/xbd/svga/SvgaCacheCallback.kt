package com.lorlarel.xbd.svga

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference

class SvgaCacheCallback(
    // Strong reference keeps the callback alive while parsing
    private var callback: SVGAParser.c_2?,
    private var url: String,
    private var svgaEntity: HashMap<Any, WeakReference<SVGAVideoEntity?>>
): SVGAParser.c_2 {

    /**
     * The callback field keeps the target reachable, so this weak reference stays valid for as
     * long as this object lives.
     */
    private var callbackRef: WeakReference<SVGAParser.c_2?> = WeakReference(callback)

    override fun a() {
        callbackRef.get()?.a()
    }

    /**
     * The entry is stored weakly before forwarding, so the cache never keeps the entity alive.
     * Failures leave the cache untouched.
     */
    override fun b(videoItem: SVGAVideoEntity) {
        // 缓存解析结果
        svgaEntity[url] = WeakReference(videoItem)
        callbackRef.get()?.b(videoItem)
    }
}
