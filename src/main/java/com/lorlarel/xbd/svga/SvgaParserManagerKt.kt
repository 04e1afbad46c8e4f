/*
 * Extensions that load a URL into any SVGAImageView through SvgaParserManager, leaving the view
 * INVISIBLE rather than GONE on failure.
 */
@file:JvmName("SvgaParserManagerKt")

package com.lorlarel.xbd.svga

import com.opensource.svgaplayer.SVGAImageView

fun SVGAImageView.playUrl(url: String?) {
    playUrlOrFallback(url){

    }
}

fun SVGAImageView.playUrlOrFallback(url: String?, black: () -> Unit) {
    SvgaParserManager.getInstance().loadUrl(url,SvgaViewCallback(this,false))
}
